/*
 * Wraps another comparator. Only on a tie does it order MessageSegment items by maxIndex, and tied
 * items of any other type throw ClassCastException.
 */
package selsarix.resolve

import im.segment.MessageSegment
import util.compare.NullSafeComparator

class TieBreakComparator<T>(private val originComparator: Comparator<in T>) :
    Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = originComparator.compare(o1, o2)
        if (result == 0) {
            return NullSafeComparator.compareNullable((o1 as MessageSegment).maxIndex, (o2 as MessageSegment).maxIndex)
        }
        return result
    }
}
