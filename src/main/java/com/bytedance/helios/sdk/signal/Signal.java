package com.bytedance.helios.sdk.signal;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One signal the privacy monitor raises on a watched API: the API it came from and, for a blocking
 * call, how long it blocked.
 */
@Keep
public class Signal {

    @SerializedName("api")
    private final String api;

    @SerializedName("block_ms")
    private final long blockMs;

    public Signal(String api) {
        this(api, 0L);
    }

    public Signal(String api, long blockMs) {
        this.api = api;
        this.blockMs = blockMs;
    }

    public String getApi() {
        return api;
    }

    public long getBlockMs() {
        return blockMs;
    }
}
