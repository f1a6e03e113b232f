package com.welvito.easycharging.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 活动栈: MainApplication adds each activity when it is created and again when it comes to the
 * front, and removes it when it is destroyed. The last one is the current activity.
 */
public class ActivityUtils {

    private static ActivityUtils instance;

    private List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static ActivityUtils getInstance() {
        if (instance == null) {
            synchronized (ActivityUtils.class) {
                if (instance == null) {
                    instance = new ActivityUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the activity on top; one already in the stack is moved there.
     */
    public void add(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity of that class and takes it off the stack.
     */
    public void remove(Class<? extends Activity> cls) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass() == cls) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * The activity most recently come to the front, or null with none alive.
     */
    public Activity getCurrent() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }
}
