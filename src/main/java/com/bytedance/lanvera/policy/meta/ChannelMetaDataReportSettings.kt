package com.bytedance.lanvera.policy.meta

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 数据上报Settings
 */
@Keep
class ChannelMetaDataReportSettings(
    // 是否开启此功能
    val enabled: Boolean = false,

    // 排除的Ak
    @SerializedName("exclude_aks")
    val excludeAks: List<String>? = null,

    //采样率
    val sampling: Int = 20,

    //新建项目天数
    @SerializedName("create_days")
    val createDays: Int = 14,

    //新增用户下载阈值
    @SerializedName("new_user_threshold")
    val newUserThreshold: Int = 1,

    //近期天数
    @SerializedName("recent_days")
    val recentDays: Int = 7
)
