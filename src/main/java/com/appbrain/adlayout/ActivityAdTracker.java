/*
 * Tracks, per activity, the ads that follow its lifecycle, in a shared singleton that the
 * lifecycle listener reads through adsFor.
 */
package com.appbrain.adlayout;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the ads registered for each activity, for the lifecycle listener to reach.
 */
final class ActivityAdTracker {
    static final ActivityAdTracker instance = new ActivityAdTracker();
    /**
     * A LinkedHashSet per activity keeps ads in registration order and ignores a second
     * registration of the same ad.
     */
    final Map<Activity, Set<ActivityAware>> adsByActivity = new HashMap<>();
    private Application hookedApplication;

    /**
     * Registers the ad for the activity. The first call in an application hooks one
     * ActivityLifecycleListener into it.
     */
    static void register(Activity activity, ActivityAware ad) {
        Application application = activity.getApplication();
        // Compared by identity with the last hooked application, so repeated calls hook the
        // listener only once; a different application gets its own listener.
        if (instance.hookedApplication != application) {
            instance.hookedApplication = application;
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(instance));
        }
        Set<ActivityAware> ads = instance.adsByActivity.get(activity);
        if (ads == null) {
            ads = new LinkedHashSet<>();
            instance.adsByActivity.put(activity, ads);
        }
        ads.add(ad);
    }

    Set<ActivityAware> adsFor(Activity activity) {
        Set<ActivityAware> ads = adsByActivity.get(activity);
        // An activity with no ads gives an empty set, never null.
        return ads == null ? Collections.<ActivityAware>emptySet() : ads;
    }
}
