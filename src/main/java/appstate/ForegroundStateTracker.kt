/*
 * Tracks whether the app is in the foreground as a record of pid, foreground flag and
 * elapsed-realtime timestamp. The record is always kept in local fields. When a memory-mapped
 * buffer and file channel are present, it is also written there under a file lock, so any process
 * mapping the same buffer reads the latest writer. init records the starting flag once per
 * process, and setForegroundState2 records later changes. getForegroundState answers "foreground"
 * from local signals where it can, and otherwise reads the shared record, demoting it when its pid
 * is dead.
 */
package appstate

import android.app.ActivityManager
import android.app.Application
import android.os.Process
import android.os.SystemClock
import app.compat.CompatHelper
import hookmap.AppOpsPermissionHelper
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object ForegroundStateTracker {

    private var sharedBuffer: MappedByteBuffer? = null
    private var channel: FileChannel? = null
    private var application: Application? = null

    private val stateLock = Any()

    private var localForeground: Boolean = true //可能的setForeground早于 init
    /**
     * Both values are taken once, when the object loads; setForegroundState2 later moves
     * startElapsedTime, but timeOffset is never recomputed.
     */
    private var startElapsedTime: Long = SystemClock.elapsedRealtime()
    private var timeOffset: Long = System.currentTimeMillis() - startElapsedTime


    private val isAppForeground: Boolean
        get() {
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // Importance values at or below 100 (ActivityManager's foreground level) count as
            // foreground.
            val launchFromUser = runningAppProcessInfo.importance <= 100
            return launchFromUser
        }

    private fun canUseSharedLock(): Boolean {
        return false;
    }


    /**
     * time is an elapsed-realtime value, not wall-clock; pass it through toWallClock to get epoch
     * milliseconds.
     */
    data class ForegroundState(val pid: Int, val foreground: Boolean, val time:Long)

    /**
     * Reads the shared record only while the channel is open, and falls back to the local flag and
     * timestamp otherwise.
     */
    private fun readForegroundState(): ForegroundState {
        if (channel == null || sharedBuffer == null) {
            return ForegroundState(Process.myPid(), localForeground, startElapsedTime)
        }
        synchronized(stateLock) {
            if (channel!!.isOpen || canUseSharedLock()) {
                val lock = channel!!.lock()
                // Buffer layout from offset 0: a 4-byte pid, a 1-byte flag where 1 means
                // foreground, and an 8-byte elapsed time, 13 bytes in all.
                sharedBuffer!!.position(0)
                val pid = sharedBuffer!!.int
                val foreground = sharedBuffer!!.get() == 1.toByte()
                val timeElapsed = sharedBuffer!!.long
                lock.release()
                return ForegroundState(pid, foreground, timeElapsed)
            }
        }
        return ForegroundState(Process.myPid(), localForeground, startElapsedTime)

    }


    /**
     * 返回所有进程中最顶层的前台状态（pid, 是否前台, 时间戳）
     */
    fun getForegroundState(): ForegroundState {
        //找不到前台时，假设应用在前台
        if (null == application || null == sharedBuffer
            || localForeground
            || this.isAppForeground
        ) {
            // Any local sign of foreground wins without touching the buffer, and so does a missing
            // application or buffer; the timestamp is the last local change.
            return ForegroundState(Process.myPid(), true, startElapsedTime)
        }
        val tempState = try {
            readForegroundState()
        } catch (e: Throwable) {
            CompatHelper.logDebug(ForegroundStateTracker::class.java.simpleName ,"getForegroundState: $e")
            return ForegroundState(Process.myPid(), localForeground, startElapsedTime)
        }

        // A record whose pid is dead is stale. Because the owner is dead,
        // setForegroundState2(false) overwrites it with this pid as background, which also clears
        // localForeground; the caller gets the old record marked background.
        if(!AppOpsPermissionHelper.isPidAlive(tempState.pid)) {
            CompatHelper.logError(ForegroundStateTracker::class.java.simpleName ,"pid ${tempState.pid} not exists by ams!")
            setForegroundState2(false)
            return tempState.copy(foreground = false)
        }

        return tempState
    }


    /**
     * Only the first call takes effect, since application is never reset. The flag is stored
     * before the initial write so that write publishes it.
     */
    fun init(ctx: Application, initForeground: Boolean) {
        if (this.application != null) {
            return
        }
        localForeground = initForeground
        this.application = ctx
        canUseSharedLock()

        setForegroundState2(localForeground)
    }

    /**
     * Local flag and timestamp update even when no buffer exists. Foreground always claims the
     * record. Background only overwrites it when this process owns the record or the owner is
     * dead. Example: if pid 200 holds foreground and pid 300 goes to background, the record stays
     * with 200.
     */
    fun setForegroundState2(foreground: Boolean) {
        localForeground = foreground
        startElapsedTime = SystemClock.elapsedRealtime()


        if (null == sharedBuffer || null == channel) return

        CompatHelper.logPlain(ForegroundStateTracker::class.java.simpleName ,"${Process.myPid()} -> setForegroundState($foreground)")

        try {
            synchronized(stateLock) {
                if (!channel!!.isOpen && !canUseSharedLock()) return
                val lock = channel!!.lock()
                if (foreground) {
                    sharedBuffer!!.position(0)
                    sharedBuffer!!.putInt(Process.myPid())
                    sharedBuffer!!.put(1.toByte())
                    sharedBuffer!!.putLong(startElapsedTime)
                } else {
                    sharedBuffer!!.position(0)
                    val pid = sharedBuffer!!.int
                    if (Process.myPid() == pid || !AppOpsPermissionHelper.isPidAlive(pid)) {
                        sharedBuffer!!.position(0)
                        sharedBuffer!!.putInt(Process.myPid())
                        sharedBuffer!!.put(0.toByte())
                        sharedBuffer!!.putLong(startElapsedTime)
                    }
                }
                lock.release()
            }
        } catch (t: Throwable) {
            // Failures during the locked write are logged, not thrown; the local fields were
            // already updated above.
            CompatHelper.logDebug(ForegroundStateTracker::class.java.simpleName, "setForeground: $t")
        }


    }

    /**
     * Changes only the local flag, not the timestamp or the shared record.
     */
    fun setLocalForeground(isLocalForeground: Boolean) {
        localForeground = isLocalForeground
    }

    /**
     * Example: with an offset of 800,000, an elapsed time of 250,000 maps to 1,050,000.
     */
    fun toWallClock(time: Long): Long {
        return time + timeOffset
    }
}
