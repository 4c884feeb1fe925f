package analytics.events

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import com.alvabex.lib.track.TrackParams
import trackcore.ScopeHolder
import tracking.TrackUtils.applyChainParams
import tracking.TrackUtils.applyViewParams
import tracking.TrackUtils.sendEventFromNode
import tracking.TrackUtils.sendEventFromView

/*
 * 业务埋点工具方法。
 *
 * 封装了各种页面事件、按钮点击、结果上报等埋点上报逻辑，
 * 并提供根据 View / Fragment / Assem 等不同宿主模型自动查找埋点页面宿主（ScopeHolder）的能力。
 */

/**
 * 最近一次按钮点击事件所构建的埋点参数。
 */
private var lastTrack = TrackParams()

/**
 * 上报按钮点击事件（基于 [ScopeHolder] 宿主）。
 *
 * @param node 当前埋点的页面宿主。
 * @param clickFor 点击目标。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackClick(node: ScopeHolder, clickFor: String, updater: ((TrackParams) -> Unit)? = null) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("click_for", clickFor)
        updater?.invoke(params)
    }
    sendEventFromNode(node, "button_click", buildParams)

    // storeLastTrack runs buildParams again on a fresh TrackParams built from the node's chain
    // params, so updater is invoked a second time and must tolerate that. Only the click functions
    // update lastTrack.
    storeLastTrack(node, buildParams)
}

/**
 * 上报按钮点击事件（基于 [ScopeHolder] 宿主，并携带 BTM 参数）。
 *
 * @param node 当前埋点的页面宿主。
 * @param clickFor 点击目标。
 * @param btm BTM 标识。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackClickWithBtm(
    node: ScopeHolder,
    clickFor: String,
    btm: String,
    pageFinder: PageFinder,
    updater: ((TrackParams) -> Unit)?
) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("click_for", clickFor)
        val btmParams = ButtonClickTracker.getBtmParams(btm, pageFinder)
        btmParams.forEach {
            // BTM entries replace click_for if getBtmParams returns that key; updater runs
            // afterwards, so it wins over both.
            params.put(it.key, it.value)
        }
        updater?.invoke(params)
    }
    sendEventFromNode(node, "button_click", buildParams)

    // As in trackClick, the BTM lookup and updater run again for the stored copy.
    storeLastTrack(node, buildParams)
}

/**
 * 上报按钮点击事件（基于通用 View）。
 *
 * @param view 触发点击的视图。
 * @param clickFor 点击目标。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackViewClick(view: View, clickFor: String, updater: ((TrackParams) -> Unit)? = null) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("click_for", clickFor)
        updater?.invoke(params)
    }
    sendEventFromView(view, "button_click", buildParams)

    // The stored copy starts from applyViewParams instead of chain params.
    storeViewLastTrack(view, buildParams)
}

/**
 * 上报按钮点击事件（基于通用 View，并携带 BTM 参数）。
 *
 * @param view 触发点击的视图。
 * @param clickFor 点击目标。
 * @param btm BTM 标识。
 * @param pageFinder 用于获取 BTM 参数的页面信息。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackViewClickWithBtm(
    view: View,
    clickFor: String,
    btm: String,
    pageFinder: PageFinder,
    updater: ((TrackParams) -> Unit)? = null
) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("click_for", clickFor)
        val btmParams = ButtonClickTracker.getBtmParams(btm, pageFinder)
        btmParams.forEach {
            params.put(it.key, it.value)
        }
        updater?.invoke(params)
    }
    sendEventFromView(view, "button_click", buildParams)

    storeViewLastTrack(view, buildParams)
}

/**
 * 上报页面时长事件（基于 [ScopeHolder] 宿主）。
 *
 * @param node 当前埋点的页面宿主。
 * @param type 类型标识。
 * @param duration 本次停留时长。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackPageDuration(
    node: ScopeHolder,
    type: String,
    duration: Long,
    updater: ((TrackParams) -> Unit)?
) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("duration", duration)
        params.put("type", type)
        updater?.invoke(params)
    }
    sendEventFromNode(node, "page_duration", buildParams)
}

/**
 * 上报页面时长事件（基于通用 View）。
 *
 * @param view 页面或容器视图。
 * @param type 类型标识。
 * @param duration 本次停留时长。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackViewPageDuration(
    view: View,
    type: String,
    duration: Long,
    updater: ((TrackParams) -> Unit)? = null
) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("duration", duration)
        params.put("type", type)
        updater?.invoke(params)
    }
    sendEventFromView(view, "page_duration", buildParams)
}

/**
 * 上报页面显示事件（基于 [ScopeHolder] 宿主，并携带 BTM 参数）。
 *
 * @param node 当前埋点的页面宿主。
 * @param type 类型标识。
 * @param btm BTM 标识。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackPageShowWithBtm(
    node: ScopeHolder,
    type: String,
    btm: String,
    pageFinder: PageFinder,
    updater: ((TrackParams) -> Unit)?
) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("type", type)
        val btmParams = ButtonClickTracker.getBtmParams(btm, pageFinder)
        btmParams.forEach {
            params.put(it.key, it.value)
        }
        updater?.invoke(params)
    }

    sendEventFromNode(node, "page_show", buildParams)
}

/**
 * 上报页面显示事件（基于 [ScopeHolder] 宿主）。
 *
 * @param node 当前埋点的页面宿主。
 * @param type 类型标识。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackPageShow(node: ScopeHolder, type: String, updater: ((TrackParams) -> Unit)? = null) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("type", type)
        updater?.invoke(params)
    }
    sendEventFromNode(node, "page_show", buildParams)
}

/**
 * 上报页面显示事件（基于通用 View，并携带 BTM 参数）。
 *
 * @param view 页面或容器视图。
 * @param type 类型标识。
 * @param btm BTM 标识。
 * @param pageFinder 用于获取 BTM 参数的页面信息。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackViewPageShowWithBtm(
    view: View,
    type: String,
    btm: String,
    pageFinder: PageFinder,
    updater: ((TrackParams) -> Unit)?
) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("type", type)
        val btmParams = ButtonClickTracker.getBtmParams(btm, pageFinder)
        btmParams.forEach {
            params.put(it.key, it.value)
        }
        updater?.invoke(params)
    }

    sendEventFromView(view, "page_show", buildParams)
}

/**
 * 上报页面显示事件（基于通用 View）。
 *
 * @param view 页面或容器视图。
 * @param type 类型标识。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackViewPageShow(view: View, type: String, updater: ((TrackParams) -> Unit)? = null) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("type", type)
        updater?.invoke(params)
    }
    sendEventFromView(view, "page_show", buildParams)
}

/**
 * 上报结果异常事件（基于 [ScopeHolder] 宿主）。
 *
 * @param node 当前埋点的页面宿主。
 * @param faultReason 异常原因描述。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackResultFault(node: ScopeHolder, faultReason: String, updater: ((TrackParams) -> Unit)?) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("fault_reason", faultReason)
        updater?.invoke(params)
    }
    sendEventFromNode(node, "result_fault", buildParams)
}

/**
 * 上报结果异常事件（基于通用 View）。
 *
 * @param view 页面或容器视图。
 * @param faultReason 异常原因描述。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackViewResultFault(
    view: View,
    faultReason: String,
    updater: ((TrackParams) -> Unit)? = null
) {
    val buildParams: (TrackParams) -> Unit = { params ->
        params.put("fault_reason", faultReason)
        updater?.invoke(params)
    }
    sendEventFromView(view, "result_fault", buildParams)
}

/**
 * 上报提交结果事件（基于 [ScopeHolder] 宿主）。
 *
 * @param node 当前埋点的页面宿主。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackSubmitResult(node: ScopeHolder, updater: ((TrackParams) -> Unit)?) {
    // No fixed keys: the event carries only what updater puts, and nothing when updater is null.
    val buildParams: (TrackParams) -> Unit = { params ->
        updater?.invoke(params)
    }
    sendEventFromNode(node, "submit_result", buildParams)
}

/**
 * 上报提交结果事件（基于通用 View）。
 *
 * @param view 页面或容器视图。
 * @param updater 可选的参数补充回调，可用来追加或覆盖事件参数。
 */
fun trackViewSubmitResult(view: View, updater: ((TrackParams) -> Unit)?) {
    val buildParams: (TrackParams) -> Unit = { params ->
        updater?.invoke(params)
    }
    sendEventFromView(view, "submit_result", buildParams)
}

/**
 * 保存最近一次上报的事件参数（基于 [ScopeHolder] 宿主）。
 */
private fun storeLastTrack(node: ScopeHolder, updater: ((TrackParams) -> Unit)?) {
    // Each call replaces the whole object; the previously stored instance is left untouched.
    lastTrack = buildTrackParams(node, updater)
}

/**
 * 保存最近一次上报的事件参数（基于通用 View）。
 */
private fun storeViewLastTrack(view: View, updater: ((TrackParams) -> Unit)?) {
    lastTrack = buildTrackParams(view, updater)
}

/**
 * 根据不同宿主类型构建一份完整的 [TrackParams]。
 *
 * 参数来源包括：
 * - 若为 [ScopeHolder]，则使用 [applyChainParams] 注入上下文参数。
 * - 若为 [View]，则使用 [applyViewParams] 注入视图相关参数。
 * - 调用方可以通过 [lastParamsUpdater] 对构建结果进行补充或覆盖。
 *
 * @param lastTrack 当前埋点来源宿主（ScopeHolder / View / 其他均可）。
 * @param lastParamsUpdater 外部补充参数的回调，用于二次加工事件参数。
 */
fun buildTrackParams(lastTrack: Any, lastParamsUpdater: ((TrackParams) -> Unit)?): TrackParams {
    val trackParams = com.alvabex.lib.track.TrackParams()
    // Both checks are independent, so a View that is also a ScopeHolder gets chain params first
    // and view params on top. Any other type gets only what the updater adds.
    if (lastTrack is ScopeHolder) {
        applyChainParams(lastTrack, trackParams)
    }
    if (lastTrack is View) {
        applyViewParams(lastTrack, trackParams)
    }
    // The updater runs after the host params, so it can override them.
    lastParamsUpdater?.invoke(trackParams)

    // 根据 click_for 回填 click_from
    trackParams.params["click_for"]?.let {
        // click_from is copied after the updater, so it follows any click_for override and
        // replaces a click_from the updater set. Without click_for, click_from is left as is.
        trackParams.put("click_from", it)
    }
    return trackParams
}

/**
 * 从一个 [View] 出发，向上遍历父容器，寻找对应的页面宿主 [ScopeHolder]。
 *
 * 查找优先级：
 * 1. 依次从当前及各级父 View 解析宿主；父 View 本身是 [ScopeHolder] 时直接返回。
 * 2. 若上述无法解析，则尝试从 `Context` 上解析。
 */
fun findPageNodeFromView(view: View): ScopeHolder? {
    // walk up the view hierarchy
    var currentView: View? = view
    // The starting view is checked only through fromView, never by its own type. A parent that is
    // itself a ScopeHolder is returned without calling fromView on it. The loop ends once a parent
    // is not a View, such as at the hierarchy root.
    while (currentView != null) {
        val holder = trackcore.TrackUtils.fromView(currentView)
        if (holder != null) {
            return holder
        }
        currentView = currentView.parent as? View
        if (currentView is ScopeHolder) {
            return currentView
        }
    }

    // get by context
    return view.context?.let { context ->
        return trackcore.TrackUtils.fromContext(context)
    }
}

/**
 * 从 [Fragment] 出发，查找其所属的页面宿主 [ScopeHolder]。
 *
 * 优先级：
 * 1. `parentFragment` 若本身就是 [ScopeHolder]，直接返回。
 * 2. 若父 fragment 不存在或不是宿主，则尝试从其 `Activity` 上寻找。
 */
fun findPageNodeFromFragment(fragment: Fragment): ScopeHolder? {
    // Only the direct parent fragment is checked, not the fragment itself or further ancestors. A
    // nested fragment whose parent is not a ScopeHolder goes straight to the activity.
    val scopeHolder = fragment.parentFragment as? ScopeHolder
    if (scopeHolder != null) {
        return scopeHolder
    }
    // Null when the fragment is detached and activity is null, or when the activity is not a
    // ScopeHolder.
    return fragment.activity as? ScopeHolder
}

/**
 * 从 [RecyclerView.ViewHolder] 出发，查找对应的页面宿主 [ScopeHolder]。
 *
 * 查找流程：
 * 1. 优先从 item View 本身解析。
 * 2. 若父容器为 [ScopeHolder]，直接返回。
 * 3. 若不是，则尝试从父容器（`RecyclerView`）的 `adapter` 获取。
 * 4. 最后再从父 View 继续回溯。
 */
fun findPageNodeFromHolder(holder: RecyclerView.ViewHolder): ScopeHolder? {
    val trackNode = trackcore.TrackUtils.fromView(holder.itemView)
    // A result equal to the holder itself is skipped, so a ViewHolder registered as its own node
    // falls through to its container.
    if (trackNode != null && trackNode != holder) {
        return trackNode
    }

    // The direct parent is tried as a ScopeHolder first, then the RecyclerView's adapter. A
    // detached item with a null parent skips both and ends in null below.
    var scopeHolder = holder.itemView.parent as? ScopeHolder
    if (scopeHolder == null) {
        scopeHolder = (holder.itemView.parent as? RecyclerView)?.adapter as? ScopeHolder
    }

    if (scopeHolder != null) {
        return scopeHolder
    }

    // The climb starts at the parent because the item view was already checked above.
    return (holder.itemView.parent as? View)?.let { findPageNodeFromView(it) }
}

/**
 * 从 [Assem] 组件出发，查找所属的页面宿主 [ScopeHolder]。
 *
 * 查找策略：
 * 1. 获取其所属的 LifecycleOwner，若为 [ScopeHolder] 直接返回。
 * 2. 若为 [Fragment]，交由 [findPageNodeFromFragment] 继续查找。
 * 3. 若为 [Assem]（嵌套组件），递归调用自身。
 */
fun findPageNodeFromAssem(assem: Assem): ScopeHolder? {
    // Recursion ends at the first owner that is not an Assem; any owner other than a ScopeHolder
    // or a Fragment yields null.
    val parent = assem.parent
    if (parent is ScopeHolder) {
        return parent
    }
    if (parent is Fragment) {
        return findPageNodeFromFragment(parent)
    }
    if (parent is Assem) {
        return findPageNodeFromAssem(parent)
    }
    return null
}

/**
 * 根据任意宿主类型，向上查找最近的页面宿主 [ScopeHolder]。
 *
 * 支持的宿主类型包括：
 * - [Assem]
 * - [View]
 * - [RecyclerView.ViewHolder]
 * - [Fragment]
 */
fun findPageNode(target: Any): ScopeHolder? {
    // Branch order matters for objects matching several types: Assem is tested before View,
    // ViewHolder and Fragment. A bare ScopeHolder or an Activity falls to else and yields null.
    return when (target) {
        is Assem -> {
            findPageNodeFromAssem(target)
        }

        is View -> {
            findPageNodeFromView(target)
        }

        is RecyclerView.ViewHolder -> {
            // The PowerCell fallback runs only when the holder lookup returns null. The owner from
            // T() is used directly if it is a ScopeHolder, and otherwise resolved again through
            // findPageNode.
            findPageNodeFromHolder(target) ?: when (target) {
                is PowerCell<*> -> {
                    // fall back to the cell's lifecycle owner
                    val layoutOwner = target.T()
                    (layoutOwner as? ScopeHolder) ?: layoutOwner?.let { findPageNode(it) }
                }

                else -> {
                    null
                }
            }
        }

        is Fragment -> {
            findPageNodeFromFragment(target)
        }

        else -> {
            null
        }
    }
}

/**
 * 从任意宿主类型获取根宿主（root page node）。
 *
 * - 若为 [Activity]，通过 `trackcore.TrackUtils.fromActivity` 转换。
 * - 若为 [Fragment]，通过 `trackcore.TrackUtils.fromFragment` 转换。
 * - 若为 [ScopeHolder]，则返回其父宿主的根宿主。
 */
fun findRootPageNode(target: Any): ScopeHolder? {
    return when (target) {
        is Activity -> {
            trackcore.TrackUtils.fromActivity(target)
        }

        is Fragment -> {
            trackcore.TrackUtils.fromFragment(target)
        }

        is ScopeHolder -> {
            // Null when the holder has no parent; the holder's own rootHolder is not consulted.
            target.parent?.let { p -> generateSequence(p) { it.parent }.last() }
        }

        else -> {
            null
        }
    }
}

/**
 * 获取最近一次按钮点击事件所构建的 [TrackParams]。
 */
fun getLastTrackParams(): TrackParams {
    // Returns the stored instance itself, not a copy. Before any click it is the TrackParams()
    // created at initialization.
    return lastTrack
}

/**
 * The events above sent from whatever the caller holds (a page, a fragment, an assem, a cell, a
 * view): a view sends through its view chain, anything else through the page node it sits in, and
 * an event with no node found is sent with only its own params.
 */
object TrackUtils {
    /** [host] itself when it is a node, else its page node (see [findPageNode]) or its context's. */
    @JvmStatic
    fun findPageNode(host: Any): ScopeHolder? =
        host as? ScopeHolder ?: analytics.events.findPageNode(host) ?: trackcore.NodeResolver.findTrackNode(host)

    @JvmStatic
    @JvmOverloads
    fun trackClick(host: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) {
        if (host is View) return trackViewClick(host, clickFor, block)
        val node = findPageNode(host) ?: return sendWithoutNode("button_click", "click_for", clickFor, block)
        analytics.events.trackClick(node, clickFor, block)
    }

    @JvmStatic
    @JvmOverloads
    fun trackClickWithBtm(
        host: Any,
        clickFor: String,
        btm: String,
        pageFinder: PageFinder,
        block: (TrackParams.() -> Unit)? = null,
    ) {
        if (host is View) return trackViewClickWithBtm(host, clickFor, btm, pageFinder, block)
        val node = findPageNode(host) ?: return sendWithoutNode("button_click", "click_for", clickFor, block)
        analytics.events.trackClickWithBtm(node, clickFor, btm, pageFinder, block)
    }

    @JvmStatic
    @JvmOverloads
    fun trackPageShow(host: Any, type: String, block: (TrackParams.() -> Unit)? = null) {
        if (host is View) return trackViewPageShow(host, type, block)
        val node = findPageNode(host) ?: return sendWithoutNode("page_show", "type", type, block)
        analytics.events.trackPageShow(node, type, block)
    }

    @JvmStatic
    @JvmOverloads
    fun trackPageShowWithBtm(
        host: Any,
        type: String,
        btm: String,
        pageFinder: PageFinder,
        block: (TrackParams.() -> Unit)? = null,
    ) {
        if (host is View) return trackViewPageShowWithBtm(host, type, btm, pageFinder, block)
        val node = findPageNode(host) ?: return sendWithoutNode("page_show", "type", type, block)
        analytics.events.trackPageShowWithBtm(node, type, btm, pageFinder, block)
    }

    @JvmStatic
    @JvmOverloads
    fun trackResultFault(host: Any, faultReason: String, block: (TrackParams.() -> Unit)? = null) {
        if (host is View) return trackViewResultFault(host, faultReason, block)
        val node = findPageNode(host) ?: return sendWithoutNode("result_fault", "fault_reason", faultReason, block)
        analytics.events.trackResultFault(node, faultReason, block)
    }

    /** Sends [eventName] from [host] (a view, or its page node) with the params [block] puts. */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(host: Any, eventName: String, block: (TrackParams.() -> Unit)? = null) {
        if (host is View) return sendEventFromView(host, eventName, block)
        val node = findPageNode(host) ?: return tracking.TrackUtils.sendEvent(eventName, block)
        sendEventFromNode(node, eventName, block)
    }

    /** The params an event from [host] would carry: its page node's chain, or its view chain. */
    @JvmStatic
    fun buildTrackParams(host: Any): TrackParams =
        analytics.events.buildTrackParams(if (host is View) host else findPageNode(host) ?: host, null)

    /** Binds [node] to [view]: events sent from the view or below it take the node's chain. */
    @JvmStatic
    fun bindTrackNode(view: View, node: ScopeHolder?) = trackcore.TrackNodeUtils.setTrackNode(view, node)

    /** Binds [fill] to [view] as the view's own params, which events sent from it or below it take. */
    @JvmStatic
    fun setTrackParams(view: View, fill: (TrackParams) -> Unit) =
        trackcore.TrackNodeUtils.setSelfTrackNode(view, object : ScopeHolder {
            override fun applyParams(params: TrackParams) = fill(params)
        })

    /** The node a page was opened from: the snapshot whose id [setScopeHolder] put in [intent]. */
    @JvmStatic
    fun getScopeHolder(intent: Intent): ScopeHolder? =
        tracking.TrackNodeRegistry.findNode(intent.getStringExtra(SCOPE_HOLDER_EXTRA))

    /** Opens the page of [intent] from [node]: a snapshot of its params, found again by its id. */
    @JvmStatic
    fun setScopeHolder(intent: Intent, node: ScopeHolder) {
        intent.putExtra(SCOPE_HOLDER_EXTRA, tracking.TrackNodeRegistry.registerNode(node).id)
    }

    private const val SCOPE_HOLDER_EXTRA = "track_scope_holder_id"

    private fun sendWithoutNode(eventName: String, key: String, value: String, block: (TrackParams.() -> Unit)?) =
        tracking.TrackUtils.sendEvent(eventName) {
            put(key, value)
            block?.invoke(this)
        }
}
