/*
 * Forwards page show, duration and event reports to one shared TrackEventBuilder, and each method
 * builds its event and sends it at once. Show and duration reports are also logged. Duration
 * reports put a "type" entry into the extras; events pass their extras through as given.
 */
package com.selralin.seller.depends

import logging.Logger2 as Logger

import tracking.TrackEventBuilder

import pagereport.PageReport

public class PageReportImpl : PageReport {

    private val reporter = TrackEventBuilder()

    override fun reportPageShow(pageName: String, extra: Map<String, Any?>?) {
        Logger.info("PageReportImpl", "Page show: $pageName")
        reporter.pageShow(pageName, extra).send()
    }

    override fun reportPageDuration(
        pageName: String,
        startMs: Long,
        endMs: Long,
        extra: Map<String, Any?>?
    ) {
        // Duration stays in milliseconds, while start and end are reported as whole seconds by
        // integer division, e.g. start 1500 ms is sent as 1. A reversed pair gives a negative
        // duration.
        val durationMs = endMs - startMs
        Logger.info("PageReportImpl", "Page: $pageName, duration: $durationMs, start: ${startMs / 1000}, stop: ${endMs / 1000}")
        reporter.pageDuration(
            pageName,
            durationMs,
            startMs / 1000,
            endMs / 1000,
            mapOf("type" to "page") + (extra ?: emptyMap())
        ).send()
    }

    override fun reportPageTypeDuration(
        pageName: String,
        type: String,
        startMs: Long,
        endMs: Long,
        extra: Map<String, Any?>?
    ) {
        val durationMs = endMs - startMs
        Logger.info("PageReportImpl", "Page: $pageName, duration: $durationMs, start: ${startMs / 1000}, stop: ${endMs / 1000}")
        // Same conversion as reportPageDuration, but the caller's type is used. Map plus keeps
        // right-hand values, so a "type" key inside extra replaces the given type.
        reporter.pageDuration(
            pageName,
            durationMs,
            startMs / 1000,
            endMs / 1000,
            mapOf("type" to type) + (extra ?: emptyMap())
        ).send()
    }

    /**
     * Not logged, and a null extra is passed on to pageEvent as null rather than as an empty map.
     */
    override fun reportPageEvent(pageName: String, type: String, extra: Map<String, Any?>?) {
        reporter.pageEvent(pageName, type, extra).send()
    }

    companion object
}
