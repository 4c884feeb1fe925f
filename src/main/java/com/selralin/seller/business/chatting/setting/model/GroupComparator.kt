package com.selralin.seller.business.chatting.setting.model

import im.cs.data.QuickReplyGroup

class GroupComparator internal constructor() : Comparator<QuickReplyGroup> {
    // Larger numeric values first; non-numeric values come after numeric ones and are equal to each other
    override fun compare(o1: QuickReplyGroup, o2: QuickReplyGroup): Int {
        try {
            val blong = o1.rank.toLongOrNull()
            val olong = o2.rank.toLongOrNull()
            if (blong != null && olong != null) {
                return olong.compareTo(blong)
            }
            return (blong == null).compareTo(olong == null)
        } catch (t: Throwable) {
        }
        return 1
    }

}
