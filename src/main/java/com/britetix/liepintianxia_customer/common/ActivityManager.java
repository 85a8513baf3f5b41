package com.britetix.liepintianxia_customer.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用内Activity栈：BaseActivity在onCreate入栈、onDestroy出栈
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Stack extends Vector, so each single call is synchronized, but sequences of calls are not.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    /**
     * Created on first use; synchronized so only one instance exists.
     */
    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * The same activity can be added more than once; each removal takes out one entry.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The most recently added activity still on the stack, or null when there is none.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Removes the activity from the stack and finishes it if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        // A null argument is ignored. finish() is skipped when the activity is already finishing,
        // so it is not called twice.
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity of the given class on the stack.
     */
    public void finishActivity(Class<?> cls) {
        // Matches are collected first, because finishActivity removes from activityStack and doing
        // that during the loop would throw ConcurrentModificationException.
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Exact class match; subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }
}
