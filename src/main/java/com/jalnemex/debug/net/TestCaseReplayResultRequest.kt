/*
 * Carries a replay report: uuid, app info, and replayed cases split into failure and success
 * lists.
 */
package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

/**
 * Lists serialize as failure_report_list and success_report_list; extra and experimentGroup may be
 * null.
 */
data class TestCaseReplayResultRequest(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("info")
    val appInfo: AppInfo,
    @field:SerializedName("failure_report_list")
    val failCase: List<TestCaseReplayData>,
    @field:SerializedName("success_report_list")
    val successCase: List<TestCaseReplayData>,
    @field:SerializedName("extra")
    val extra: String?,
    @field:SerializedName("experiment_group")
    val experimentGroup: String?
)
