package com.bytedance.pumbaa.inventory

import com.google.gson.annotations.SerializedName

/**
 * settings 配置项
 * */
data class ApiCallingSwitch(
    // 开/闭 通讯录管控开关
    @SerializedName("contact_control_enable")
    val ccEnable: Boolean = false,
    @SerializedName("new_arch_enable")
    val naEnable: Boolean = false,
)
