/*
 * Lets a UI component subscribe to one to five selected properties of an AssemViewModel's state
 * and run a callback with their values on its current receiver. Each selectSubscribe overload
 * wraps one dispatcher call in optional performance tracing: it notifies listeners and posts a
 * start time under a key built from the trace event and the "default" tag, subscribes, then
 * notifies listeners again and posts a task that removes that start time and reports the elapsed
 * duration. The subscribe itself takes one of two paths chosen by isActive(): the active path
 * binds to subscribeContext's lifecycle owner and defers each callback through runWhenReady on the
 * holder's receiver, while the inactive path picks its lifecycle from subscriberViewOwner,
 * lifecycleOwner or subscribeContext and also passes a host binding and an enabled check.
 * withState and selectState read a view model's state once, without subscribing.
 */
package com.bytedance.assem.arch.viewModel

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Bindable as Binding
import com.bytedance.assem.arch.core.NoopBinding
import com.bytedance.assem.arch.reused.ReusedAssem
import assem.viewmodel.Quad
import assem.viewmodel.Quint
import assem.viewmodel.ResultState1
import assem.viewmodel.Pair2 as ResultState2
import assem.viewmodel.ResultState3
import assem.viewmodel.SchedulerStub
import kotlin.reflect.KProperty1
import lifecycle.runWhenReady
import assem.performance.ViewModelSubscribePerformanceEvent
import assem.performance.ViewModelSubscribePerformanceParams
import torravan.SubscribeDefaults
import torravan.SubscribeParams
import torravan.Subscription
import com.bytedance.assem.arch.viewModel.ViewState
import assem.event.DurationReporter
import assem.event.DurationSample
import assem.event.TraceConfig
import assem.event.TaskRunner as TraceRecorder
import app.viewproxy.LifecycleProvider
import app.viewproxy.ProxyReceiverHolder
import app.viewproxy.ProxyRenderState

/**
 * Implemented by components that subscribe to view model state. RECEIVER is the object the
 * subscriber lambdas run on, and it is looked up at delivery time rather than fixed at
 * subscription time.
 */
public interface AssemSubscriber<RECEIVER : ProxyRenderState> {
    /**
     * Second choice for the inactive path's lifecycle, used when subscriberViewOwner is null or
     * isStateReady() is false.
     */
    public val lifecycleOwner: LifecycleOwner?

    // Not named viewLifecycleOwner: a fragment subscriber's own getViewLifecycleOwner() would clash.
    public val subscriberViewOwner: LifecycleOwner?

    public val receiverHolder: ProxyReceiverHolder<RECEIVER>

    /**
     * Its lifecycleOwner is the only lifecycle the active path subscribes with, and the last
     * fallback on the inactive path.
     */
    public val subscribeContext: LifecycleProvider

    /**
     * Read at several points: when the enabled check is built, when the host binding is resolved,
     * and on each inactive-path emission, where it takes precedence over receiverHolder.receiver.
     */
    public val receiver: RECEIVER?

    /**
     * Whether subscriptions through this subscriber are permitted.
     * Default: true (always allowed).
     */
    public fun isSubscribeAllowed(): Boolean = true

    /** Runs [block] on [viewModel]'s current state and answers what it returns. */
    public fun <S : ViewState, R> withState(viewModel: AssemViewModel<S>, block: (S) -> R): R = block(viewModel.currentState)

    /**
     * Builds the enabledCheck for inactive-path subscriptions. Whether receiver is null is decided
     * once, when the check is built: if it is null then, the check answers true for the
     * subscription's whole life, even if a receiver appears later.
     */
    private fun createEnabledCheck(): () -> Boolean {
        if (receiver != null) {
            // receiver is read again on every call, so a ReusedAssem whose bindEnabled turns false
            // mutes delivery from then on; a non-null receiver that is not a ReusedAssem gives
            // true.
            return { (receiver as? ReusedAssem<*>)?.bindEnabled ?: true }
        } else {
            return { true }
        }
    }

    /**
     * Resolve the [Binding] from the subscriber receiver.
     * Falls back to a default [Binding] when the receiver doesn't implement [Binding].
     */
    private fun getHostOrDefault(): Binding {
        // Evaluated once per inactive-path subscription, so each one gets its own fallback host
        // when the receiver does not implement Binding.
        return (receiver as? Binding) ?: NoopBinding()
    }

    /**
     * One-property overload; the rest differ mainly in how many properties are selected and which
     * dispatcher call they make. The default config is chosen by isActive() at the time of the
     * call, and the Subscription returned is the dispatcher's, unchanged by tracing.
     */
    public fun <S : ViewState, A> AssemViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>,
        config: SubscribeParams<ResultState1<A>> = SubscribeDefaults.defaultFor(isActive()),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: RECEIVER.(A) -> Unit
    ): Subscription {
        // Performance tracing: remember when the subscription started
        val traceKey = ViewModelSubscribePerformanceEvent
        // When tracing is off, subscribing does no timing work at all, and the matching end block
        // below is skipped as well.
        if (TraceConfig.isEnabled()) {
            // Each listener gets onBegin here and onEnd after the subscribe call, in the same
            // order, for a single subscription.
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onBegin(traceKey)
                }
            }
            // The start time is saved only if reporting is wanted for this event, and the end
            // block below checks the same condition before it looks the time up.
            if (DurationReporter.shouldReport(traceKey)) {
                // The timestamp is taken on the calling thread before posting, so it marks the
                // moment of the call rather than when the posted task runs.
                val startTime = TraceRecorder.now()
                TraceRecorder.post {
                    TraceRecorder.startTimes().put(TraceRecorder.keyOf(traceKey, "default"), startTime)
                }
            }
        }
        // Both branches return the dispatcher's Subscription. Only the inactive branch passes a
        // host and an enabled check.
        val subscription = if (isActive()) {
            // receiverHolder is captured once here, and holder.receiver is read again on each emission, so
            // the callback sees the receiver current at delivery time.
            val holder = receiverHolder
            // Only this one-property overload flushes pending scheduler work before subscribing.
            val scheduler = SchedulerStub
            if (scheduler.isPending()) {
                // A failure while flushing is discarded, so subscribing still goes ahead.
                try {
                    scheduler.flush()
                } catch (ignored: Throwable) {
                }
            }
            // The active path always uses subscribeContext's lifecycle owner and passes the live
            // isActive() and isReady() values to SubscribeDefaults.resolve.
            dispatcher.subscribeOne(
                subscribeContext.lifecycleOwner,
                prop1,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive(), isReady()),
                onError = onError
            ) { a ->
                val component = holder.receiver
                // An emission that arrives while the holder has no receiver is dropped, not
                // queued.
                if (component != null) {
                    // The extension lambda is cast to a plain function that takes the receiver as
                    // its first argument, so SubscriberCall2 can bundle it with the receiver and
                    // value. runWhenReady then decides when that call runs.
                    component.runWhenReady(SubscriberCall2(subscriber as (ProxyRenderState, A) -> Unit, component, a))
                }
            }
        } else {
            // Prefers the view lifecycle only once isStateReady() is true. For example, with
            // isStateReady() false and lifecycleOwner null, the subscription binds to
            // subscribeContext.lifecycleOwner.
            val effectiveLifecycle = (subscriberViewOwner?.takeIf { isStateReady() } ?: lifecycleOwner)
                ?: subscribeContext.lifecycleOwner
            // Same pending-work flush as the active branch, done before this path subscribes too.
            val scheduler = SchedulerStub
            if (scheduler.isPending()) {
                try {
                    scheduler.flush()
                } catch (ignored: Throwable) {
                }
            }
            // isActive = false is passed explicitly here, so resolve treats this path as inactive
            // even though the branch was chosen from isActive().
            dispatcher.subscribeOne(
                effectiveLifecycle,
                prop1,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive = false, isReady()),
                host = getHostOrDefault(),
                enabledCheck = createEnabledCheck(),
                onError = onError
            ) { a ->
                val component = receiver ?: receiverHolder.receiver
                // The inactive path calls the subscriber directly on the delivering thread,
                // without runWhenReady.
                if (component != null) {
                    subscriber(component, a)
                }
            }
        }
        // Performance tracing: report how long the subscription took
        if (TraceConfig.isEnabled()) {
            // onEnd is sent even when no start time was stored, because it depends only on the
            // listener list.
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onEnd(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val endTime = TraceRecorder.now()
                // Captured before posting because the posted task may run on another thread, while
                // the sample must describe the thread that subscribed.
                val onMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceRecorder.post {
                    // If no start time is stored under the key, for example because reporting was
                    // off when the subscription began, the task ends without reporting.
                    val startTime = TraceRecorder.startTimes().remove(TraceRecorder.keyOf(traceKey, "default"))
                        ?: return@post
                    // Checked again inside the task because reporting may have been turned off
                    // between posting and running. The start time has already been removed by
                    // then.
                    if (!DurationReporter.shouldReport(traceKey)) {
                        return@post
                    }
                    // The sample is built around the view model this extension was called on.
                    val sample: DurationSample = ViewModelSubscribePerformanceParams(this@selectSubscribe)
                    // Both times come from TraceRecorder.now(). A start at 1000 and an end
                    // at 1012 record a duration of 12 in the same unit.
                    sample.setDuration(endTime - startTime)
                    // The tag matches the "default" part of the key used to store and remove the
                    // start time.
                    sample.setTag("default")
                    sample.setMainThread(onMainThread)
                    DurationReporter.report(traceKey, sample)
                }
            }
        }
        // Returned after tracing finishes, so a caller who cancels it at once still leaves the
        // posted reporting task in place.
        return subscription
    }

    /**
     * Two-property overload. It follows the same tracing and branch structure as the one-property
     * version, but subscribes through subscribeTwo and does not flush scheduler work first.
     */
    public fun <S : ViewState, A, B> AssemViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        config: SubscribeParams<ResultState2<A, B>> = SubscribeDefaults.defaultFor(isActive()),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: RECEIVER.(A, B) -> Unit
    ): Subscription {
        // Performance tracing: remember when the subscription started
        val traceKey = ViewModelSubscribePerformanceEvent
        // Starts the same tracing sequence, under the same event and tag used by every overload.
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onBegin(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val startTime = TraceRecorder.now()
                TraceRecorder.post {
                    TraceRecorder.startTimes().put(TraceRecorder.keyOf(traceKey, "default"), startTime)
                }
            }
        }
        // On the active path the holder is captured once and its receiver is read again on each
        // emission.
        val subscription = if (isActive()) {
            val holder = receiverHolder
            dispatcher.subscribeTwo(
                subscribeContext.lifecycleOwner,
                prop1,
                prop2,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive(), isReady()),
                onError = onError
            ) { a, b ->
                val component = holder.receiver
                if (component != null) {
                    // SubscriberCall3 bundles the two selected values with the receiver so
                    // runWhenReady can call them later.
                    component.runWhenReady(SubscriberCall3(subscriber as (ProxyRenderState, A, B) -> Unit, component, a, b))
                }
            }
        } else {
            // Lifecycle choice works as in the one-property overload: the view owner if the state
            // is ready, then lifecycleOwner, then subscribeContext's owner.
            val effectiveLifecycle = (subscriberViewOwner?.takeIf { isStateReady() } ?: lifecycleOwner)
                ?: subscribeContext.lifecycleOwner
            dispatcher.subscribeTwo(
                effectiveLifecycle,
                prop1,
                prop2,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive = false, isReady()),
                host = getHostOrDefault(),
                enabledCheck = createEnabledCheck(),
                onError = onError
            ) { a, b ->
                val component = receiver ?: receiverHolder.receiver
                // A receiver that is null both here and in the holder makes the emission a no-op.
                if (component != null) {
                    subscriber.invoke(component, a, b)
                }
            }
        }
        // Performance tracing: report how long the subscription took
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onEnd(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val endTime = TraceRecorder.now()
                // The thread check runs on the calling thread, before the task is posted.
                val onMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceRecorder.post {
                    // Removing the entry means a second report cannot reuse this start time.
                    val startTime = TraceRecorder.startTimes().remove(TraceRecorder.keyOf(traceKey, "default"))
                        ?: return@post
                    if (!DurationReporter.shouldReport(traceKey)) {
                        return@post
                    }
                    val sample: DurationSample = ViewModelSubscribePerformanceParams(this@selectSubscribe)
                    sample.setDuration(endTime - startTime)
                    sample.setTag("default")
                    sample.setMainThread(onMainThread)
                    DurationReporter.report(traceKey, sample)
                }
            }
        }
        // Returns the dispatcher's subscription for the two-property case.
        return subscription
    }

    /**
     * Three-property overload, delivered through subscribeThree and ResultState3.
     */
    public fun <S : ViewState, A, B, C> AssemViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        config: SubscribeParams<ResultState3<A, B, C>> = SubscribeDefaults.defaultFor(isActive()),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: RECEIVER.(A, B, C) -> Unit
    ): Subscription {
        // Performance tracing: remember when the subscription started
        val traceKey = ViewModelSubscribePerformanceEvent
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onBegin(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val startTime = TraceRecorder.now()
                TraceRecorder.post {
                    TraceRecorder.startTimes().put(TraceRecorder.keyOf(traceKey, "default"), startTime)
                }
            }
        }
        // Active branch: no flush, the subscribeContext lifecycle, and delivery deferred through
        // runWhenReady.
        val subscription = if (isActive()) {
            val holder = receiverHolder
            dispatcher.subscribeThree(
                subscribeContext.lifecycleOwner,
                prop1,
                prop2,
                prop3,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive(), isReady()),
                onError = onError
            ) { a, b, c ->
                val component = holder.receiver
                if (component != null) {
                    // SubscriberCall4 carries the receiver and all three values.
                    component.runWhenReady(SubscriberCall4(subscriber as (ProxyRenderState, A, B, C) -> Unit, component, a, b, c))
                }
            }
        } else {
            // Same lifecycle fallback order as the other overloads.
            val effectiveLifecycle = (subscriberViewOwner?.takeIf { isStateReady() } ?: lifecycleOwner)
                ?: subscribeContext.lifecycleOwner
            dispatcher.subscribeThree(
                effectiveLifecycle,
                prop1,
                prop2,
                prop3,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive = false, isReady()),
                host = getHostOrDefault(),
                enabledCheck = createEnabledCheck(),
                onError = onError
            ) { a, b, c ->
                val component = receiver ?: receiverHolder.receiver
                // return@subscribeThree leaves only this emission's lambda when no receiver is
                // available, which has the same effect as the null checks in the smaller
                // overloads.
                subscriber.invoke(component ?: return@subscribeThree, a, b, c)
            }
        }
        // Performance tracing: report how long the subscription took
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onEnd(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val endTime = TraceRecorder.now()
                val onMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceRecorder.post {
                    val startTime = TraceRecorder.startTimes().remove(TraceRecorder.keyOf(traceKey, "default"))
                        ?: return@post
                    if (!DurationReporter.shouldReport(traceKey)) {
                        return@post
                    }
                    val sample: DurationSample = ViewModelSubscribePerformanceParams(this@selectSubscribe)
                    // Both times come from TraceRecorder.now(), so the duration is in that clock's
                    // unit.
                    sample.setDuration(endTime - startTime)
                    sample.setTag("default")
                    sample.setMainThread(onMainThread)
                    DurationReporter.report(traceKey, sample)
                }
            }
        }
        return subscription
    }

    /**
     * Four-property overload. Its config is typed over Quad, and it subscribes through
     * subscribeFour.
     */
    public fun <S : ViewState, A, B, C, D> AssemViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        config: SubscribeParams<Quad<A, B, C, D>> = SubscribeDefaults.defaultFor(isActive()),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: RECEIVER.(A, B, C, D) -> Unit
    ): Subscription {
        // Performance tracing: remember when the subscription started
        val traceKey = ViewModelSubscribePerformanceEvent
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onBegin(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val startTime = TraceRecorder.now()
                TraceRecorder.post {
                    TraceRecorder.startTimes().put(TraceRecorder.keyOf(traceKey, "default"), startTime)
                }
            }
        }
        val subscription = if (isActive()) {
            val holder = receiverHolder
            dispatcher.subscribeFour(
                subscribeContext.lifecycleOwner,
                prop1,
                prop2,
                prop3,
                prop4,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive(), isReady()),
                onError = onError
            ) { a, b, c, d ->
                val component = holder.receiver
                if (component != null) {
                    // SubscriberCall5 carries the receiver and all four values.
                    component.runWhenReady(SubscriberCall5(subscriber as (ProxyRenderState, A, B, C, D) -> Unit, component, a, b, c, d))
                }
            }
        } else {
            // Same lifecycle fallback order as the other overloads.
            val effectiveLifecycle = (subscriberViewOwner?.takeIf { isStateReady() } ?: lifecycleOwner)
                ?: subscribeContext.lifecycleOwner
            dispatcher.subscribeFour(
                effectiveLifecycle,
                prop1,
                prop2,
                prop3,
                prop4,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive = false, isReady()),
                host = getHostOrDefault(),
                enabledCheck = createEnabledCheck(),
                onError = onError
            ) { a, b, c, d ->
                val component = receiver ?: receiverHolder.receiver
                // Skips this emission when neither receiver source is set; later emissions are
                // still delivered.
                subscriber.invoke(component ?: return@subscribeFour, a, b, c, d)
            }
        }
        // Performance tracing: report how long the subscription took
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onEnd(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val endTime = TraceRecorder.now()
                val onMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceRecorder.post {
                    // The start time is found only if the posted start task has already stored it
                    // under the same key.
                    val startTime = TraceRecorder.startTimes().remove(TraceRecorder.keyOf(traceKey, "default"))
                        ?: return@post
                    if (!DurationReporter.shouldReport(traceKey)) {
                        return@post
                    }
                    val sample: DurationSample = ViewModelSubscribePerformanceParams(this@selectSubscribe)
                    sample.setDuration(endTime - startTime)
                    sample.setTag("default")
                    sample.setMainThread(onMainThread)
                    DurationReporter.report(traceKey, sample)
                }
            }
        }
        // Returns the dispatcher's subscription for the four-property case.
        return subscription
    }

    /**
     * Five-property overload. Its config is typed over Quint, and it subscribes through
     * subscribeFive.
     */
    public fun <S : ViewState, A, B, C, D, E> AssemViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        prop5: KProperty1<S, E>,
        config: SubscribeParams<Quint<A, B, C, D, E>> = SubscribeDefaults.defaultFor(isActive()),
        onError: ((Throwable) -> Unit)? = null,
        subscriber: RECEIVER.(A, B, C, D, E) -> Unit
    ): Subscription {
        // Performance tracing: remember when the subscription started
        val traceKey = ViewModelSubscribePerformanceEvent
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onBegin(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val startTime = TraceRecorder.now()
                TraceRecorder.post {
                    TraceRecorder.startTimes().put(TraceRecorder.keyOf(traceKey, "default"), startTime)
                }
            }
        }
        val subscription = if (isActive()) {
            val holder = receiverHolder
            dispatcher.subscribeFive(
                subscribeContext.lifecycleOwner,
                prop1,
                prop2,
                prop3,
                prop4,
                prop5,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive(), isReady()),
                onError = onError
            ) { a, b, c, d, e ->
                val component = holder.receiver
                if (component != null) {
                    // SubscriberCall6 carries the receiver and all five values for deferred
                    // delivery.
                    component.runWhenReady(SubscriberCall6(subscriber as (ProxyRenderState, A, B, C, D, E) -> Unit, component, a, b, c, d, e))
                }
            }
        } else {
            // Same lifecycle fallback order as the other overloads.
            val effectiveLifecycle = (subscriberViewOwner?.takeIf { isStateReady() } ?: lifecycleOwner)
                ?: subscribeContext.lifecycleOwner
            dispatcher.subscribeFive(
                effectiveLifecycle,
                prop1,
                prop2,
                prop3,
                prop4,
                prop5,
                SubscribeDefaults.resolve(this@AssemSubscriber, config, isActive = false, isReady()),
                host = getHostOrDefault(),
                enabledCheck = createEnabledCheck(),
                onError = onError
            ) { a, b, c, d, e ->
                val component = receiver ?: receiverHolder.receiver
                // Returns from this emission's lambda only, skipping delivery when no receiver is
                // present.
                subscriber.invoke(component ?: return@subscribeFive, a, b, c, d, e)
            }
        }
        // Performance tracing: report how long the subscription took
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onEnd(traceKey)
                }
            }
            if (DurationReporter.shouldReport(traceKey)) {
                val endTime = TraceRecorder.now()
                // The main-thread flag is recorded on the subscribing thread before the report is
                // posted.
                val onMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceRecorder.post {
                    val startTime = TraceRecorder.startTimes().remove(TraceRecorder.keyOf(traceKey, "default"))
                        ?: return@post
                    if (!DurationReporter.shouldReport(traceKey)) {
                        return@post
                    }
                    val sample: DurationSample = ViewModelSubscribePerformanceParams(this@selectSubscribe)
                    sample.setDuration(endTime - startTime)
                    sample.setTag("default")
                    sample.setMainThread(onMainThread)
                    DurationReporter.report(traceKey, sample)
                }
            }
        }
        // Returns the dispatcher's subscription for the five-property case.
        return subscription
    }

    /**
     * Reads the current state of [viewModel1] and passes it to [block].
     */
    public fun <VM1 : AssemViewModel<S1>, S1 : ViewState, R> selectState(
        viewModel1: VM1,
        block: (S1) -> R
    ): R {
        // Reads the state through the view model's dispatcher, whereas withState reads
        // viewModel.currentState. Each returns the value block produces and registers no
        // subscription.
        return block(viewModel1.dispatcher.getState())
    }
}
