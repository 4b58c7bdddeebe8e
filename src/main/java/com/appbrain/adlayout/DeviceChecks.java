/*
 * Reports whether the system flags the device as low-RAM, read through the stored application
 * context, so AppContext must be set first.
 */
package com.appbrain.adlayout;

import android.app.ActivityManager;
import android.content.Context;

import com.appbrain.common.AppContext;

final class DeviceChecks {
    /**
     * A low-RAM device, where pages keep their content hidden.
     */
    static boolean isRestricted() {
        return ((ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE))
                .isLowRamDevice();
    }
}
