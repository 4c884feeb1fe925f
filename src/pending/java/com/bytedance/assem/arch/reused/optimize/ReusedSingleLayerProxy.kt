/*
 * Binds one reusable host assem, and the assems collected under it, to one item. The same object
 * serves as their proxy, lifecycle owner, view model store owner and source of active state. bind
 * records the host and calls bindItem, which stores the item, points every assem in the tree at
 * this proxy and releases the tree at once. It then posts a task to AssemEnvironment.dispatcher
 * that attaches and starts the assems, dispatches the item to the host's holder and syncs
 * item-backed view models. onReset undoes a bind by detaching the whole tree and clearing host.
 */
package com.bytedance.assem.arch.reused.optimize

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.assem.arch.viewModel.AssemSubscriber
import assemtree.collectAssemTree
import assemtree.detachAssem
import com.bytedance.assem.arch.reused.BaseReusedAssemProxy
import com.bytedance.assem.arch.reused.ReusedAssem
import com.bytedance.assem.arch.reused.asReusedAssem
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.tiktok.proxy.IVMProxy
import com.bytedance.assem.arch.core.AssemEnvironment
import assem.viewmodel.SchedulerStub
import lazyinit.MutableLazy as Lazy
import lazyinit.lazy
import lifecycle.Playable
import assem.performance.LayerBindProxyEvent
import assem.performance.LayerTriggerAssemLifecycleActiveEvent
import trace.beginMeasureDuration
import trace.endMeasureDuration
import app.viewproxy.ProxyRenderState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

class ReusedSingleLayerProxy : BaseReusedAssemProxy(), AssemSubscriber, IVMProxy<ProxyRenderState, Any>,
    ProxyRenderState, ViewModelStoreOwner, LifecycleOwner {

    /**
     * Stays false until the first posted bind task has finished its onProxyBound loop; while it is
     * false, onProxyBound calls onAttach on every assem.
     */
    private var isReady: Boolean = false

    /**
     * Version passed to holder.dispatch and setDelay. The posted task uses the current value and
     * then adds one, so the first bind uses 0 and the second uses 1.
     */
    private var mVersion: Long = 0
    /**
     * lifecycle
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)

    /**
     * viewmodel
     **/
    private val viewModelStoreHolder: Lazy<ViewModelStore> = lazy { ViewModelStore() }
    /**
     * Keyed by class. The posted task syncs an entry only when itemVMMap holds a view model under
     * the same key, and onInitialize empties both maps.
     */
    private val itemMap = ConcurrentHashMap<KClass<*>, Any>()
    private val itemVMMap = ConcurrentHashMap<KClass<*>, AssemViewModel<*>>()
    /**
     * Emptied at the start of every posted bind task.
     */
    private val viewModelPayloads: ConcurrentHashMap<AssemViewModel<*>, Any> = ConcurrentHashMap()

    /**
     * active
     */
    private val activeLifecycles = CopyOnWriteArrayList<ReusedActiveLifecycle>()
    /**
     * Listeners get true from onDetach and false from onRecycle; addActiveListener also calls a
     * new listener once with the current state.
     */
    private val stateListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    private fun iterateOnProxyUnBound(assem: ReusedAssem<*>) {
        detachAssem(assem)
    }

    /**
     * 未就绪（ready == false）或不检查就绪状态时先触发onAttach，再启动代理并同步当前数据
     */
    private fun onProxyBound(assem: ReusedAssem<*>, checkCreated: Boolean = true) {
        // checkCreated defaults to true, so onAttach runs only until the first bind task sets
        // isReady; passing false forces it.
        if (!isReady || !checkCreated) {
            assem.onAttach()
        }
        assem.startProxy()
        // A null payload returns here, so the receiver gets no onRecycle call, though startProxy
        // has already run.
        assem.receiver?.onRecycle(payload ?: return)
    }

    private fun forEachAssemInTree(assemTree: List<ReusedAssem<*>>, func: (assem: ReusedAssem<*>) -> Unit) {
        // Reads the host field, not the tree: with no host, func runs on nothing, not even the
        // tree items.
        val host = host ?: return
        // 先执行直系(host), 再遍历其余(subAssems)
        func.invoke(host)
        assemTree.forEach {
            func.invoke(it)
        }
    }

    private fun releaseAssemTree(host: ReusedAssem<*>?) {
        host ?: return
        // 正在播放的Assem只调用play，不再向下解绑
        val playable = if (host is Playable) host else null
        // A playing assem only gets play() and its children stay bound. Otherwise it is detached,
        // its events are cleared, and each child of its supervisor is released the same way, depth
        // first.
        if (playable?.isPlaying == true) {
            playable.play()
        } else {
            detachAssem(host)
            host.clearEvents()
            val supervisor = host.ensureSupervisor()
            supervisor?.childAssems()?.forEach {
                releaseAssemTree(asReusedAssem(it))
            }
        }
    }

    private fun triggerAssemBindProxy(assem: ReusedAssem<*>) {

        assem.setProxy(this)

        // Only assem classes listed by itemBuildingAssembler start a scheduler task and fire the
        // performance callback; any throwable from the callback is swallowed so binding goes on.
        if (AssemEnvironment.itemBuildingAssembler().contains(assem::class)) {
            SchedulerStub.startTask()
            try {
                AssemEnvironment.performanceCallback()
            } catch (e: Throwable) {
            }
        }

        // Attached assems of the same class share one ReusedActiveLifecycle, created on first need
        // and kept across binds; unattached assems get none.
        if (assem.attached) {
            val activeLifecycle = activeLifecycles.find {
                it.getAssemblerProvider() == assem::class
            } ?: ReusedActiveLifecycle().apply {
                setAssemblerProvider(assem::class)
                activeLifecycles.add(this)
            }
            assem.setActiveLifecycle(activeLifecycle)

        }
    }

    override fun isActivated(): Boolean {
        return isActive
    }

    override fun removeActiveListener(listener: (Boolean) -> Unit) {
        stateListeners.remove(listener)
    }

    override fun addActiveListener(listener: (Boolean) -> Unit) {
        stateListeners.add(listener)
        listener.invoke(isActive)
    }

    @MainThread
    override fun <T : ReusedAssem<out ProxyRenderState>, ITEM> bind(
        host: T,
        item: ITEM,
        payloads: List<Any>?,
        onItemChange: ((ITEM) -> Unit)?,
        onGetPosition: (() -> Int)?
    ) {
        // hostType keeps the class of the first host ever bound, even when later binds pass a
        // different host.
        this.host = null
        if (hostType == null) {
            hostType = host::class
        }

        this.host = host

        bindItem(payloads, host, item, onItemChange, onGetPosition)
    }

    override fun updateItem(position: Int, item: Any, payloads: List<Any>?) {
        this.payload = item
        this.payloads = payloads
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun getViewModelStore(): ViewModelStore = viewModelStoreHolder.value

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun getReceiver(): ProxyRenderState? = this.host

    /**
     * onRecycle marks the proxy inactive and tells listeners false before the maps and every view
     * model in the store are cleared.
     */
    override fun onInitialize() {
        super.onInitialize()
        onRecycle()
        itemMap.clear()
        itemVMMap.clear()
        viewModelStore.clear()
    }

    @MainThread
    override fun onDetach() {
        setActive(true)
        stateListeners.forEach {
            it(true)
        }
    }

    @MainThread
    override fun onRecycle() {
        setActive(false)
        stateListeners.forEach {
            it(false)
        }
    }

    override fun onReset() {
        val assemTree = ArrayList<ReusedAssem<*>>()
        // With no host nothing is unbound. The tree is gathered before host is cleared because
        // forEachAssemInTree reads that field.
        collectAssemTree(host ?: return, assemTree)
        forEachAssemInTree(assemTree, this::iterateOnProxyUnBound)
        host = null
    }

    fun bindItem(
        payloads: List<Any>?,
        host: ReusedAssem<*>,
        item: Any?,
        itemChangeCallback: Any?,
        getPositionCallback: (() -> Int)?
    ) {
        // 绑定代理耗时
        beginMeasureDuration(LayerBindProxyEvent)
        if (AssemEnvironment.itemBuildingAssembler().contains(host::class)) {
            SchedulerStub.startTask()
            try {
                AssemEnvironment.performanceCallback()
            } catch (e: Throwable) {
            }
        }
        // Counts binds.
        timestamp++

        payload = item
        this@ReusedSingleLayerProxy.payloads = payloads

        this.host = host

        setItem(itemChangeCallback)
        setPositionProvider(getPositionCallback)

        // 收集Assem树并绑定代理
        val assemTree = ArrayList<ReusedAssem<*>>()
        collectAssemTree(host, assemTree)
        forEachAssemInTree(assemTree, this::triggerAssemBindProxy)
        endMeasureDuration(LayerBindProxyEvent)

        // 触发Assem生命周期耗时
        beginMeasureDuration(LayerTriggerAssemLifecycleActiveEvent)

        // 立即释放Assem
        releaseAssemTree(host)

        endMeasureDuration(LayerTriggerAssemLifecycleActiveEvent)

        // 线程切换
        AssemEnvironment.dispatcher.execute {
            // Runs on the dispatcher after bindItem returns. payload is read from the field when
            // the task runs, while payloads is the parameter captured here.
            viewModelPayloads.clear()

            // 绑定完成
            forEachAssemInTree(assemTree, this::onProxyBound)

            // Set after the loop, so every assem in the first bind got onAttach.
            isReady = true

            this.host?.holder?.dispatch(payload, payloads, mVersion)

            // For each item class with a view model, setDelay gets the current version before
            // payload, payloads and the stored item are synced into state.
            itemMap.forEach {
                itemVMMap[it.key]?.run {
                    setDelay(mVersion)
                    syncItem2State(payload, payloads, it.value)
                }
            }
            mVersion++
        }
    }

}
