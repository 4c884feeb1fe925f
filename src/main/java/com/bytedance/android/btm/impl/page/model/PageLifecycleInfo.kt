package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.model.BufferBtm

class PageLifecycleInfo {

    var startTime = 0L

    var bufferBtm: BufferBtm? = null

    var state: BtmPageLifecycle.State = BtmPageLifecycle.State.INITIALIZED

}
