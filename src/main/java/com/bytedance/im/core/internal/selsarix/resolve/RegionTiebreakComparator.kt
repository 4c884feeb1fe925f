/*
 * Wraps another segment comparator and breaks only its ties by ascending maxIndex. For example,
 * under minIndex order, [5,9] sorts before [5,12], while non-zero results pass through unchanged.
 */
package com.bytedance.im.core.internal.selsarix.resolve

import com.bytedance.im.core.internal.selsarix.model.MsgSegment

class RegionTiebreakComparator(private val comparator: Comparator<MsgSegment>) :
    Comparator<MsgSegment> {
    override fun compare(o1: MsgSegment, o2: MsgSegment): Int {
        comparator.compare(o1, o2).let {
            if (it == 0) {
                return compareValues(o1.maxIndex, o2.maxIndex)
            } else {
                return it
            }
        }
    }
}
