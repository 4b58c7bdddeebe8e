/*
 * Stand-in for the install-referrer client library (see a.java): the client's builder.
 */
package com.a.a.a;

public final class c {
    c() {
    }

    public a a() {
        return new a();
    }
}
