/*
 * Builds a query fragment from key=value pairs added through chained calls, and toString returns
 * the text built so far.
 */
package com.appbrain.adlayout;

/**
 * Used to construct query strings.
 *
 */
final class QueryBuilder {
    private final StringBuilder builder = new StringBuilder();

    /**
     * Every pair starts with an ampersand, so a non-empty result also begins with one, for example
     * "&it=3&sm=1".
     */
    private QueryBuilder appendParam(String key, String val) {
        builder.append("&").append(key).append("=").append(val);
        return this;
    }

    public final QueryBuilder appendIt(int it) {
        return appendParam("it", String.valueOf(it));
    }

    public final QueryBuilder appendIc(String ic) {
        return appendParam("ic", ic);
    }

    /**
     * Booleans are written as 1 or 0, so appendSm(true) adds "&sm=1".
     */
    public final QueryBuilder appendSm(boolean sm) {
        return appendParam("sm", sm ? "1" : "0");
    }

    public final QueryBuilder appendBt(int bt) {
        return appendParam("bt", String.valueOf(bt));
    }

    /**
     * A null tag adds nothing and returns the builder unchanged.
     */
    public final QueryBuilder appendTag(String tag) {
        return tag != null ? appendParam("tag", tag) : this;
    }

    public final QueryBuilder appendMb(boolean mb) {
        return appendParam("mb", mb ? "1" : "0");
    }

    public final QueryBuilder appendId(int id) {
        return appendParam("id", String.valueOf(id));
    }

    @Override
    public final String toString() {
        return builder.toString();
    }
}
