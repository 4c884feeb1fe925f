/*
 * Does the same component, service component and supervisor setup for a UIAssem, parented under
 * the host given by its supervisor's getAssemblerHost, and returns null without doing anything
 * when no activity is found for it. A new supervisor starts on the container view if one exists,
 * otherwise on the first view given to a one-shot ViewAttacher listener, and is then bound to the
 * UIAssem. Unlike the fragment path, no service providers are attached, and teardown only removes
 * the component on ON_DESTROY. Setup is bracketed by the same tracing and duration report, tagged
 * with the UI_ASSEM scene.
 */
package com.bytedance.assem.arch.extensions.assemble

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemSupervisor
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.core.ViewAttacher
import assem.performance.AssemScene
import assem.performance.AssemblePerformanceEvent
import assem.performance.AssemblePerformanceParams
import scheduling.AssemblerBinder
import scheduling.ContextProvider
import scheduling.Scheduler
import assem.event.DurationReporter
import assem.event.TraceConfig
import tracing.TraceManager
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.core.AssemEnvironment
import com.bytedance.assem.arch.core.LifecycleTasks

/**
 * Delegates to the private implementation; a null result means no activity was found.
 */
fun UIAssem.uiAssemAssembleInit(scheduler: Scheduler?): Assembler? {
    return uiAssemAssembleInitOnline(this, scheduler)
}

private fun uiAssemAssembleInitOnline(e: UIAssem, scheduler: Scheduler?): Assembler? {
    // Returns before tracing starts, so a missing activity leaves no start entry in the trace map.
    val activity = AssemActivityUtils.getActivity(e) ?: return null
    AssemblePerformanceEvent.EVENT.let {
        val key = e.hashCode().toString()
        if (TraceConfig.isEnabled()) {
            if (TraceManager.listeners.size > 0) {
                TraceManager.listeners.forEach { listener -> listener.onStart(it) }
            }
            if (DurationReporter.isEnabled(it)) {
                val start = TraceManager.currentTime()
                TraceManager.post {
                    TraceManager.traceTimeMap[TraceManager.getTraceId(it, key)] = start
                }
            }
        }
    }

    val assembler = Assembler.defaultFactory[activity]
    var component = assembler.getComponent(e)

    if (component == null) {
        // The parent is found through e.supervisor.getAssemblerHost(), read here before this
        // function creates or binds any supervisor for e.
        val host = e.supervisor.getAssemblerHost()
        val parentComponent = assembler.getComponent(host)
        component = AssemblerComponent(parentComponent).also {
            if (AssemEnvironment.isCheckEnabled()) {
                // failures of the environment check are ignored
                try {
                    AssemEnvironment.runCheck()
                } catch (ignored: Throwable) {
                }
            }
            assembler.addComponent(e, it)
        }
    }

    var serviceComponent = assembler.getServiceComponent(e)
    if (serviceComponent == null) {
        val parentServiceComponent = assembler.getServiceComponent(e.supervisor.getAssemblerHost())
        // The service component only links to its parent; nothing is attached to it here.
        serviceComponent = AssemComponentProvider(parentServiceComponent)
        assembler.addServiceComponent(e, serviceComponent)
    }

    var isSupervisorNew = false

    // The whole also block runs only when a supervisor is created; a reused one skips the view
    // start, the lifecycle observer and bindTo.
    val supervisor = assembler.getSupervisor(e) ?: AssemSupervisor.create(
            provider = e,
            context = ContextProvider.provide(e, activity),
            componentOfAssembler = component!!,
            componentOfService = serviceComponent!!
    ).also {
        isSupervisorNew = true
        if (e.hasContainerView()) {
            it.startView(e.containerView)
        } else {
            // The listener removes itself on the first attach, so startView runs at most once
            // through it, and is skipped if decorView is already set.
            e.addListener(object : ViewAttacher {
                override fun attach(view: View) {
                    e.removeListener(this)
                    if (it.decorView == null) {
                        it.startView(view)
                    }
                }
            })
        }

        assembler.addSupervisor(e, it)

        // On ON_DESTROY only the component is removed; the service component and the supervisor
        // are left in the assembler here.
        LifecycleTasks.runOnMainThread {
            e.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> assembler.removeComponent(e)
                        else -> {
                        }
                    }
                }
            })
        }

        // Copies the UIAssem's own setting instead of deriving it from whether a view exists, as
        // the fragment path does.
        it.isUsePreStartView = e.isUsePreStartView

        // Binding comes last, after the supervisor is registered with the assembler.
        e.bindTo(it, e)
    }

    AssemblerBinder.bindScheduler(e, scheduler, supervisor, assembler)
    AssemblePerformanceEvent.EVENT.let {
        val key = e.hashCode().toString()
        if (TraceConfig.isEnabled()) {
            if (TraceManager.listeners.size > 0) {
                TraceManager.listeners.forEach { listener -> listener.onStop(it) }
            }
            if (DurationReporter.isEnabled(it)) {
                val end = TraceManager.currentTime()
                val calledInMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceManager.post {
                    // As in the fragment path, the start time is removed by key and the duration
                    // is end minus start, reported with isSupervisorNew.
                    val startTime = TraceManager.traceTimeMap.remove(TraceManager.getTraceId(it, key))
                            as Long? ?: return@post

                    DurationReporter.let { reporter ->
                        if (!reporter.isEnabled(it)) {
                            return@post
                        }

                        val durationInMs = end - startTime
                        AssemblePerformanceParams(e, isSupervisorNew, AssemScene.UI_ASSEM)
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

    // Returns the activity's Assembler whether the supervisor was new or reused.
    return assembler
}
