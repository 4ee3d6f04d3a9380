/*
 * Stand-in for the ShareSDK sign-in and share service, which is not served and is not rebuilt here:
 * no account or share service is on this machine. Only what the app calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A sign-in platform. showUser reports the account that a test's own call put in with signIn, or a
 * cancel when none was put in.
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static PlatformDb signedIn;

    private PlatformActionListener listener;
    private PlatformDb db;

    /** Puts in the account that the next showUser reports; null makes it report a cancel. */
    public static void signIn(PlatformDb account) {
        signedIn = account;
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        if (signedIn == null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        } else {
            db = signedIn;
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }
}
