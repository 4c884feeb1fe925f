/*
 * A Signal subclass that adds one long to the api name and optional block time handled by Signal's
 * constructors; Gson serializes that long under the JSON key "hash".
 */
package com.bytedance.helios.sdk.signal;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ClosureSignal extends Signal {

    @SerializedName("hash")
    private long targetObjectHashCode;

    public ClosureSignal(String api, long hashCode) {
        super(api);
        this.targetObjectHashCode = hashCode;
    }

    public long getTargetObjectHashCode() {
        return targetObjectHashCode;
    }

    public void setTargetObjectHashCode(long targetObjectHashCode) {
        this.targetObjectHashCode = targetObjectHashCode;
    }

    /**
     * Same as the two-argument constructor, but also passes blockMs on to Signal.
     */
    public ClosureSignal(String api, long blockMs, long hashCode) {
        super(api, blockMs);
        targetObjectHashCode = hashCode;
    }
}
