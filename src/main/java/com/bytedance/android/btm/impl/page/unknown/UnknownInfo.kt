package com.bytedance.android.btm.impl.page.unknown

import com.bytedance.android.btm.api.model.BufferBtm

/** The union data of an unknown page: the btms shown in it and the buffered btm it took its pre from. */
open class UnknownInfo : UnionData() {
    val btmSet: MutableSet<String> = mutableSetOf()

    var bufferBtm: BufferBtm? = null
}
