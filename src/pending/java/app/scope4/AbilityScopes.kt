/*
 * Finds which VScope provides an ability for a lifecycle owner, and removes an ability's source
 * from a scope. scopeOfAbility maps the ability class through ApiFactory and passes it to
 * findScope. findScope walks outward from the owner via parentOf, tests each object's class and
 * superclasses against abilitiesOf, and returns the first match's declaredScope. When tracing is
 * on, the lookup calls the listeners' start and end hooks and times itself through posted tasks.
 * Assem and VScopeble owners go to findAssemScope and findVScopebleScope instead.
 */
package app.scope4

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import app.abilitytrace.AbilityTracePoints
import app.assem.AssemEnvironment
import app.assem.AssemLogger
import app.scope2.VScope
import app.scope2.removeSource
import app.tracing.ActivityHierarchyTracker
import app.tracing.DurationReporter
import app.tracing.DurationSample
import app.tracing.TraceConfig
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.provider.VScopeble
import com.bytedance.provider.impl.GScope

fun scopeOfAbility(ability: Class<Any>, owner: LifecycleOwner): VScope {
    return findScopeForAbility(ability, owner)
}

private fun Class<Any>.resolveAbilityClass(): Class<Any> {
    return ApiFactory.resolveApiClass(this)
}

fun findScope(target: Class<Any>?, lifecycleOwner: LifecycleOwner): VScope {
    // GScope is returned at once, with no owner walk and no tracing.
    if (target == GScope::class.java) {
        return GScope
    }

    val tracker = ActivityHierarchyTracker
    val point = AbilityTracePoints.FIND_SCOPE
    if (TraceConfig.isEnabled()) {
        if (tracker.getActivityMap().size > 0) {
            for (listener in tracker.getActivityMap()) {
                listener.onTraceStart(point)
            }
        }

        // The start time is saved by a posted task under a key built from the point and the fixed
        // scene "default", where the matching end task looks for it.
        if (DurationReporter.shouldReport(point)) {
            val start = tracker.now()
            tracker.post {
                ActivityHierarchyTracker.getActivityDataMap().put(
                    ActivityHierarchyTracker.buildKey(point, "default"),
                    start,
                )
            }
        }
    }

    // Walk up the owner chain and its class hierarchy until a class declares the ability.
    var currentParentOwner: Any? = lifecycleOwner
    while (currentParentOwner != null) {
        var currentClazz: Class<*>? = currentParentOwner::class.java
        // Climbing superclasses lets an ability declared on a base class match an owner that is a
        // subclass.
        while (currentClazz != null) {
            if (target in currentClazz.abilitiesOf()) {
                val scope = currentParentOwner.declaredScope()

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
                                .remove(ActivityHierarchyTracker.buildKey(point, "default")) ?: return@post
                            if (!DurationReporter.shouldReport(point)) return@post

                            // For example, a start of 100 and an end of 145 give a duration of 45
                            // in tracker.now() units.
                            val diffs = end - startTime
                            val sample = DurationSample()
                            sample.recordDuration(diffs)
                            sample.recordScene("default")
                            sample.recordMainThread(isMain)
                            DurationReporter.report(point, sample)
                        }
                    }
                }
                return scope
            }
            currentClazz = currentClazz.superclass
        }
        currentParentOwner = currentParentOwner.parentOf()
    }
    // Reached only after every owner up the parentOf chain, and every superclass of each, has been
    // checked with no match.
    throw IllegalAccessException("can not find scope define for lifecycleOwner! $lifecycleOwner")
}

private fun findScopeForAbility(ability: Class<Any>, lifecycleOwner: LifecycleOwner): VScope {
    return findScope(ability.resolveAbilityClass(), lifecycleOwner)
}

/**
 * For class a.B and a null suffix, the tag is "ability-tag-a.B-".
 */
fun abilityTag(clazz: Class<Any>, suffix: String?): String {
    return "ability-tag-${clazz.name}-${suffix.orEmpty()}"
}

private fun flushQuietly(msg: () -> String) {
    val logger = AssemLogger
    val environment = AssemEnvironment
    if (environment.loggingEnabled()) {
        try {
            environment.logWriter()
        } catch (e: Throwable) {
            // Logging failures are ignored.
        }
    }
}

fun unloadAbility(scope: VScope, clazz: Class<Any>, tag: String? = null) {
    flushQuietly {
        "unload ability for ${scope.getHost()}, clazz is ${clazz.name}"
    }
    val sourceKey = abilityTag(clazz, tag) ?: "source_default_key"
    // Removal targets the ScopeHolder source keyed by this class and tag.
    scope.removeSource(ScopeHolder::class.java, sourceKey)
}

fun Assem.scopeOfAssem(): VScope {
    // The direct branch skips findAssemScope, so no parent is attached and no tracing happens.
    return if (AssemEnvironment.useDirectAssemScope()) {
        k0()
    } else {
        findAssemScope(this)
    }
}

fun VScopeble.scopeOfVScopeble(): VScope {
    return findVScopebleScope(this)
}
