package com.selralin.seller.business.chatting.setting.model

import im.cs.data.QuickReply

class ReplyIdComparator internal constructor() : Comparator<QuickReply> {
    // Larger numeric values first; non-numeric values come after numeric ones and are equal to each other
    override fun compare(o1: QuickReply, o2: QuickReply): Int {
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
