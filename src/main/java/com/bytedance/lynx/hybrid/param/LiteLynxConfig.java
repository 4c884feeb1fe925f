package com.bytedance.lynx.hybrid.param;

/** How a lite Lynx page is launched: whether its data is prefetched before the page loads. */
public class LiteLynxConfig {
    private final boolean prefetchEnabled;

    public LiteLynxConfig() {
        this(false);
    }

    public LiteLynxConfig(boolean prefetchEnabled) {
        this.prefetchEnabled = prefetchEnabled;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }
}
