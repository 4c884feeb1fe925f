/*
 * Keeps at most one buffered btm so that consecutive hard jumps can be chained. produce stores the
 * latest formatted btm with its union step and page id, replacing any earlier one. consume lets a
 * UnionData that has no step yet continue the chain from that buffer. Nothing here clears the
 * buffer, and all three entry points do nothing unless eventMode is 1.
 */
package com.bytedance.android.btm.impl.page.unknown

import androidx.annotation.MainThread
import com.bytedance.android.btm.api.model.BufferBtm
import logger.BtmLogger
import app.settings.BtmSettings
import app.btm.util.BtmFormatUtil

/**
 * 缓存并串联硬跳的btm
 */
object UnionBufferQueue {

    private var bufferedBtm: UnionBufferBtm? = null// 缓存给下一个硬跳标识的btm

    /**
     * 未被缓存的硬跳, 缓存该UnknownBtm
     */
    @MainThread
    fun produce(unionData: UnionData, bufferBtm: BufferBtm?) {
        // 开启了迁移
        if (BtmSettings.settings.config.eventMode != 1) return
        BtmLogger.log("UnionBufferQueue_set") { "unionData = $unionData, bufferBtm = $bufferBtm" }
        // A step below 1 or an empty pageBtm leaves the previous buffer untouched.
        if (unionData.unionStep < 1 || unionData.pageBtm.isNullOrEmpty()) {
            return
        }
        val pageBtm = BtmFormatUtil.formatBtm(unionData.pageBtm!!)
        (unionData as? UnknownInfo)?.btmSet?.add(pageBtm)
        UnknownPageHandler.recordPreBtm(pageBtm, unionData.unionPre, false)

        bufferedBtm = UnionBufferBtm(
            btm = pageBtm,
            unionStep = unionData.unionStep,
            pageId = unionData.pageId,
            bufferBtm = bufferBtm
        )
    }

    @MainThread
    fun consume(unionData: UnionData): Boolean {
        // 开启了迁移
        if (BtmSettings.settings.config.eventMode != 1) return false
        BtmLogger.log("UnionBufferQueue_consume") { "unionData = $unionData, unionBufferBtm = $bufferedBtm" }

        // 1. 已经有联动步数，无需缓存
        if (unionData.unionStep > 0) {
            return false
        }
        val _bufferedBtm = bufferedBtm // local for thread-safe
        // 2. 无缓存，无需二次扩展
        if (_bufferedBtm == null) {
            unionData.unionStep = 1// 标记为首颗硬跳
            unionData.unionPre = null
            return false
        }
        // 同一页面的缓存不消费
        if (_bufferedBtm.pageId == unionData.pageId) {
            return false
        }
        // 3. 需要消费缓存
        unionData.unionStep = _bufferedBtm.unionStep + 1
        unionData.unionPre = _bufferedBtm.btm
        (unionData as? UnknownInfo)?.bufferBtm = _bufferedBtm.bufferBtm
        return true
    }

    @MainThread
    fun peekBufferedBtm(): UnionBufferBtm? {
        // 开启了迁移
        if (BtmSettings.settings.config.eventMode != 1) return null
        // Callers get their own wrapper, so they can't swap out the queue's buffered instance.
        return bufferedBtm?.copy() // return a copy
    }

}
