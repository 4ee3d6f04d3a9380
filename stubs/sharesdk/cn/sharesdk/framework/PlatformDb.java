/*
 * Stand-in for the ShareSDK sign-in and share service, which is not served and is not rebuilt here:
 * no account or share service is on this machine. Only what the app calls.
 */
package cn.sharesdk.framework;

/** The signed-in account of a platform. */
public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;

    public PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
