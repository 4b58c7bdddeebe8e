/*
 * Callbacks an ad receives when its activity pauses, resumes or is destroyed.
 */
package com.appbrain.adlayout;

/**
 * An ad that follows its activity's pause, resume and destroy.
 */
interface ActivityAware {
    void onPause();

    void onResume();

    void onDestroy();
}
