/*
 * A publish–subscribe hub keyed by string names. Each context maps to a table of name to listener.
 * post calls the matching listener of every context that registered the name, passing that context
 * and the payload. Contexts are weak keys, so an entry can vanish once its context is
 * garbage-collected.
 */
package com.welvito.easycharging.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class NotificationCenter {
    /**
     * The values are raw maps from notification name to listener.
     */
    private static Map<Context, Map> observers;

    static {
        observers = new WeakHashMap<Context, Map>();
    }

    private NotificationCenter() {}

    public static void post(String name, Object userInfo) {
        Iterator<Map.Entry<Context, Map>> iterator = observers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Context, Map> entry = iterator.next();
            Context context = entry.getKey();
            Map listeners = entry.getValue();
            if (!listeners.containsKey(name))
                continue;

            // The cast holds because addObserver stores only NotificationCenterListener values.
            NotificationCenterListener listener = (NotificationCenterListener) listeners.get(name);
            listener.notificationCenterUpdate(context, userInfo);
        }
    }

    // 如果是context是Activity的话，销毁时必须要调用removeObserver 方法
    public static void addObserver(Context context, NotificationCenterListener listener, String name) {
        Map<String, Object> map = observers.get(context);
        if (map == null) {
            map = new HashMap<String, Object>();
            observers.put(context, map);
        }
        // One listener per name per context: adding again under the same name replaces the earlier
        // one.
        map.put(name, listener);
    }

    public static void removeObserver(Context context) {
        // Removes every name registered for that context at once.
        observers.remove(context);

    }

    public interface NotificationCenterListener {
        void notificationCenterUpdate(Context context, Object userInfo);
    }
}
