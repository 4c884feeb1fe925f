/*
 * Tracks a video upload's stage changes and reports each one as an analytics event. start records
 * the start time, resets the stage to INIT and builds a shared event builder carrying upload_from
 * and start_time. Each stageTo call then launches its own IO coroutine, which computes the timings
 * and sends rd_video_upload_stage through reportEvent.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.report

import android.os.SystemClock

import dispatchers.AppDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import analytics.events.EventBuilder
import eventlog.TrackEventBuilder

import upload.UploadStage

class VideoUploadMonitor {

    private var stage: UploadStage = UploadStage.INIT

    private var startTime: Long = 0

    private var lastStageTime: Long = 0

    private var eventBuilder: TrackEventBuilder? = null

    fun reportEvent(eventName: String, extraParams: Map<String, Any> = emptyMap()) {
        (eventBuilder?.getEvent(eventName) ?: EventBuilder(eventName)).update {
            putAll(extraParams)
        }.send()
    }

    fun start(uploadFrom: String) {
        lastStageTime = SystemClock.uptimeMillis()
        startTime = lastStageTime
        stage = UploadStage.INIT
        eventBuilder = TrackEventBuilder {
            put("upload_from", uploadFrom)
            put("start_time", startTime)
        }
    }

    fun stageTo(stage: UploadStage): Job {
        return CoroutineScope(AppDispatchers.io()).launch {
            // Moving to the stage already held reports nothing, so a stageTo(INIT) right after
            // start is skipped.
            if (stage == this@VideoUploadMonitor.stage) {
                return@launch
            }

            val currentTime = SystemClock.uptimeMillis()
            val lastTime = lastStageTime
            val lastStage = this@VideoUploadMonitor.stage

            this@VideoUploadMonitor.stage = stage
            lastStageTime = currentTime

            // Total time is measured from start only for these three stages; e.g. start at 1000
            // ms, previous stage at 1500 and TRANSFER at 4000 give cost_time 2500 and total_time
            // 3000, while other stages send 0.
            val totalTime = when (stage) {
                UploadStage.TRANSFER, UploadStage.STOP, UploadStage.CANCEL -> currentTime - startTime
                else -> 0L
            }

            reportEvent(
                "rd_video_upload_stage",
                mapOf(
                    "last_stage" to lastStage.name,
                    "current_stage" to stage.name,
                    "cost_time" to (currentTime - lastTime),
                    "end_time" to currentTime,
                    "total_time" to totalTime,
                )
            )
        }
    }

    companion object
}
