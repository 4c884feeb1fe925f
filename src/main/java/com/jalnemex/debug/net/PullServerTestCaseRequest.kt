package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

/**
 * 客户端->服务端拉取用例的请求
 */
data class PullServerTestCaseRequest(
        @SerializedName("page")
        val pageInfo: PageInfo,
        @SerializedName("app")
        val appInfo: AppInfo,
        @SerializedName("channel")
        val channel: String?,
        @SerializedName("dataflow_id")
        val dfid: String?,
        // 标记这一条用例所在的实验组
        @SerializedName("experiment_group")
        val experimentGroup: String?,
        // 实验组命中的规则Hash
        @SerializedName("rule_hash")
        val ruleHash: String?
)
