// Stand-in for the APM SDK's config service (its letter name m_2): holds the APM config it is made with.
package com.bytedance.apm;

public class m_2 {
    private final Object config;

    public m_2(Object config) {
        this.config = config;
    }

    public Object getConfig() {
        return config;
    }
}
