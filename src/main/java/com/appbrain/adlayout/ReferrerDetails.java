/*
 * Holds an install referrer string with its click and install-begin timestamps, built either from
 * cached preferences or from a fresh install referrer client response.
 */
package com.appbrain.adlayout;

/**
 * Contains various referrer details.
 *
 */
public final class ReferrerDetails {
    public final String installReferrer;
    public final int referrerClickTimestamp;
    public final int installBeginTimestamp;

    public ReferrerDetails(String installReferrer,
                           long referrerClickTimestamp, long installBeginTimestamp) {
        this.installReferrer = installReferrer;
        // The long timestamps are cast to int, keeping only their low 32 bits, which matches the
        // int values written to preferences.
        this.referrerClickTimestamp = (int) referrerClickTimestamp;
        this.installBeginTimestamp = (int) installBeginTimestamp;
    }

    @Override
    public final String toString() {
        return "InstallReferrerDetails{" +
                "installReferrer='" + installReferrer + '\'' +
                ", referrerClickTimestamp=" + referrerClickTimestamp +
                ", installBeginTimestamp=" + installBeginTimestamp +
                '}';
    }
}
