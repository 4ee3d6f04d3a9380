/*
 * Keeps the running Application reachable from static code, and fixes the share image path once a
 * context exists.
 */
package drarevia.me.decoration;

import android.app.Application;

import java.io.File;

public class App extends Application {

    private static App instanceApp;

    /**
     * 分享时附带的本地图片路径
     */
    public static String TEST_IMAGE;

    public static App getInstanceApp() {
        return instanceApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this line runs; RequestManager reads it to build its queue, so no request can
        // be queued before App.onCreate.
        instanceApp = this;
        TEST_IMAGE = new File(getFilesDir(), "share.jpg").getPath();
    }
}
