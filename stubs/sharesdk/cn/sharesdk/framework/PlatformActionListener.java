/*
 * Stand-in for the ShareSDK sign-in and share service, which is not served and is not rebuilt here:
 * no account or share service is on this machine. Only what the app calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
