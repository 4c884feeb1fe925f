/*
 * Reports analytics for an image-selection flow. startSession stores the session fields and builds
 * a logger whose common params carry id, scenario, mode and start time. launchStateUpdate turns
 * each change of SelectState into an rd_selector_state event. Until startSession has run, logger
 * is null: the two click reports then send nothing, while reportEvent falls back to a plain
 * EventBuilder.
 */
package app.imageselect

import analytics.events.EventBuilder
import analytics.events.PageEventTracker as EventLogger
import app.compat.CompatHelper
import com.bytedance.android.btm.api.model.PageFinder
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ImageSelectMonitor {

    private var sessionId = 0L
    private var mode: Int = 0
    private var startTime = 0L
    private var scenario = ""
    private var stateTime = 0L

    private var logger: EventLogger? = null

    fun reportClick(
        clickFor: String,
        btm: String, pageFinder: PageFinder,
        extraParams: Map<String, Any>?
    ) {
        logger?.reportButtonClickWithBtm(clickFor, btm, pageFinder)
            ?.put {
                extraParams?.let {
                    putAll(it)
                }
            }?.send()
    }

    fun reportSimpleClick(
        clickFor: String,
        extraParams: Map<String, Any>? = null
    ) {
        logger?.reportButtonClick(clickFor)
            ?.put {
                extraParams?.let {
                    putAll(it)
                }
            }?.send()
    }

    fun reportEvent(
        eventName: String,
        extraParams: Map<String, Any>
    ) {
        (logger?.newEvent(eventName) ?: EventBuilder(eventName))
            .put {
                putAll(extraParams)
            }.send()
    }

    @Synchronized
    fun startSession(id: Long, scenario: String, mode: Int) {
        sessionId = id
        this.scenario = scenario
        this.mode = mode
        startTime = System.currentTimeMillis()
        stateTime = startTime
        // Resetting here means the first update of a new session is dropped as a duplicate only if
        // it is NONE.
        currentState = SelectState.NONE

        // start_time is read when the logger evaluates its common params
        logger = EventLogger {
            put("id", id)
            put("scenario", scenario)
            put("mode", mode)
            put("start_time", startTime)
        }
    }


    private var currentState = SelectState.NONE
    /**
     * The work runs on the serial dispatcher and also holds the object's lock, so updates are
     * applied one by one and never interleave with startSession.
     */
    fun launchStateUpdate(state: SelectState) = CoroutineScope(ExecutorDispatchers.serialDispatcher).launch { synchronized(ImageSelectMonitor) {
        if (state == currentState) {
            CompatHelper.logDebug("ImageSelectMonitor", "duplicate state = $state")
            return@launch
        }

        val nowTime = System.currentTimeMillis()
        // Time spent in the previous state; for example, stateTime 1000 and nowTime 1600 give 600.
        val costTime = nowTime - stateTime
        val lastState = currentState

        currentState = state
        stateTime = nowTime

        // Only END and CANCEL report the whole session length, measured from startTime; every
        // other state sends 0.
        val totalTime = if (state == SelectState.END || state == SelectState.CANCEL) {
            nowTime - startTime
        } else {
            0L
        }

        reportEvent("rd_selector_state", mapOf(
            "last_state" to lastState.name,
            "current_state" to state.name,
            "cost_time" to costTime,
            "end_time" to nowTime,
            "total_time" to totalTime
        ))
    } }

    enum class SelectState {
        NONE,
        INIT,
        QUERY,
        CHOOSING,
        EDIT,
        CORP,
        COMPRESS,
        FINISH,
        END,
        CANCEL,
    }
}
