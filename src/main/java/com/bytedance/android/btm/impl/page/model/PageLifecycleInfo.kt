package com.bytedance.android.btm.impl.page.model

import android.os.SystemClock
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.model.BufferBtm

class PageLifecycleInfo {

    /** When the page's model was made (elapsed realtime): a hybrid page's registration is timed from it. */
    val createTime = SystemClock.elapsedRealtime()

    var startTime = 0L

    var bufferBtm: BufferBtm? = null

    var state: BtmPageLifecycle.State = BtmPageLifecycle.State.INITIALIZED

}
