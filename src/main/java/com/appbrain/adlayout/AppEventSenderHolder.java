package com.appbrain.adlayout;

/**
 * Lazy loading of the instance.
 */
final class AppEventSenderHolder {
    /**
     * The JVM initializes this only once, on the first access to this class, which means the first
     * getInstance call.
     */
    static final AppEventSender instance = new AppEventSender();

}
