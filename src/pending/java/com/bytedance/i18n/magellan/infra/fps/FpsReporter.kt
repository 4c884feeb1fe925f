/*
 * Collects one frame-rate sample from FpsTracer callbacks and sends it through FpsEventReporter
 * when the tracer's data arrives. setFps, setTimestamp and setFrames must run before onDataReady
 * for their values to count, since onDataReady merges and clears them. Tags persist across
 * reports.
 */
package com.bytedance.i18n.magellan.infra.fps

import logging.Logger2 as Logger

import fpstracer.FpsTracer

import java.util.HashMap

import apmreport.FpsEventReporter

import org.json.JSONObject

class FpsReporter(private val type: String) : FpsTracer.FpsListener, FpsTracer.DataListener {

    /**
     * A value of -1 marks a field as unset, and the report check treats any non-positive fps or
     * timestamp as missing.
     */
    private var fps = -1.0
    private var timestamp = -1L
    private var frames = -1L
    private var extraData: JSONObject? = null

    private var tags = HashMap<String, Any>()
    private var extras = HashMap<String, Any>()

    private fun reset() {
        timestamp = -1L
        frames = -1L
        fps = -1.0
        extraData = null
    }

    // Reports only when all values are present; the collected state is reset either way.
    private fun mergeDataAndReport() {
        Logger.log("FpsReporter", "mergeDataAndReport")
        // frames is not checked, so a report can carry frames = -1 when setFrames was never
        // called.
        if (timestamp > 0L && fps > 0 && extraData !== null) {
            FpsEventReporter.reportFps(type, fps, timestamp, frames, extraData!!, tags, extras)
            reset()
        } else {
            reset()
        }
    }

    override fun setFps(fps: Double) {
        this.fps = fps
    }

    override fun onDataReady(extraData: JSONObject?) {
        this.extraData = extraData
        mergeDataAndReport()
    }

    fun addTag(key: String, value: Any) {
        tags[key] = value
    }

    fun setFrames(value: Long) {
        this.frames = value
    }

    fun setTimestamp(value: Long) {
        this.timestamp = value
    }

    companion object
}
