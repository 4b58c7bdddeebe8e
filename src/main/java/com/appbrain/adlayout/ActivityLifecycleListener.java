/*
 * Relays Android activity lifecycle events to the ad objects that the owning ActivityAdTracker
 * keeps per activity. Pause and resume are passed to each ad the owner returns for that activity.
 * Destruction removes the activity's entry from the owner's map and then notifies each removed ad.
 * Create, start, stop and state saving are ignored.
 */
package com.appbrain.adlayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
  final ActivityAdTracker owner;

  ActivityLifecycleListener(ActivityAdTracker owner) {
    this.owner = owner;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Don't do anything on activity created.
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Removing the entry before notifying means the map holds no reference to a destroyed
    // activity; remove returns null when no ads were ever registered for it, which the check
    // covers.
    Set<ActivityAware> activityAds = owner.adsByActivity.remove(activity);
    if (activityAds != null) {
      for (ActivityAware ad : activityAds) {
        ad.onDestroy();
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    for (ActivityAware ad : owner.adsFor(activity)) {
      ad.onPause();
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    for (ActivityAware ad : owner.adsFor(activity)) {
      ad.onResume();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // Nothing to do here.
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Nothing to do here.
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Nothing to do here.
  }
}
