package com.bytedance.assem.arch.view

import android.app.Activity
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.viewproxy.ProxyRenderState
import assem.viewmodel.Pair2
import assem.viewmodel.ResultState1
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.reflect.KProperty1
import torravan.SubscribeDefaults
import torravan.SubscribeParams
import torravan.Subscription

/**
 * A piece of a screen that owns one view of its host's layout (the container, found by
 * [containerId] or given as [presetView]). It follows its host's lifecycle: [onInitialize] and
 * [onCreate], then
 * [onContainerViewReady] (by default [onViewCreated]) with the container once created, [onStart],
 * [onResume], and back through [onPause], [onStop], [onDestroyView] and [onDestroy].
 */
abstract class UIContentAssem : Assem(), ProxyRenderState {
    /** The id of the container view in the host's layout. */
    var containerId: Int = View.NO_ID

    /** A container view given directly; it wins over [containerId]. */
    var presetView: View? = null

    lateinit var containerView: View
        private set

    fun hasContainerView(): Boolean = ::containerView.isInitialized

    fun getContentView(): View = containerView

    /** The piece's set-up before its views: its view models and services are at hand. */
    open fun onInitialize() {}

    open fun onCreate() {}

    open fun onViewCreated(view: View) {}

    open fun onContainerViewReady(view: View) {
        onViewCreated(view)
    }

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroyView() {}

    open fun onDestroy() {}

    @CallSuper
    override fun onAfterCreate() {
        super.onAfterCreate()
        onInitialize()
        onCreate()
        // A piece given no container id takes its host's view.
        val view = presetView ?: hostRootView()?.let { if (containerId == View.NO_ID) it else it.findViewById(containerId) }
            ?: error("can not find the container view ($containerId) for $this")
        containerView = view
        onContainerViewReady(view)
    }

    /** The view the container is looked up in: the supervisor's root, else its host's view. */
    private fun hostRootView(): View? = supervisor.getRootView() ?: when (val host = supervisor.getLifecycle()) {
        is UIContentAssem -> if (host.hasContainerView()) host.containerView else null
        is UIAssem -> if (host.hasContainerView()) host.containerView else null
        is Fragment -> host.view
        is Activity -> host.window?.decorView
        else -> null
    }

    @CallSuper
    override fun onAfterStart() {
        super.onAfterStart()
        onStart()
    }

    @CallSuper
    override fun onAfterResume() {
        super.onAfterResume()
        onResume()
    }

    @CallSuper
    override fun onAfterPause() {
        super.onAfterPause()
        onPause()
    }

    @CallSuper
    override fun onAfterStop() {
        super.onAfterStop()
        onStop()
    }

    override fun onAfterDestroy() {
        super.onAfterDestroy()
        if (hasContainerView()) onDestroyView()
        onDestroy()
    }

    /**
     * Calls [subscriber] with [prop1] of [viewModel]'s state now and whenever it changes, while this
     * piece is at least started; it ends when the piece is destroyed.
     */
    fun <S : ViewState, A> selectSubscribe(
        viewModel: AssemViewModel<S>,
        prop1: KProperty1<S, A>,
        config: SubscribeParams<ResultState1<A>> = SubscribeDefaults.defaultConfig(),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A) -> Unit,
    ): Subscription = viewModel.dispatcher.selectSubscribeInternal(this, prop1, config, { true }, onError, subscriber)

    /** The two-property form: [subscriber] gets both values whenever either changes. */
    fun <S : ViewState, A, B> selectSubscribe(
        viewModel: AssemViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        config: SubscribeParams<Pair2<A, B>> = SubscribeDefaults.defaultConfig(),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A, B) -> Unit,
    ): Subscription = viewModel.dispatcher.selectSubscribeInternal(this, prop1, prop2, config, { true }, onError, subscriber)

    /** [block]'s answer for [viewModel]'s current state, read once. */
    fun <S : ViewState, R> selectState(viewModel: AssemViewModel<S>, block: (S) -> R): R = block(viewModel.currentState)

    /** The same as selectSubscribe(this view model, ...). */
    @JvmName("selectSubscribeOf")
    fun <S : ViewState, A> AssemViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>,
        config: SubscribeParams<ResultState1<A>> = SubscribeDefaults.defaultConfig(),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A) -> Unit,
    ): Subscription = selectSubscribe(this, prop1, config, onError, subscriber)
}
