/*
 * Stand-in for the ShareSDK sign-in and share service, which is not served and is not rebuilt here:
 * no account or share service is on this machine. Only what the app calls.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
