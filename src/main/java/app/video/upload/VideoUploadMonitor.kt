/*
 * Times a video upload and reports each stage change as an event. start() resets both clocks to
 * the current uptime, sets the stage to INIT and builds a logger that holds the upload source and
 * start time. stageTo() then launches a coroutine on ExecutorDispatchers.serialDispatcher, which
 * updates the shared stage fields and reports how long the previous stage lasted.
 */
package app.video.upload

import analytics.events.EventBuilder
import analytics.events.PageEventTracker as EventLogger
import android.os.SystemClock
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoUploadMonitor {

    companion object

    /**
     * Before start() there is no logger, so a plain EventBuilder is sent instead.
     */
    fun reportEvent(eventName: String, extraParams: Map<String, Any> = mapOf()) {
        (logger?.newEvent(eventName) ?: EventBuilder(eventName))
            .put { putAll(extraParams) }
            .send()
    }

    fun start(uploadFrom: String) {
        startTime = SystemClock.uptimeMillis()
        stageStartTime = startTime
        stage = UploadStage.INIT
        logger = EventLogger {
            put("upload_from", uploadFrom)
            put("start_time", startTime)
        }
    }

    fun stageTo(stage: UploadStage): Job {
        return  CoroutineScope(
            ExecutorDispatchers.serialDispatcher).launch {
            // Moving to the current stage reports nothing; because start() sets the stage to INIT,
            // stageTo(INIT) right after it is ignored.
            if (stage != this@VideoUploadMonitor.stage) {
                val now = SystemClock.uptimeMillis()
                val lastStageStartTime = stageStartTime// for calculate cost time
                val lastStage = this@VideoUploadMonitor.stage
                this@VideoUploadMonitor.stage = stage
                stageStartTime = now
                // Total time is filled in only for TRANSFER, STOP and CANCEL; for example, a start
                // at 1,000 ms and a stop at 9,000 ms give 8,000, and other stages report 0.
                val totalTime = if (stage == UploadStage.TRANSFER || stage == UploadStage.STOP || stage == UploadStage.CANCEL) now - startTime else 0
                this@VideoUploadMonitor.reportEvent("rd_video_upload_stage", mapOf(
                        "last_stage" to lastStage.name,//上一阶段
                        "current_stage" to stage.name,//本次上传执行到的阶段
                        "cost_time" to (now - lastStageStartTime),//lastStage -> stage耗时
                        "end_time" to now,//本阶段结束时间戳
                        "total_time" to totalTime//上传视频总耗时
                ))
            }
        }
    }


    private var logger: EventLogger? = null
    private var stage: UploadStage = UploadStage.INIT
    private var startTime: Long = 0
    private var stageStartTime: Long = 0

}
