/*
 * Orders MessageSegment items by minIndex through NullSafeComparator. Items of any other type
 * throw ClassCastException.
 */
package selsarix.resolve

import im.segment.MessageSegment
import util.compare.NullSafeComparator

class ItemComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return NullSafeComparator.compareNullable((o1 as MessageSegment).minIndex, (o2 as MessageSegment).minIndex)
    }
}
