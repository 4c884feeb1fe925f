/*
 * Base whose subclasses build mock-model JSON text; it returns an empty JSON array when nothing
 * was built.
 */
package com.bytedance.ies.peldatia.datacenter.plugin;

import androidx.annotation.Keep;

@Keep
public abstract class BasePluginMockModelJson {
    protected StringBuilder mockModelJsonBuilder;

    public String getMockModelJson() {
        StringBuilder sb = this.mockModelJsonBuilder;
        return sb == null ? "[]" : sb.toString();
    }

}
