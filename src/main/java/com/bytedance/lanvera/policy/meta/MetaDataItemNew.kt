/*
 * Java-serializable record of a last read timestamp and an update permission flag that defaults to
 * allowed.
 */
package com.bytedance.lanvera.policy.meta

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 记录的元数据
 */
@Keep
class MetaDataItemNew(
    var lastReadTimeStamp: Long, //最后一次读取时间戳
    var allowUpdate: Boolean = true //是否允许更新(默认允许)
) : Serializable {
    companion object {
        private const val serialVersionUID = 2L
    }
}
