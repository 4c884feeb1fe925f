// Stand-in for the IM SDK's call tracer: names the caller of an SDK call for its logs.
package com.bytedance.im.core.internal.utils;

public class c0_2 {
    private final String reason;

    public c0_2(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
