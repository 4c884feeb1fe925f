/*
 * Keeps one reused list-cell piece (ReusedUIAssem) in step with its host. bind stores the piece
 * and assembles it into a container view, registerLifecycle attaches an observer that mirrors host
 * lifecycle events onto the piece, and sendItem and notifyUpdate push data to it. The stored piece
 * is the shared state, so bind must run before the others have any effect. ProxyDelegate, made by
 * createProxyHolder, binds each item to the piece of the holder it is given through a
 * ReusedSingleLayerProxy. Which piece methods the observer calls depends on whether attach is
 * enabled in AssemEnvironment.config.
 */
package assem.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.viewproxy.ProxyMarker
import app.viewproxy.ViewHolderProxy
import com.bytedance.assem.arch.reused.BaseReusedAssemProxy
import com.bytedance.assem.arch.reused.IAssembleContainer
import com.bytedance.assem.arch.reused.ReusedUIAssem
import com.bytedance.assem.arch.reused.ReusedUISlotAssem
import com.bytedance.assem.arch.reused.optimize.ReusedSingleLayerProxy
import com.bytedance.ext_power_list.IAssemReusedContainer
import com.bytedance.tiktok.proxy.IVMProxyHolder
import com.bytedance.assem.arch.core.AssemActivityUtils
import assemkit.AssemEnvironment
import com.bytedance.assem.arch.core.LifecycleTasks

class ReusedAssemBinder<R : IVMProxyHolder<R, ITEM>, ITEM>{

    /**
     * The piece set by bind; until then the observer, sendItem and notifyUpdate do nothing.
     * ProxyDelegate reads this field from a holder's binder in rebind.
     */
    private var assem: ReusedUIAssem<*>? = null

    /**
     * Each call returns a new delegate with its own proxy state.
     */
    fun createProxyHolder(): ViewHolderProxy<R, ITEM> = ProxyDelegate()

    /**
     * Replays host events onto the piece after first running any steps it has missed or stepping
     * it back, so the piece ends at the host's state. For example, a piece at CREATED that
     * receives ON_RESUME is started, then resumed, then handed ON_RESUME.
     */
    private val observer =
        LifecycleEventObserver { _, event ->
            val assem = this.assem ?: return@LifecycleEventObserver
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // Below CREATED the piece is created. Otherwise it is ahead and is walked
                    // back: a RESUMED piece is paused and then stopped, and a STARTED piece is
                    // only stopped.
                    if (assem.lifecycle.currentState < Lifecycle.State.CREATED) {
                        if (AssemEnvironment.config.isAttachEnabled()) {
                            assem.dispatchCreate()
                        } else {
                            assem.onPrepare()
                        }
                    } else {
                        if (assem.lifecycle.currentState > Lifecycle.State.STARTED) {
                            if (AssemEnvironment.config.isAttachEnabled()) {
                                assem.dispatchPause()
                            } else {
                                assem.onPause()
                            }
                        }
                        if (assem.lifecycle.currentState > Lifecycle.State.CREATED) {
                            if (AssemEnvironment.config.isAttachEnabled()) {
                                assem.dispatchStop()
                            } else {
                                assem.onAfterStart()
                            }
                        }
                    }
                    assem.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                }
                Lifecycle.Event.ON_START -> {
                    // Creates the piece first if needed, so a fresh piece reaches STARTED in
                    // order; a RESUMED piece is only paused.
                    if (assem.lifecycle.currentState < Lifecycle.State.STARTED) {
                        if (assem.lifecycle.currentState < Lifecycle.State.CREATED) {
                            if (AssemEnvironment.config.isAttachEnabled()) {
                                assem.dispatchCreate()
                            } else {
                                assem.onPrepare()
                            }
                        }
                        if (AssemEnvironment.config.isAttachEnabled()) {
                            assem.dispatchStart()
                        } else {
                            assem.onAfterResume()
                        }
                    } else if (assem.lifecycle.currentState > Lifecycle.State.STARTED) {
                        // backward
                        if (AssemEnvironment.config.isAttachEnabled()) {
                            assem.dispatchPause()
                        } else {
                            assem.onPause()
                        }
                    }
                    assem.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
                }
                Lifecycle.Event.ON_RESUME -> {
                    // Fills in each missing step in order, so an INITIALIZED piece is created,
                    // started and resumed before ON_RESUME is applied; an already RESUMED piece
                    // only gets the event.
                    if (assem.lifecycle.currentState < Lifecycle.State.RESUMED) {
                        if (assem.lifecycle.currentState < Lifecycle.State.CREATED) {
                            if (AssemEnvironment.config.isAttachEnabled()) {
                                assem.dispatchCreate()
                            } else {
                                assem.onPrepare()
                            }
                        }
                        if (assem.lifecycle.currentState < Lifecycle.State.STARTED) {
                            if (AssemEnvironment.config.isAttachEnabled()) {
                                assem.dispatchStart()
                            } else {
                                assem.onAfterResume()
                            }
                        }
                        if (AssemEnvironment.config.isAttachEnabled()) {
                            assem.dispatchResume()
                        } else {
                            assem.onAfterCreate()
                        }
                    }
                    assem.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                }
                Lifecycle.Event.ON_PAUSE -> {
                    // Downward events are forwarded without catch-up; with attach disabled, the
                    // lifecycle event is applied before the callback.
                    if (AssemEnvironment.config.isAttachEnabled()) {
                        assem.dispatchPause()
                    } else {
                        assem.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                        assem.onPause()
                    }
                }
                Lifecycle.Event.ON_STOP -> {
                    if (AssemEnvironment.config.isAttachEnabled()) {
                        assem.dispatchStop()
                    } else {
                        assem.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        assem.onAfterStart()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    if (AssemEnvironment.config.isAttachEnabled()) {
                        assem.dispatchDestroy()
                    } else {
                        assem.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        assem.onDestroyed()
                    }
                }
                else -> {}
            }
        }

    /**
     * When the task runs, adding the observer makes the Lifecycle replay events up to its current
     * state, so the piece catches up at once; events arriving before bind are dropped.
     */
    fun registerLifecycle(lifecycle: Lifecycle){
        AssemActivityUtils.runTask{
            lifecycle.addObserver(observer)
        }
    }

    fun <T : ProxyMarker> sendItem(item: T) {
        // Safe calls make sendItem and notifyUpdate no-ops before bind.
        assem?.attachTraced(item)
    }

    fun notifyUpdate() {
        assem?.flushSynchronously()
    }

    /**
     * Stores the piece before assembling it, then returns the same containerView it was given,
     * whether or not a content view was inflated.
     */
    fun IAssembleContainer.bind(
            assem: ReusedUIAssem<*>,
            containerView: View,
            lifecycle: LifecycleOwner,
            component: IAssembleContainer
    ): View {
        this@ReusedAssemBinder.assem = assem
        LifecycleTasks.assemble(this) {
            // init assem
            assem.setContainerView(containerView)
            if (assem is ReusedUISlotAssem<*>) {
                // Inflating with attachToRoot false gives the new view its parent's layout params,
                // and addView then attaches it; a container that is not a ViewGroup gets no
                // content view. Without inflation, the container itself becomes the content view.
                if (component.needInflate()) {
                    if (containerView is ViewGroup) {
                        val view = LayoutInflater.from(containerView.context)
                                .inflate(assem.contentLayoutId(), containerView, false)
                        view?.let {
                            containerView.addView(it)
                            assem.bindContentView(view)
                        }
                    }
                } else {
                    assem.bindContentView(containerView)
                }
            }
            assem.setCreated(true)
            // requireNotNull throws IllegalArgumentException when findSupervisor returns null for
            // the given owner.
            assem.setSupervisor(requireNotNull(findSupervisor(lifecycle)))
            assem.setParentOwner(component)
        }
        return containerView
    }


    class ProxyDelegate<R : IVMProxyHolder<R, ITEM>, ITEM> : ViewHolderProxy<R, ITEM> {

        /**
         * Its own copy taken from each new holder, separate from the outer binder's field.
         */
        private var assem: ReusedUIAssem<*>? = null

        /**
         * Created once on the first rebind and reused afterwards, even after release.
         */
        private var proxy: BaseReusedAssemProxy? = null

        /**
         * Reads the proxy the piece is bound to, not the proxy field; null when no piece is set.
         */
        private fun findProxy() = assem?.boundProxy

        override fun rebind(
                position: Int,
                newHolder: R,
                item: ITEM,
                payload: List<Any>,
                onItemChange: (Int, ITEM) -> ITEM?,
                onGetPosition: () -> Int
        ) {
            // Throws ClassCastException if the holder is not an IAssemReusedContainer, and the
            // later assem!! throws if that holder's binder has not been bound.
            assem = (newHolder as IAssemReusedContainer).assemBinder().assem
            // Later rebinds flush the config before reusing the proxy; the position is set before
            // bindAssem.
            if (proxy == null) {
                proxy = ReusedSingleLayerProxy()
            } else{
                AssemEnvironment.config.flush()
            }
            proxy?.setPosition(position)

            AssemEnvironment.config.flush()
            proxy!!.bindAssem(assem!!, item, payload, onItemChange, onGetPosition)
        }

        override fun update(position: Int, item: ITEM, payloads: List<Any>) {
            val proxy = findProxy()
            // The cast to Any throws if item is null.
            proxy?.updateItem(position, item as Any, payloads)
        }

        override fun onProxyDestroyed(byNewPosition: Boolean) {
            findProxy()?.also {
                // With byNewPosition, only a ReusedSingleLayerProxy is reinitialized; other proxy
                // types are left as they are.
                if (byNewPosition) {
                    (it as? ReusedSingleLayerProxy)?.onInitialize()
                } else {
                    it.onInitialize()
                }
            }
        }

        override fun release() {
            // Resets the piece's proxy before dropping the piece, since findProxy needs it; later
            // update calls do nothing until the next rebind.
            AssemEnvironment.config.flush()
            findProxy()?.onReset()
            assem = null
        }
    }

}
