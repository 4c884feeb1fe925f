/*
 * Tracks the app's activities through lifecycle callbacks to tell foreground from background,
 * notify listeners and log switch times. Resume and stop compare activity hash codes through
 * lastResumedHash: a resume while it is 0 dispatches foreground, and a stop of the activity whose
 * hash is stored clears it and dispatches background. Each background switch adds a timestamp with
 * value 0 to a bounded map. The next foreground switch writes its own time into the entry that
 * ActivityResolver.latestEntry returns, and getSwitchTimeMap reads back the filled pairs within a
 * time range.
 */
package activity.tracker

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import app.btm.util.ActivityResolver
import app.btm.util.WeakKey
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object LegacyActivityTracker : ActivityTracker {
    private val listeners: MutableSet<ActivitySwitchListener> = mutableSetOf<ActivitySwitchListener>()
    /**
     * Weak reference to the last resumed activity; cleared on pause, so getTopActivity returns
     * null between a pause and the next resume.
     */
    private var topRef: WeakKey<Activity>? = null
    /**
     * Count of created but not yet destroyed activities; when it reaches 0, startTime is reset.
     */
    private var createdCount = 0
    override val activityStack = java.util.LinkedList<Activity>()
    /**
     * Hash of the activity that last resumed, or 0 after a background switch; 0 makes the next
     * resume a foreground switch.
     */
    private var lastResumedHash = 0
    
    @Volatile
    private var paused: Boolean = false
    
    // 0: background; 1: foreground
    @Volatile
    private var state: Int = -1
    private var startTime: Long = 0L
    private var foregroundTime = 0L
    private var backgroundTime = 0L
    private val recentTimes: RecentTimesLegacy = RecentTimesLegacy()
    
    /**
     * Every read and write of switch times goes through this wrapper, which locks on itself.
     */
    private var synchronizedTimes: MutableMap<Long, Long> = Collections.synchronizedMap<Long, Long>(recentTimes)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        paused = false
        createdCount++
        activityStack.add(activity)
        startTime = SystemClock.elapsedRealtime()
    }
    
    override fun onActivityStarted(activity: Activity) {
    }
    
    override fun onActivityResumed(activity: Activity) {
        paused = false
        state = 1
        // Example: A is resumed and opens B; A pauses and B resumes with previousHash equal to A's
        // hash, so nothing is dispatched, and A's later stop does not match B's stored hash, so no
        // background switch is dispatched either.
        val previousHash = lastResumedHash
        lastResumedHash = activity.hashCode()
        topRef = WeakKey(activity)
        if (previousHash == 0) {
            dispatchForeground(activity)
        }
    }
    
    override fun onActivityDestroyed(activity: Activity) {
        createdCount--
        activityStack.remove(activity)
        if (createdCount == 0){
            startTime = 0L
        }
    }
    
    override fun onActivityPaused(activity: Activity) {
        paused = true
        // Stores a nonzero hash when a pause arrives with none stored, so the matching stop can
        // still dispatch background.
        if (lastResumedHash == 0){
            lastResumedHash = activity.hashCode()
        }
        topRef = null
    }
    
    override fun onActivityStopped(activity: Activity) {
        paused = false
        // Only the stop of the last resumed activity counts as leaving; clearing the hash makes
        // the next resume dispatch foreground.
        if (activity.hashCode() == lastResumedHash) {
            lastResumedHash = 0
            dispatchBackground(activity)
        }
    }
    
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    
    private fun dispatchBackground(activity: Activity) {
        state = 0
        backgroundTime = System.currentTimeMillis()
        // Value 0 marks a background period that has not ended; getSwitchTimeMap skips it until a
        // foreground time replaces it.
        synchronizedTimes.put(backgroundTime,0)
        for (listener in listeners){
            listener.onBackground(activity)
        }
    }
    
    private fun dispatchForeground(activity: Activity) {
        state = 1
        foregroundTime = System.currentTimeMillis()
        // Closes the pending entry by storing the foreground time under its background timestamp.
        val entry = ActivityResolver.latestEntry(synchronizedTimes)
        if (entry != null){
            synchronizedTimes.put(entry.key,foregroundTime)
        }
        for (listener in listeners){
            listener.onForeground(activity)
        }
    }
    
    /**
     * State 1 is set on resume and 0 on background.
     */
    override fun isForeground() = state == 1
    
    override fun addListener(listener: ActivitySwitchListener?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }
    
    override fun getTopActivity(): Activity? {
        return topRef?.get()
    }
    
    override fun getResumedActivities(): Set<Activity> {
        return mutableSetOf<Activity>()
    }
    
    override fun getSwitchTimeMap(startTime: Long, endTime: Long): ConcurrentHashMap<Long, Long> {
        val resultMap = ConcurrentHashMap<Long, Long>()
        // Iterating a synchronized map is not itself locked, so this loop holds the map's lock.
        synchronized(synchronizedTimes) {
            for (entry in synchronizedTimes) {
                val timestamp = entry.key
                // Both bounds are exclusive, so a switch exactly at startTime or endTime is left
                // out.
                if (timestamp > startTime && timestamp < endTime && entry.value > 0){
                    resultMap.put(timestamp, entry.value)
                }
            }
        }
        return resultMap
    }
    
    // Keeps only the most recent switch times
    private class RecentTimesLegacy : LinkedHashMap<Long, Long>() {
        /**
         * Runs after each new key; when the size reaches 200 the eldest entry is dropped, so at
         * most 199 pairs remain. Updating an existing key adds no entry and evicts nothing.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, Long>?): Boolean {
            return this.size >= 200
        }
    }
}
