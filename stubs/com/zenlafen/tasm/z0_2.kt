// Stand-in for the Lynx engine's view builder: keeps the options set on it for the view it would build.
package com.zenlafen.tasm

import android.view.View
import com.zenlafen.tasm.behavior.a_2 as Behavior
import u41.i_2

class z0_2 {
    var vsyncAligned: Boolean = false
        private set

    /** Container info (origin url, container id) the view reports with. */
    val containerInfo = mutableMapOf<String, String>()
    /** Params shared with the view's template (the origin url of the last build). */
    val sharedParams = mutableMapOf<String, String>()
    var widthSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        private set
    var heightSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        private set
    var renderOptionEnabled: Boolean = false
        private set
    var threadStrategy: g1_2 = g1_2.ALL_ON_UI
        private set
    /** Native modules by name: the module class and the param it is built with. */
    val modules = linkedMapOf<String, Pair<Class<*>, Any?>>()
    val behaviors = mutableListOf<Behavior>()
    var fontScale: Float = 1f
        private set
    var newResourceInterface: n_2 = n_2.UNDEFINED
        private set
    var genericFetcher: w41.a_2? = null
        private set
    var templateFetcher: y41.a_2? = null
        private set
    var pathFetcher: x41.a_2? = null
        private set
    var asyncLayout: Boolean = false
        private set
    var threadedLayout: Boolean = true
        private set
    var asyncRender: Boolean = false
        private set
    var autoExpose: Boolean = true
        private set
    var memoryCache: Boolean = false
        private set
    var codeCacheEnabled: Boolean = false
        private set
    var codeCacheUrl: String? = null
        private set
    var viewConfig: Any? = null
        private set
    var hideLoading: Boolean = false
        private set

    fun B0(enable: Boolean): z0_2 {
        vsyncAligned = enable
        return this
    }

    fun I0(info: Map<String, String>) { containerInfo.putAll(info) }

    fun E0(params: Map<String, String>) { sharedParams.putAll(params) }

    /** The view's measure specs (or size). */
    fun K0(width: Int, height: Int) {
        widthSpec = width
        heightSpec = height
    }

    fun w0(enable: Boolean) { renderOptionEnabled = enable }

    fun N0(strategy: g1_2) { threadStrategy = strategy }

    /** Registers a native module under [name]. */
    fun K(name: String, moduleClass: Class<*>, param: Any?) { modules[name] = moduleClass to param }

    fun l0(behaviors: List<Behavior>) { this.behaviors.addAll(behaviors) }

    fun D0(scale: Float) { fontScale = scale }

    fun Q(value: n_2) { newResourceInterface = value }

    fun c0(fetcher: w41.a_2) { genericFetcher = fetcher }

    fun i0(fetcher: y41.a_2) { templateFetcher = fetcher }

    fun e0(fetcher: x41.a_2) { pathFetcher = fetcher }

    fun y0(enable: Boolean) { asyncLayout = enable }

    fun x0(enable: Boolean) { threadedLayout = enable }

    fun z0(enable: Boolean) { asyncRender = enable }

    fun v0(enable: Boolean) { autoExpose = enable }

    fun u0(enable: Boolean) { memoryCache = enable }

    fun A0(enable: Boolean) { codeCacheEnabled = enable }

    fun s0(url: String) { codeCacheUrl = url }

    fun V(config: Any?) { viewConfig = config }

    fun G0(hide: Boolean) { hideLoading = hide }

    /** The page's IM bridge, handed to the view's script side. */
    var imBridge: Any? = null
        private set
    /** The provider of the template's resources, and the providers of other resource types by type (I18N_TEXT ...). */
    var resourceProvider: i_2<*, *>? = null
        private set
    val typedProviders = mutableMapOf<String, i_2<*, *>>()
    var priority: Int = 0
        private set

    fun H0(bridge: Any) { imBridge = bridge }

    fun t0(provider: i_2<*, *>) { resourceProvider = provider }

    fun L0(type: String, provider: i_2<*, *>) { typedProviders[type] = provider }

    fun P(value: Int) { priority = value }

    /** The screen size (px) the view lays its page out for. */
    var screenWidth: Int = 0
        private set
    var screenHeight: Int = 0
        private set

    fun M0(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }
}
