package activity.tracker

import android.app.Activity
import android.app.Application
import java.util.concurrent.ConcurrentHashMap

interface ActivityTracker: Application.ActivityLifecycleCallbacks{
    
    
    fun isForeground(): Boolean
    
    fun addListener(listener: ActivitySwitchListener?)
    
    fun getTopActivity(): Activity?
    
    fun getResumedActivities(): Set<Activity>

    /** The created activities that are not destroyed yet, oldest first. */
    val activityStack: List<Activity>

    /** The activities shown now. */
    fun getTopActivities(): List<Activity> = getResumedActivities().toList()
    
    /**
     * Only switches with a recorded return time and a key strictly between the bounds are
     * returned.
     */
    fun getSwitchTimeMap(startTime: Long = 0L, endTime: Long = Long.MAX_VALUE): ConcurrentHashMap<Long, Long>
    
}
