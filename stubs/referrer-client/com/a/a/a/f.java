/*
 * Stand-in for the install-referrer client library (see a.java): the referrer details.
 */
package com.a.a.a;

public class f {
    private final String referrer;
    private final long clickTime;
    private final long installBeginTime;

    public f(String referrer, long clickTime, long installBeginTime) {
        this.referrer = referrer;
        this.clickTime = clickTime;
        this.installBeginTime = installBeginTime;
    }

    public String a() {
        return referrer;
    }

    public long b() {
        return clickTime;
    }

    public long c() {
        return installBeginTime;
    }
}
