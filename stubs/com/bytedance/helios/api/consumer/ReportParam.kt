// Stand-in for the Helios consumer API's report param: one key and value added to a privacy event's report, and where in the report it goes.
package com.bytedance.helios.api.consumer

data class ReportParam(
    val key: String,
    val value: Any?,
    /** The report part it goes to: "category" (filterable) or "log_extra". */
    val type: String = "category",
    /** The value is long (a stack) and is kept out of the short form of the report. */
    val isLarge: Boolean = false,
    /** The value also goes to the uploaded report, not only to the local log. */
    val needUpload: Boolean = false,
)
