// Stand-in for the crash SDK's ensure-event uploader (its letter name c_2): keeps each event it is given, in order; nothing is sent.
package com.bytedance.crash.upload;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private static final List<Object> EVENTS = new ArrayList<>();

    private c_2() {
    }

    public static void b(Object event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    public static List<Object> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
