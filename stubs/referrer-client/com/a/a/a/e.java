/*
 * Stand-in for the install-referrer client library (see a.java): told the connection's response
 * code.
 */
package com.a.a.a;

public interface e {
    void a(int responseCode);
}
