/*
 * Forwards each page-error report, with its optional extras, to one tracking builder that sends an
 * event immediately.
 */
package com.selralin.seller.depends

import errorpage.ErrorPageReport

import tracking.TrackEventBuilder

public class ErrorPageReportImpl : ErrorPageReport {
    private val reporter = TrackEventBuilder()

    override fun reportPageError(pageName: String, extra: Map<String, String>?) {
        reporter.pageError(pageName, extra).send()
    }

    companion object
}
