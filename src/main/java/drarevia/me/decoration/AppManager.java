/*
 * Creates one shared manager on first request and pushes each activity handed to it onto a stack,
 * in the order they arrive.
 */
package drarevia.me.decoration;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用中打开的Activity
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        // The instance is made on the first call; this check is not synchronized.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
