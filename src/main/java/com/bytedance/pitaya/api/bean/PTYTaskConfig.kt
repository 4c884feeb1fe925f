package com.bytedance.pitaya.api.bean

/**
 * Pitaya 跑模型任务时的配置
 *
 * @param sync: 是否同步调用
 * @param entrance: 任务所属的入口
 * @param pendingTimeout: 设置当前任务的等待超时时间
 */
data class PTYTaskConfig(
        val sync: Boolean = false,
        val entrance: String? = null,
        val pendingTimeout: Float = -1.0f) {
    /**
     * Not part of the data-class constructor, so equals, hashCode and copy ignore it.
     */
    internal var state: Int = 1

    companion object
}
