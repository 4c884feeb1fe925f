package bridge5

import bridge3.BridgeMethod
import magpie.MagpieMethod as BridgeInfo
import permission.filter.Filter
import thread.StrongProvider
import thread.WeakProvider

/**
 * What a page's hybrid context may hand its bridge service for the page (BridgeService.bindKitView):
 * method modules, legacy methods, filters, method classes, and the models and method providers its
 * methods are given; reset before they are read and released after.
 */
interface ComplaintSource {
    val modules: List<Class<out BridgeMethod>>
    val infos: List<BridgeInfo>
    val filters: List<Filter>
    val registeredClasses: List<Class<out BridgeMethod>>
    val models: Map<Class<*>, StrongProvider<*>>?
    val methods: Map<Class<*>, WeakProvider<*>>?

    fun reset()

    fun release()
}
