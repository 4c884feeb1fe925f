package app.settings

import com.google.gson.annotations.SerializedName

/** How the BCM params cache drops a page's params and restores itself after a restart. */
class BcmCacheConfig {
    /** 1: a page's params are dropped 6 seconds after it exits, or at once when it is destroyed. */
    @SerializedName("callback_mode")
    val callbackMode: Int = 0

    /** 0: from the shared preferences only; 1: those, else the store; 2: the store, else those; 3: the store only. */
    @SerializedName("load_mode")
    val loadMode: Int = 0
}
