// Stand-in for the crash SDK's monitor data object (its letter name f_2): holds the data string it was made with.
package com.bytedance.crash.monitor;

public class f_2 {
    private final String data;

    public f_2(String data) {
        this.data = data;
    }

    public String d() {
        return data;
    }
}
