/*
 * Wraps a list of server test cases under the wire key info_list.
 */
package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

data class ServerTestCaseDataWrap(
    @field:SerializedName("info_list")
    val infoList: List<ServerTestCase>
)
