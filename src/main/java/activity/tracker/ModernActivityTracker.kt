/*
 * Tracks activities through lifecycle callbacks, keeping weak sets of started and resumed
 * activities and a list of live ones ordered by creation. backgroundFlag is null before the first
 * resume, false in foreground and true after the last started activity stops. The first resume
 * only sets it to false, while a later resume from background also notifies listeners. A stop into
 * background stores its time with value 0 in a bounded map, and the next foreground time
 * overwrites the entry that ActivityResolver.latestEntry returns.
 */
package activity.tracker

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.MainThread
import app.btm.util.ActivityResolver
import app.btm.util.WeakKey
import java.util.Collections
import java.util.LinkedList
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

object ModernActivityTracker: ActivityTracker {
    
    private var topRef: WeakKey<Activity>? = null
    private val createdActivities: LinkedList<Activity> = LinkedList<Activity>()
    /**
     * Three states: null until the first resume, false while in foreground, true in background.
     */
    private var backgroundFlag: Boolean? = null
    private var startTime: Long = 0L
    private var foregroundTime = 0L
    private var backgroundTime = 0L
    /**
     * Weak keys let a collected activity drop out of these sets; the values are only the
     * placeholder.
     */
    private val startedActivities = WeakHashMap<Activity, Any>()
    private val resumedActivities = WeakHashMap<Activity, Any>()
    private val placeholder = Any()
    /**
     * Listeners are held weakly, so a listener with no other strong reference stops getting
     * callbacks once collected.
     */
    private val listeners = WeakHashMap<ActivitySwitchListener, Any>()
    private val recentTimes: RecentTimes = RecentTimes()
    private var synchronizedTimes: MutableMap<Long, Long> = Collections.synchronizedMap<Long, Long>(recentTimes)
    
    @MainThread
    override fun isForeground() = backgroundFlag == false
    
    override fun addListener(listener: ActivitySwitchListener?) {
        if (listener != null && !listeners.containsKey(listener)) {
            listeners[listener] = placeholder
        }
    }
    
    @Synchronized
    override fun getTopActivity(): Activity? {
        return topRef?.get()
    }
    
    /**
     * Exposes the backing list itself, so callers see later changes.
     */
    override val activityStack: List<Activity> get() = createdActivities

    override fun getResumedActivities(): Set<Activity> {
        // A live view of the weak map's keys, not a copy.
        return resumedActivities.keys
    }
    
    @MainThread
    override fun getSwitchTimeMap(startTime: Long, endTime: Long): ConcurrentHashMap<Long, Long> {
        val resultMap = ConcurrentHashMap<Long, Long> ()
        // Only entries with a positive value, meaning a foreground time has been written, are
        // returned; both range bounds are exclusive.
        for (entry in synchronizedTimes) {
            val timestamp = entry.key
            if (timestamp > startTime && timestamp < endTime) {
                if (entry.value > 0){
                    resultMap.put(timestamp, entry.value)
                }
            }
        }
        return resultMap
    }
    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing first moves a re-created activity to the end, so the list has no duplicates and
        // is ordered by latest creation.
        createdActivities.remove(activity)
        createdActivities.add(activity)
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdActivities.remove(activity)
        if (createdActivities.size == 0) {
            startTime = 0L
        }
    }

    override fun onActivityResumed(activity: Activity) {
        topRef = WeakKey(activity)
        resumedActivities[activity] = placeholder
        val wasBackground = backgroundFlag
        // First resume after launch: records the foreground time but calls no listener, because no
        // background switch came before it.
        if (wasBackground == null) {
            backgroundFlag = false
            foregroundTime = System.currentTimeMillis()
            val entry = ActivityResolver.latestEntry(synchronizedTimes)
            if (entry != null){
                synchronizedTimes.put(entry.key,foregroundTime)
            }
        } else if (wasBackground) {
            backgroundFlag = false
            foregroundTime = System.currentTimeMillis()
            val entry = ActivityResolver.latestEntry(synchronizedTimes)
            if (entry != null){
                synchronizedTimes.put(entry.key,foregroundTime)
            }
            if (listeners.isNotEmpty()) {
                for (listener in listeners.keys) {
                    listener.onForeground(activity)
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        topRef = null
        resumedActivities.remove(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities.remove(activity)
        // Background only when the last started activity stops; when A opens B, B starts before A
        // stops, so A's stop leaves B in the set and dispatches nothing.
        if (backgroundFlag == false && startedActivities.isEmpty()) {
            backgroundFlag = true
            backgroundTime = System.currentTimeMillis()
            // Value 0 marks an open background period, which the next resume from background fills
            // in.
            synchronizedTimes.put(backgroundTime,0)
            if (listeners.isNotEmpty()) {
                for (listener in listeners.keys) {
                    listener.onBackground(activity)
                }
            }
        }
    }
    
    override fun onActivityStarted(activity: Activity) {
        startedActivities[activity] = placeholder
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    
    // Keeps only the most recent switch times
    private class RecentTimes : LinkedHashMap<Long, Long>() {
        /**
         * After a new key is added and the size reaches 200, the eldest entry is evicted, so the
         * map holds at most 199 entries.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, Long>?): Boolean {
            return this.size >= 200
        }
    }
}
