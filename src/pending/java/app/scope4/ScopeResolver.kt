/*
 * Finds or builds the VScope for activities, fragments, Assem and VScopeble objects. scopeOf picks
 * a resolver by runtime type. findAssemScope returns the assem itself, and first attaches it to
 * its parent's scope when its a().k() result is GScope. findVScopebleScope returns a cached scope
 * for the class name when the cache manager has one. Otherwise it gets a LogicScope-building
 * result from a ScopeViewModel, attaches the parent and stores the result. Both builders use the
 * same tracing pattern: listeners get start and end hooks, and a start time posted under a
 * point-and-name key is removed by a posted end task that reports the duration.
 */
package app.scope4

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.scope2.ScopeProvider
import app.scope2.VLogger
import app.scope2.VScope
import app.scope2.activityScope
import app.scope2.attachParentProvider
import app.scope2.attachVScope
import app.scope2.fragmentScope
import app.tracing.ActivityHierarchyTracker
import app.tracing.DurationReporter
import app.tracing.TraceConfig
import app.tracing.extractFileName
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.provider.LogicScope
import com.bytedance.assem.provider.VScopeble
import com.bytedance.provider.VScopeCacheManager
import com.bytedance.provider.impl.GScope
import com.bytedance.provider.vm.ScopeViewModel
import performance.vscope.VScopePerformanceEvent
import performance.vscope.VScopeTracePoints

/**
 * The first matching type wins. Any other type yields null, so callers can throw their own error.
 */
fun scopeOf(owner: Any): VScope? {
    return when (owner) {
        is FragmentActivity -> owner.activityScope()
        is Fragment -> owner.fragmentScope()
        is Assem -> findAssemScope(owner)
        is VScopeble -> findVScopebleScope(owner)
        is VScope -> owner
        else -> null
    }
}

fun findAssemScope(assem: Assem): VScope {
    // This name serves as the trace scene and is also part of the timing key.
    val assemName = assem.extractFileName()
    val tracker = ActivityHierarchyTracker
    val point = VScopeTracePoints.CREATE_SCOPE
    if (TraceConfig.isEnabled()) {
        if (tracker.getActivityMap().size > 0) {
            for (listener in tracker.getActivityMap()) {
                listener.onTraceStart(point)
            }
        }

        if (DurationReporter.shouldReport(point)) {
            val start = tracker.now()
            tracker.post {
                ActivityHierarchyTracker.getActivityDataMap().put(
                    ActivityHierarchyTracker.buildKey(point, assemName),
                    start,
                )
            }
        }
    }

    // A result other than GScope leads to an early return, after only closing the trace. GScope
    // leads on to the parent attaching below.
    if (assem.a().k() != GScope) {
        if (TraceConfig.isEnabled()) {
            if (tracker.getActivityMap().size > 0) {
                for (listener in tracker.getActivityMap()) {
                    listener.onTraceEnd(point)
                }
            }

            if (DurationReporter.shouldReport(point)) {
                val end = tracker.now()
                val isMain = Thread.currentThread() == Looper.getMainLooper().thread
                tracker.post {
                    val startTime = ActivityHierarchyTracker.getActivityDataMap()
                        .remove(ActivityHierarchyTracker.buildKey(point, assemName)) ?: return@post
                    // Reporting is checked again when the task runs, since it may have been turned
                    // off after the end time was taken.
                    if (!DurationReporter.shouldReport(point)) return@post

                    // For example, a start of 200 and an end of 230 report a duration of 30 with
                    // scene assemName.
                    val diffs = end - startTime
                    val sample = VScopePerformanceEvent("assem", assem)
                    sample.recordDuration(diffs)
                    sample.recordScene(assemName)
                    sample.recordMainThread(isMain)
                    DurationReporter.report(point, sample)
                }
            }
        }
        // Assem is itself a VScope, since the assem is what gets returned as the scope.
        return assem
    }

    // The assem still sits on the global scope, so hook it to its parent's scope.
    if (VLogger.getVerboseEnabled()) {
        assem.attachParentProvider(false, object : ScopeProvider {
            override fun getScope(): VScope {
                val targetScope = scopeOf(assem.h0())
                return targetScope ?: throw IllegalAccessException(
                    "can not find parent scope for assem: ${assem}.parent",
                )
            }
        })
    } else {
        val targetScope = scopeOf(assem.h0())
            ?: throw IllegalAccessException("can not find parent scope for assem: ${assem}.parent")
        assem.attachVScope(targetScope)
    }

    // This end trace follows both attach branches and reports the same kind of assem sample as the
    // early return.
    if (TraceConfig.isEnabled()) {
        if (tracker.getActivityMap().size > 0) {
            for (listener in tracker.getActivityMap()) {
                listener.onTraceEnd(point)
            }
        }

        if (DurationReporter.shouldReport(point)) {
            val end = tracker.now()
            val isMain = Thread.currentThread() == Looper.getMainLooper().thread
            tracker.post {
                val startTime = ActivityHierarchyTracker.getActivityDataMap()
                    .remove(ActivityHierarchyTracker.buildKey(point, assemName)) ?: return@post
                if (!DurationReporter.shouldReport(point)) return@post

                val diffs = end - startTime
                val sample = VScopePerformanceEvent("assem", assem)
                sample.recordDuration(diffs)
                sample.recordScene(assemName)
                sample.recordMainThread(isMain)
                DurationReporter.report(point, sample)
            }
        }
    }
    return assem
}

fun findVScopebleScope(vScopeble: VScopeble): VScope {
    // The file name supplies the trace scene, the timing key and the cache key.
    val className = vScopeble.extractFileName()
    val tracker = ActivityHierarchyTracker
    val point = VScopeTracePoints.CREATE_SCOPE
    if (TraceConfig.isEnabled()) {
        if (tracker.getActivityMap().size > 0) {
            for (listener in tracker.getActivityMap()) {
                listener.onTraceStart(point)
            }
        }

        if (DurationReporter.shouldReport(point)) {
            val start = tracker.now()
            tracker.post {
                ActivityHierarchyTracker.getActivityDataMap().put(
                    ActivityHierarchyTracker.buildKey(point, className),
                    start,
                )
            }
        }
    }

    val vScopebleClassKey = className + "_vscopeble"
    val cacheManager = VScopeCacheManager
    val scope = cacheManager.b(vScopebleClassKey)
    // On a hit, the scope is re-attached to vScopeble.i() when that is non-null. Its trace sample
    // takes an extra true argument that the miss path leaves out.
    if (scope != null) {
        val parentScope = vScopeble.i()
        if (parentScope != null) {
            scope.attachVScope(parentScope)
        }

        if (TraceConfig.isEnabled()) {
            if (tracker.getActivityMap().size > 0) {
                for (listener in tracker.getActivityMap()) {
                    listener.onTraceEnd(point)
                }
            }

            if (DurationReporter.shouldReport(point)) {
                val end = tracker.now()
                val isMain = Thread.currentThread() == Looper.getMainLooper().thread
                tracker.post {
                    val startTime = ActivityHierarchyTracker.getActivityDataMap()
                        .remove(ActivityHierarchyTracker.buildKey(point, className)) ?: return@post
                    if (!DurationReporter.shouldReport(point)) return@post

                    val diffs = end - startTime
                    val sample = VScopePerformanceEvent("vscopeble", vScopeble, true)
                    sample.recordDuration(diffs)
                    sample.recordScene(className)
                    sample.recordMainThread(isMain)
                    DurationReporter.report(point, sample)
                }
            }
        }
        return scope
    }

    // The ScopeViewModel comes from a provider over vScopeble.K(). Its lambda, keyed
    // "assem_logic_scope", builds a LogicScope for this vScopeble attached to i(), and throws if
    // i() is null.
    val newScope = ViewModelProvider(vScopeble.K()).get(ScopeViewModel::class.java).b("assem_logic_scope") {
        val assemScope1 = vScopeble.i() ?: throw IllegalAccessException("can not find parent scope")
        val logicScope = LogicScope(vScopeble)
        logicScope.attachVScope(assemScope1)
        logicScope
    }

    // Attaching again after the view model call gives the returned scope the current parent, even
    // when the lambda did not run.
    val parentScope = vScopeble.i()
    if (parentScope != null) {
        newScope.attachVScope(parentScope)
    }

    // The key string equals vScopebleClassKey, so it matches the one passed to the lookup above.
    cacheManager.c(className + "_vscopeble", newScope, vScopeble)

    if (TraceConfig.isEnabled()) {
        if (tracker.getActivityMap().size > 0) {
            for (listener in tracker.getActivityMap()) {
                listener.onTraceEnd(point)
            }
        }

        if (DurationReporter.shouldReport(point)) {
            val end = tracker.now()
            val isMain = Thread.currentThread() == Looper.getMainLooper().thread
            tracker.post {
                val startTime = ActivityHierarchyTracker.getActivityDataMap()
                    .remove(ActivityHierarchyTracker.buildKey(point, className)) ?: return@post
                if (!DurationReporter.shouldReport(point)) return@post

                val diffs = end - startTime
                val sample = VScopePerformanceEvent("vscopeble", vScopeble)
                sample.recordDuration(diffs)
                sample.recordScene(className)
                sample.recordMainThread(isMain)
                DurationReporter.report(point, sample)
            }
        }
    }
    // The scope returned is the one just obtained, not a new read from the cache.
    return newScope
}
