/*
 * Holds four string result callbacks, each fixed at construction and readable either through the
 * public final fields or through the getters. No logic links the four slots, so what each one
 * means is decided by the code that builds and reads the set.
 */
package app.config;

import app.common.ResultCallback;

public class StringSet {

    public final ResultCallback<String> first;
    public final ResultCallback<String> second;
    public final ResultCallback<String> third;
    public final ResultCallback<String> fourth;

    /**
     * No argument is checked, so any slot may hold null and readers must allow for that.
     */
    public StringSet(ResultCallback<String> first,
                     ResultCallback<String> second,
                     ResultCallback<String> third,
                     ResultCallback<String> fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ResultCallback<String> getThird() {
        return third;
    }

    public ResultCallback<String> getSecond() {
        return second;
    }

    public ResultCallback<String> getFirst() {
        return first;
    }

    public ResultCallback<String> getFourth() {
        return fourth;
    }

}
