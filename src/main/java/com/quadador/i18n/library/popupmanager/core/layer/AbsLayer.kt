/*
 * Keeps a priority queue of popups for one named layer and shows them one at a time, tracking
 * which one holds the layer in popupSlot. Popups enter through addPopup, addPopups or onInit, and
 * only when registerIfReady finds this layer among the popup's static layers or its remote config.
 * tryShow is the only path that creates a view. It checks the active flag, the RESUMED lifecycle,
 * this layer's slot and the parent chain, then picks the first popup by priority that passes every
 * precondition. Collectors started here re-run tryShow whenever this or a parent slot turns
 * Vacant, and their jobs are kept so reset can cancel them. activate must be called to hook the
 * lifecycle: onCreate enables the layer and registers popups, onResume tries a show, and onDestroy
 * dismisses everything.
 */
package com.quadador.i18n.library.popupmanager.core.layer

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quadador.i18n.library.popupmanager.launchWhenResumed
import com.quadador.i18n.library.popupmanager.bindToLifecycle
import com.quadador.i18n.library.popupmanager.coroutineScope
import com.quadador.i18n.library.popupmanager.getPopupClasses
import com.quadador.i18n.library.popupmanager.getState
import com.quadador.i18n.library.popupmanager.elementIsShowing
import com.quadador.i18n.library.popupmanager.occupiedBy
import com.quadador.i18n.library.popupmanager.logDebug
import app.registry.ServiceRegistry
import app.popup2.PopupManager
import app.popup3.ConfigState
import app.popup3.PopupConfigManager
import app.jalnemex.rules.ViewCondition
import app.ui.lifecycle.LifecycleBinder
import popup3.PopupSlot
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup
import popup.PopupState
import com.quadador.i18n.library.popupmanager.extension.rule.IPrecondition as ComplaintSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import java.util.PriorityQueue

abstract class AbsLayer(val context: LifecycleBinder) {
    /**
     * When non-null, tryShow checks the slots of this id's chain through dispatchToLayerOrParents
     * before showing; null skips that check.
     */
    open val parentLayerId: String? = null
    abstract val layerName: String

    // 是否正在展示
    val popupSlot = MutableStateFlow<PopupSlot>(PopupSlot.Vacant)
    /**
     * Set true in onCreate and false in onDestroy; tryShow returns early while it is false.
     */
    var isActive = false
        private set
    /**
     * Every collector launched by this class is added here so reset can cancel them together.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * Parent slot flows already observed, so isParentOccupied never starts a second collector for
     * the same flow.
     */
    private val parentStates = mutableListOf<StateFlow<PopupSlot?>>()
    // 优先级队列
    private val popups = PriorityQueue<Popup<*>>()

    // ============================
    // Public Api
    // ============================
    @MainThread
    fun addPopups(popup: List<Popup<*>>) {
        // Popups are registered first. If dispatchToLayerOrParents returns false, tryShow runs at
        // once; otherwise every parent slot flow passed to the callback gets a collector that
        // retries on Vacant.
        popup.forEach { registerIfReady(it) }
        // 如果父页面有弹窗在执行中，则将会等待父页面前面显示的完成
        if (!PopupManager.dispatchToLayerOrParents(layerName) { parentState ->
                val job = parentState.onEach { slot ->
                        if (slot == PopupSlot.Vacant) {
                            tryShow()
                        }
                    }.launchWhenResumed(coroutineScope)
                jobs += job
            }
        ) {
            tryShow()
        }
    }

    @MainThread
    fun addPopup(popup: Popup<*>) {
        // Same flow as addPopups; these collectors are not recorded in parentStates, so each call
        // adds new ones.
        registerIfReady(popup)
        // 如果父页面有弹窗在执行中，则将会等待父页面前面显示的完成
        if (!PopupManager.dispatchToLayerOrParents(layerName) { parentState ->
                val job = parentState.onEach { slot ->
                        if (slot == PopupSlot.Vacant) {
                            tryShow()
                        }
                    }.launchWhenResumed(coroutineScope)
                jobs += job
            }
        ) {
            tryShow()
        }
    }

    fun clearQueue() {
        // Only the queue is emptied; popup states, running collectors and popupSlot are left as
        // they are.
        popups.clear()
    }

    fun dismissPopupById(
        popupId: String
    ) {
        // Only popups still queued can be dismissed; an unknown id returns silently. DISMISS
        // reaches the watcher from registerPopup, which frees the slot if this popup holds it.
        val popup = popups.firstOrNull { it.id == popupId }
        if (popup == null) return
        val state = popup.getState() ?: return
        logDebug("$popupId dismiss")
        state.value = PopupState.DISMISS
    }

    fun reset() {
        // Collectors are cancelled before the lists are cleared so none retry on the old queue.
        // onInit then re-registers popups and starts a fresh slot watcher.
        jobs.forEach { it.cancel() }
        popups.forEach { popup ->
            val state = popup.getState()
            state.value = PopupState.INACTIVE
        }
        jobs.clear()
        parentStates.clear()
        popups.clear()
        popupSlot.value = PopupSlot.Vacant
        onInit()
    }

    // ============================
    // isActive
    // ============================
    private fun isReadyFor(popup: Popup<*>): Boolean {
        // Config-driven popups are matched against the config once it is done; before that,
        // observeConfigState waits and later re-enters through addPopup.
        return if (popup is ViewCondition<*>) {
            PopupConfigManager.ifDoneOrElse(
                {
                    PopupConfigManager.hasLayer(popup, layerName)
                },
                {
                    observeConfigState(popup)
                }
            )
        } else {
            // Non-config popups list their layers directly; the match is on the exact layerName
            // string.
            layerName in popup.layers
        }
    }

    // ============================
    // isBusy
    // ============================
    fun isOccupied(): Boolean {
        // Busy when the slot is Occupied or elementIsShowing reports a queued popup as showing.
        return popupSlot.value is PopupSlot.Occupied || popups.elementIsShowing()
    }

    // ============================
    // Internal
    // ============================
    private fun registerPopup(popup: Popup<*>) {
        logDebug("${popup.id} register in $layerName")
        popups.add(popup)
        PopupManager.notifyPopupAdded(layerName, popup)
        val state = PopupManager.getPopupStateFlow(popup.id)
        // WAITING marks a popup as registered but not yet shown.
        state.value = PopupState.WAITING
        logDebug("${popup.id} waiting config")
        // 弹窗被关闭且正占据本图层时，释放图层
        val job = state.onEach {
                // The slot is freed only when the dismissed popup is the one occupying it, so
                // dismissing a waiting popup never releases another popup's slot.
                if (it == PopupState.DISMISS && popupSlot.occupiedBy(popup.id)) {
                    popupSlot.value = PopupSlot.Vacant
                }
            }.launchWhenResumed(coroutineScope)
        jobs += job
    }


    private fun isParentOccupied(): Boolean {
        var occupied = false
        parentLayerId
            ?.let {
                PopupManager.dispatchToLayerOrParents(it) { parentState ->
                    occupied = parentState.value is PopupSlot.Occupied
                    // 如果父页面有弹窗在执行中，则将会等待父页面前面显示的完成
                    if (parentState !in parentStates) {
                        // A retry collector is attached only once per parent flow.
                        observeParentState(parentState)
                    }
                }
            }
        return occupied
    }

    private fun observeConfigState(popup: ViewCondition<*>) {
        // Each popup checked before config is done gets its own collector, and on DONE with a
        // matching layer it goes back through addPopup.
        val job = PopupConfigManager.state.onEach {
                if (it == ConfigState.DONE && PopupConfigManager.hasLayer(
                        popup,
                        layerName
                    )
                ) {
                    addPopup(popup)
                }
            }.launchWhenResumed(coroutineScope)
        jobs += job
    }

    private fun observeParentState(parentState: StateFlow<PopupSlot?>) {
        parentStates.add(parentState)
        val job = parentState.onEach { slot ->
                if (slot is PopupSlot.Vacant) {
                    tryShow()
                }
            }.launchWhenResumed(coroutineScope)
        jobs += job
    }

    private fun registerIfReady(popup: Popup<*>) {
        if (isReadyFor(popup)) {
            registerPopup(popup)
        }
    }

    private fun onInit() {
        // After registration, this layer's own slot is watched, so when a shown popup is dismissed
        // and the slot returns to Vacant the next popup is tried.
        getPopupClasses().forEach { popup -> registerIfReady(popup) }
        val job = popupSlot.onEach { slot ->
                if (slot == PopupSlot.Vacant) {
                    tryShow()
                }
            }.launchWhenResumed(coroutineScope)
        jobs += job
    }

    private fun dismissAllPopups() {
        // Each DISMISS reaches that popup's watcher, which frees the slot if it holds it.
        popups.forEach { popup ->
            val popupState = popup.getState()
            popupState.value = PopupState.DISMISS
        }
    }

    fun tryShow() {
        // Guards run in order: active, resumed, own slot, parent chain. Each failure is reported
        // with layerName and a null popup.
        if (!isActive) {
            PopupManager.notifyPopupError(layerName, null, "layer net active")
            logDebug("$layerName layer is not active")
            return
        }
        if (context.lifecycle.currentState != Lifecycle.State.RESUMED) {
            PopupManager.notifyPopupError(layerName, null, "layer not resume")
            logDebug("$layerName lifecycle is not RESUMED")
            return
        }
        // 锁 正在输出视图，不响应其他事件
        if (isOccupied()) {
            PopupManager.notifyPopupError(layerName, null, "layer is busy")
            logDebug("$layerName is OCCUPIED")
            return
        }
        // 如果父级正在输出 也阻塞
        if (isParentOccupied()) {
            PopupManager.notifyPopupError(layerName, null, "layer chain is busy")
            logDebug("$layerName parent is OCCUPIED")
            return
        }
        // 避免修改原始列队，采用 sorted() 创建新列队
        val queue = popups.sortedBy { it.priority() }
        val popup = queue.firstOrNull { popup ->
            // 栈中这个弹窗是否可以执行，即使不可以，也不影响其他弹窗尝试执行
            val actorList = ServiceRegistry
                .iterator(
                    ComplaintSource::class.java,
                    "com/magellan/i18n/library/popupmanager/extension/rule/IPrecondition"
                )
                .asSequence()
                .sortedBy { it.priority() }
            for (actor in actorList) {
                if (!actor.isSatisfied(this, popup)) {
                    // 标记此次执行中断
                    val state = popup.getState()
                    state.value = PopupState.ERROR
                    return@firstOrNull false
                }
            }
            true
        }

        // If no popup passed, nothing is shown and the slot stays Vacant.
        popup?.let {
            PopupManager.notifyPopupShown(layerName, popup)
            // Config-driven popups get their business data from PopupConfigManager when the view
            // is built.
            val popupView = if (popup is ViewCondition<*>) {
                val businessData = PopupConfigManager.getBusinessData(popup)
                popup.createView(context, businessData)
            } else {
                popup.createView(context)
            }
            logDebug("${it.id} show in $layerName")
            bindToLifecycle(popup.id, popupView)
            // Occupied blocks every later tryShow until this popup's DISMISS frees the slot.
            popupSlot.value = PopupSlot.Occupied(popup)
            // 标记状态为 show
            val state = it.getState()
            state.value = PopupState.SHOWING
        }
    }

    fun activate() {
        logDebug("$layerName active")
        PopupManager.getListener()?.onLayerActive(this)
        // Each call adds another observer, so these callbacks run once per activate call.
        context.addLifecycleObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                PopupManager.getListener()?.onLayerAttaching(this@AbsLayer)
                isActive = true
                // Popups registered here are not shown yet, because tryShow needs RESUMED;
                // onResume triggers the first attempt.
                onInit()
            }

            override fun onResume(owner: LifecycleOwner) {
                PopupManager.getListener()?.onLayerAttached(this@AbsLayer)
                tryShow()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                PopupManager.getListener()?.onLayerDetached(this@AbsLayer)
                // Popups are dismissed while the layer is still registered; only then is it
                // removed and marked inactive.
                dismissAllPopups()
                PopupManager.removeLayer(this@AbsLayer)
                isActive = false
            }

        })
    }
}
