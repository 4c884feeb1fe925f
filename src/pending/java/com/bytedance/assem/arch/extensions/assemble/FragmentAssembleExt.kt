/*
 * Builds or reuses the per-activity Assembler state for a fragment: a component, a service
 * component and a supervisor. Each is looked up first and created only when absent, with its
 * parent taken from the parent fragment or else the activity. When the fragment implements
 * service-provider interfaces, those found on its class chain are attached to the service
 * component and detached again on ON_DESTROY. The supervisor's view starts at once if the fragment
 * already has a view, otherwise from the FragmentManager view-created callback;
 * clearDelayToOnDestroy chooses whether teardown follows the view or the fragment. With tracing
 * on, start and end times bracket the setup and the duration is reported in a task posted to
 * TraceManager.
 */
package com.bytedance.assem.arch.extensions.assemble

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemSupervisor
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.core.ServiceIdentifier
import assem.performance.AssemScene
import assem.performance.AssemblePerformanceEvent
import assem.performance.AssemblePerformanceParams
import scheduling.AssemblerBinder
import scheduling.ContextProvider
import scheduling.Scheduler
import hybrid.provider.ServiceProvider
import assem.event.DurationReporter
import assem.event.TraceConfig
import tracing.TraceManager
import com.bytedance.assem.arch.core.AssemEnvironment
import com.bytedance.assem.arch.core.LifecycleTasks

fun Fragment.fragmentAssembleInit(clearDelayToOnDestroy: Boolean, scheduler: Scheduler?): Assembler {
    AssemblePerformanceEvent.EVENT.let {
        // The fragment's hashCode string keys the start entry, and the end block below builds the
        // same key to find and remove it.
        val key = this.hashCode().toString()
        if (TraceConfig.isEnabled()) {
            if (TraceManager.listeners.size > 0) {
                TraceManager.listeners.forEach { listener -> listener.onStart(it) }
            }
            if (DurationReporter.isEnabled(it)) {
                // The time is read on the calling thread but stored only inside the posted task,
                // so both writing and removing the map entry happen in TraceManager.post tasks.
                val start = TraceManager.currentTime()
                TraceManager.post {
                    TraceManager.traceTimeMap[TraceManager.getTraceId(it, key)] = start
                }
            }
        }
    }
    val defaultFactory = Assembler.defaultFactory
    // One Assembler per activity comes from the default factory; requireActivity() throws if the
    // fragment is not attached, so this must run after attach.
    val activityAssembler = defaultFactory[requireActivity()]
    var activityComponent = activityAssembler.getComponent(this)
    if (activityComponent == null) {
        // A nested fragment hangs its component under its parent fragment's component, and a
        // top-level one under the activity's; the parent lookup may yield null.
        val host = (parentFragment ?: requireActivity())
        val parentComponent = activityAssembler.getComponent(host)
        activityComponent = AssemblerComponent(parentComponent)
        if (AssemEnvironment.isCheckEnabled()) {
            // failures of the environment check are ignored
            try {
                AssemEnvironment.runCheck()
            } catch (ignored: Throwable) {
            }
        }
        activityAssembler.addComponent(this, activityComponent!!)
    }
    var serviceComponent = activityAssembler.getServiceComponent(this)
    if (serviceComponent == null) {
        val serviceComponentHost = (parentFragment ?: requireActivity())
        val parentServiceComponent = activityAssembler.getServiceComponent(serviceComponentHost)
        serviceComponent = AssemComponentProvider(parentServiceComponent).also {
            if (this is ServiceProvider) {
                // Only the interfaces declared directly on the concrete class are searched, and
                // only the first ServiceProvider-derived one is used; if there is none, isAttached
                // is false.
                val serviceProviderClass = run {
                    val interfaces = javaClass.interfaces
                    interfaces
                            .find { ServiceProvider::class.java.isAssignableFrom(it) }
                }

                // If that interface is already in componentMap under this fragment's
                // serviceIdentifier, the whole attach walk below is skipped.
                val isAttached = serviceProviderClass?.let { identifier -> it.componentMap.containsKey(ServiceIdentifier(identifier, serviceIdentifier)) }
                        ?: false

                if (!isAttached) {
                    // Walks from the concrete class up to Any, attaching every
                    // ServiceProvider-derived interface each class declares directly, with this
                    // fragment as the implementation; e.g. class A : B(), X with B : Fragment(), Y
                    // attaches X, then Y.
                    var clz: Class<*>? = this.javaClass
                    while (clz != Any::class.java) {
                        val interfaces = clz?.interfaces ?: break
                        interfaces
                                .filter { serviceClazz -> ServiceProvider::class.java.isAssignableFrom(serviceClazz) }
                                .forEach { item -> it.attachService(item, this) }
                        clz = clz.superclass
                    }
                }
            }
            // Adding an observer to a LifecycleRegistry must happen on the main thread, so the
            // registration goes through LifecycleTasks.runOnMainThread.
            LifecycleTasks.runOnMainThread {
                lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        when (event) {
                            Lifecycle.Event.ON_DESTROY -> {
                                if (this@fragmentAssembleInit is ServiceProvider) {
                                    run {
                                        val interfaces = this@fragmentAssembleInit.javaClass.interfaces
                                        var cls: Class<*>? = this@fragmentAssembleInit.javaClass
                                        // Runs whether or not the concrete class itself declares
                                        // an interface; the walk detaches the same interfaces the
                                        // attach walk registered.
                                        if (interfaces != null) {
                                            while (cls != null && cls != Any::class.java) {
                                                val endInterfaces = cls?.interfaces ?: break
                                                endInterfaces.filter { serviceClazz -> ServiceProvider::class.java.isAssignableFrom(serviceClazz) }
                                                        .forEach { item -> it.detachService(item, this@fragmentAssembleInit) }

                                                cls = cls?.superclass
                                            }
                                        }
                                    }
                                }
                                // removeComponent can run more than once for the same fragment:
                                // here and in one of the FragmentManager callbacks below.
                                activityAssembler.removeComponent(this@fragmentAssembleInit)
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
        }
        // The service component is registered whether or not an attach happened, so a later call
        // for this fragment finds it and skips this block.
        activityAssembler.addServiceComponent(this, serviceComponent!!)
    }

    // with no view yet, the supervisor starts its view in onFragmentViewCreated
    val isFragment = view == null
    var isSupervisorNew = false
    // An existing supervisor is reused as is; the callbacks and the deferred view start below are
    // set up only when it is first created.
    val supervisor = activityAssembler.getSupervisor(this)
            ?: run {
                val context = ContextProvider.provideFragmentContext(this)

                AssemSupervisor.create(
                        provider = this,
                        context = context,
                        componentOfAssembler = activityComponent!!,
                        componentOfService = serviceComponent!!
                ).also {
                    // Marks that this call created the supervisor; the trace task captures the
                    // flag and passes it to AssemblePerformanceParams.
                    isSupervisorNew = true
                    // If fragmentManager is null, no callbacks are registered, so neither the
                    // deferred startView/assemble nor this teardown happens. The false argument
                    // keeps the callbacks to fragments of this manager, not of its child managers.
                    fragmentManager?.registerFragmentLifecycleCallbacks(
                            object : FragmentManager.FragmentLifecycleCallbacks() {
                                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                                    super.onFragmentDestroyed(fm, f)
                                    // clearDelayToOnDestroy picks which single callback
                                    // disassembles: fragment destruction when true, view
                                    // destruction when false.
                                    if (clearDelayToOnDestroy && f == this@fragmentAssembleInit) {
                                        it.disassemble()
                                        activityAssembler.removeComponent(f)
                                    }
                                    // The callbacks see every fragment of the manager, so they are
                                    // unregistered only when this fragment is destroyed.
                                    if (f == this@fragmentAssembleInit) {
                                        this@fragmentAssembleInit.fragmentManager?.unregisterFragmentLifecycleCallbacks(
                                                this
                                        )
                                    }
                                }

                                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                                    // isFragment was fixed when init ran, so only a fragment that
                                    // had no view then assembles here; the decorView check keeps
                                    // an already started view from being started again.
                                    if (isFragment && f == this@fragmentAssembleInit) {
                                        if (it.decorView == null) {
                                            it.startView(v)
                                        }
                                        it.assemble()
                                    }
                                }

                                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                                    super.onFragmentViewDestroyed(fm, f)
                                    if (f == this@fragmentAssembleInit) {
                                        if (!clearDelayToOnDestroy) {
                                            it.disassemble()
                                            activityAssembler.removeComponent(f)
                                        }
                                    }
                                }
                            },
                            false
                    )
                    // isUsePreStartView is true only when the fragment already had a view at init,
                    // the case where startView is called directly below.
                    activityAssembler.addSupervisor(this, it)
                    it.isUsePreStartView = !isFragment
                }
            }

    // With a view present, startView runs on every init call, even when the supervisor was reused.
    if (!isFragment) {
        supervisor.startView(requireNotNull(view))
    }

    // Binding runs after the supervisor and its view start are set up, and the possibly null
    // scheduler is passed straight through.
    AssemblerBinder.bindScheduler(this, scheduler, supervisor, activityAssembler)
    AssemblePerformanceEvent.EVENT.let {
        val key = this.hashCode().toString()
        if (TraceConfig.isEnabled()) {
            if (TraceManager.listeners.size > 0) {
                TraceManager.listeners.forEach { listener -> listener.onStop(it) }
            }
            if (DurationReporter.isEnabled(it)) {
                val end = TraceManager.currentTime()
                // The thread is captured now because the posted task may run elsewhere.
                val calledInMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceManager.post {
                    // Removing the start entry both fetches it and frees the slot; if none is
                    // found, nothing is reported.
                    val startTime = TraceManager.traceTimeMap.remove(TraceManager.getTraceId(it, key))
                            as Long? ?: return@post

                    DurationReporter.let { reporter ->
                        if (!reporter.isEnabled(it)) {
                            return@post
                        }

                        // Example: a start of 1000 and an end of 1030 give 30, reported with the
                        // hash tag and the main-thread flag.
                        val durationInMs = end - startTime
                        AssemblePerformanceParams(this, isSupervisorNew, AssemScene.FRAGMENT)
                                .apply {
                                    setDuration(durationInMs)
                                    setAssemblerTag(key)
                                    setIsMainThread(calledInMainThread)
                                }
                                .let { info ->
                                    reporter.report(it, info)
                                }
                    }
                }
            }
        }
    }
    // The activity-wide Assembler is returned, not the fragment's supervisor.
    return activityAssembler
}
