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

    /*
     * How the lite Lynx view shows the page: without its op list, loading view (shown after the
     * loading delay, ms; null: the view's default) or error view, without monitoring, on a software
     * layer, and whether the page is told when its global props change.
     */
    private boolean disableOplist;
    private boolean disableLoadingView;
    private Long loadingDelay;
    private boolean disableErrorView;
    private boolean disableMonitor;
    private boolean useSoftwareLayer;
    private boolean notifyGlobalPropsUpdated;

    public boolean getDisableOplist() {
        return disableOplist;
    }

    public void setDisableOplist(boolean disableOplist) {
        this.disableOplist = disableOplist;
    }

    public boolean getDisableLoadingView() {
        return disableLoadingView;
    }

    public void setDisableLoadingView(boolean disableLoadingView) {
        this.disableLoadingView = disableLoadingView;
    }

    public Long getLoadingDelay() {
        return loadingDelay;
    }

    public void setLoadingDelay(Long loadingDelay) {
        this.loadingDelay = loadingDelay;
    }

    public boolean getDisableErrorView() {
        return disableErrorView;
    }

    public void setDisableErrorView(boolean disableErrorView) {
        this.disableErrorView = disableErrorView;
    }

    public boolean getDisableMonitor() {
        return disableMonitor;
    }

    public void setDisableMonitor(boolean disableMonitor) {
        this.disableMonitor = disableMonitor;
    }

    public boolean getUseSoftwareLayer() {
        return useSoftwareLayer;
    }

    public void setUseSoftwareLayer(boolean useSoftwareLayer) {
        this.useSoftwareLayer = useSoftwareLayer;
    }

    public boolean getNotifyGlobalPropsUpdated() {
        return notifyGlobalPropsUpdated;
    }

    public void setNotifyGlobalPropsUpdated(boolean notifyGlobalPropsUpdated) {
        this.notifyGlobalPropsUpdated = notifyGlobalPropsUpdated;
    }
}
