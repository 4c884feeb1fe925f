/*
 * Wraps an optional pre-creation config that WebViewPreCreator reads to decide whether to
 * pre-create views.
 */
package hybrid.preload

class PerformanceConfig {
    var config: PreCreateConfig? = null
}
