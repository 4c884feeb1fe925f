package hybrid.monitor

/** What a Lynx page's monitor module is made with: the page's container id. */
class HybridMonitorParam(val containerId: String)
