package com.bytedance.android.btm.api.cache

import androidx.annotation.Keep

@Keep
interface ISavable<T> {
    /**
     * 转化为JSON字符串
     * @return JSON字符串
     */
    fun save(): String

    /**
     * 把JSON转化为实体
     * @param data JSON字符串
     * @return 实体
     */
    fun parse(data: String): T
}
