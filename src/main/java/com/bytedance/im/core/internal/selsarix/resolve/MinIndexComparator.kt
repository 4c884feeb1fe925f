/*
 * Orders segments ascending by minIndex alone, so segments that share a minIndex compare as equal.
 */
package com.bytedance.im.core.internal.selsarix.resolve

import com.bytedance.im.core.internal.selsarix.model.MsgSegment

class MinIndexComparator : Comparator<MsgSegment> {
    override fun compare(o1: MsgSegment, o2: MsgSegment): Int {
        return compareValues(o1.minIndex, o2.minIndex)
    }
}
