package com.cyvetec.library.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the live activities of the process (in start order, the last one on top), the
 * lifecycle state of each, the fragments attached to them, and whether the app is in the
 * foreground. Listeners hear when the app moves between foreground and background.
 */
public class ActivityRecordMgr implements Application.ActivityLifecycleCallbacks {

    public enum ActivityState {
        onCreate, onStart, onResume, onPause, onStop, onDestroy
    }

    public interface AppVisibleChangeListener {
        void onInForeground();

        void onInBackground();
    }

    private static final ActivityRecordMgr INSTANCE = new ActivityRecordMgr();

    private final Map<Activity, ActivityState> activities = new LinkedHashMap<>();
    private final List<WeakReference<Fragment>> fragments = new ArrayList<>();
    private final List<AppVisibleChangeListener> visibleListeners = new CopyOnWriteArrayList<>();
    private int startedCount = 0;
    /** The application whose activities are recorded; null before init. */
    private Application application;

    public static ActivityRecordMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Records the activities of this application. A new Application is a new process (as each
     * test's application is under Robolectric): what was recorded for the previous one is dropped.
     */
    public synchronized void init(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        activities.clear();
        fragments.clear();
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void registerAppVisibleChangeListener(AppVisibleChangeListener listener) {
        if (listener != null && !visibleListeners.contains(listener)) {
            visibleListeners.add(listener);
        }
    }

    public void removeAppVisibleChangeListener(AppVisibleChangeListener listener) {
        visibleListeners.remove(listener);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public synchronized Activity getTopActivity() {
        Activity top = null;
        for (Activity activity : activities.keySet()) {
            if (!activity.isFinishing()) {
                top = activity;
            }
        }
        return top;
    }

    public synchronized boolean hasActivity(Class<? extends Activity> clazz) {
        for (Activity activity : activities.keySet()) {
            if (clazz.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Activity> List<T> getActivities(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (Activity activity : activities.keySet()) {
            if (clazz.isInstance(activity)) {
                result.add((T) activity);
            }
        }
        return result;
    }

    public synchronized ActivityState getActivityState(Activity activity) {
        return activity == null ? null : activities.get(activity);
    }

    public synchronized void recordFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i).get();
            if (f == null || f == fragment) {
                fragments.remove(i);
            }
        }
        fragments.add(new WeakReference<>(fragment));
    }

    private synchronized void setState(Activity activity, ActivityState state) {
        activities.put(activity, state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setState(activity, ActivityState.onCreate);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setState(activity, ActivityState.onStart);
        startedCount++;
        if (startedCount == 1) {
            for (AppVisibleChangeListener listener : visibleListeners) {
                listener.onInForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // re-inserted so that the resumed activity is the last one, the top
        synchronized (this) {
            activities.remove(activity);
            activities.put(activity, ActivityState.onResume);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        setState(activity, ActivityState.onPause);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        setState(activity, ActivityState.onStop);
        startedCount--;
        if (startedCount == 0) {
            for (AppVisibleChangeListener listener : visibleListeners) {
                listener.onInBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            activities.remove(activity);
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i).get();
                if (f == null || f.getActivity() == activity) {
                    fragments.remove(i);
                }
            }
        }
    }
}
