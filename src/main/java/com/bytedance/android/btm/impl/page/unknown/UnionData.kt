/*
 * Base record for one hard jump in a chain. It holds the step count, the previous page's btm, its
 * own btm, the triggering class name and a page id. With openPerfOpt off, the page id is assigned
 * in init. Otherwise it is left to the lazyNonNull delegate, whose initializer also calls
 * nextTimedId.
 */
package com.bytedance.android.btm.impl.page.unknown

import androidx.annotation.Keep
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.BtmServiceImpl
import app.btm.util.ProcessHolder
import java.io.Serializable

@Keep
open class UnionData : Serializable {
    /**
     * 硬跳联动步数
     */
    var unionStep: Int = 0

    /**
     * 上个btm的页面标识
     */
    var unionPre: String? = null

    var pageId: String by LazyKt.lazyNonNull {
        ProcessHolder.nextTimedId()
    }

    /**
     * 当前btm的页面标识
     */
    var pageBtm: String? = null

    /**
     * 触发硬跳的类名(e.g. android.app.Activity)
     */
    var className: String? = null

    init {
        // 未开启性能优化时, 构造时直接生成pageId
        if (!BtmServiceImpl.openPerfOpt) {
            pageId = ProcessHolder.nextTimedId()
        }
    }

    companion object {

        /**
         * A fixed serialVersionUID keeps Java serialization compatible when the class's fields
         * change.
         */
        private const val serialVersionUID = 20221017L
    }
}
