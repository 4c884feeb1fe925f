package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName as c_2

/**
 * Server test cases arrive wrapped under "info_list" rather than as a bare array, so a list must
 * be unwrapped from this holder.
 */
data class ServerTestCaseDataWrap(
    @field:c_2("info_list")
    val infoList: List<ServerTestCase>
)
