package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName as c_2

/**
 * Failed and passed replays travel as two separate lists; a case is reported by placing it in one
 * of them, while extra and experimentGroup may be null.
 */
data class TestCaseReplayResultRequest(
    @field:c_2("uuid")
    val uuid: String,
    @field:c_2("info")
    val appInfo: AppInfo,
    @field:c_2("failure_report_list")
    val failCase: List<TestCaseReplayData>,
    @field:c_2("success_report_list")
    val successCase: List<TestCaseReplayData>,
    @field:c_2("extra")
    val extra: String?,
    @field:c_2("experiment_group")
    val experimentGroup: String?
)
