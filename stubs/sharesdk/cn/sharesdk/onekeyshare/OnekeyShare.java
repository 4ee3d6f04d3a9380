/*
 * Stand-in for the ShareSDK sign-in and share service, which is not served and is not rebuilt here:
 * no account or share service is on this machine. Only what the app calls.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * The share dialog. show() reports to the callback that the share failed, unless a test's own call
 * to setShareSucceeds(true) says otherwise. The content setters keep nothing: nothing is sent.
 */
public class OnekeyShare {
    private static boolean shareSucceeds;

    private String platform = "OnekeyShare";
    private PlatformActionListener callback;

    public static void setShareSucceeds(boolean succeeds) {
        shareSucceeds = succeeds;
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setFilePath(String filePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDialogMode() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final String name = platform;
        Platform plat = new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
        if (callback == null) {
            return;
        }
        if (shareSucceeds) {
            callback.onComplete(plat, Platform.ACTION_SHARE, new HashMap<String, Object>());
        } else {
            callback.onError(plat, Platform.ACTION_SHARE, new Exception("no share service on this machine"));
        }
    }
}
