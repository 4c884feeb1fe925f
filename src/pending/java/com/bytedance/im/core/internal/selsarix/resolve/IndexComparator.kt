/*
 * Orders Message2 instances ascending by index, so messages with equal index compare as equal.
 */
package com.bytedance.im.core.internal.selsarix.resolve

import com.bytedance.im.core.model.Message2

class IndexComparator : Comparator<Message2> {
    override fun compare(o1: Message2, o2: Message2): Int {
        return compareValues(o1.index, o2.index)
    }
}
