/*
 * Wraps a referrer string so that running the task passes it to ValueStore.record.
 */
package com.appbrain.adlayout;

import com.appbrain.common.ValueStore;

public final class StringCallTask implements Runnable {
    final String referrer;

    public StringCallTask(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        ValueStore.record(referrer);
    }
}
