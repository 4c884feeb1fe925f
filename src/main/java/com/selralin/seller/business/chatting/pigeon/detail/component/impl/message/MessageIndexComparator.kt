/*
 * Sorts messages by orderIndex, highest first. The arguments are swapped, so orderIndex 9 comes
 * before 3.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import message.starling.UIMessageBaseInfo

class MessageIndexComparator : Comparator<UIMessageBaseInfo> {
    override fun compare(o1: UIMessageBaseInfo, o2: UIMessageBaseInfo): Int {
        return compareValues(o2.orderIndex, o1.orderIndex)
    }
}
