package com.selralin.seller.business.chatting.setting.model

import im.cs.data.QuickReplyGroup

class GroupComparator internal constructor() : Comparator<QuickReplyGroup> {
    // Larger numeric values first; falls back to 1 when either value is not numeric
    override fun compare(o1: QuickReplyGroup, o2: QuickReplyGroup): Int {
        try {
            val blong = o1.rank.toLongOrNull()
            val olong = o2.rank.toLongOrNull()
            if (blong != null && olong != null) {
                return olong.compareTo(blong)
            }
        } catch (t: Throwable) {
        }
        return 1
    }

}
