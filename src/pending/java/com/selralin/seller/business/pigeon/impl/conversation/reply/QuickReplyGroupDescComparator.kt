package com.selralin.seller.business.pigeon.impl.conversation.reply

import im.cs.data.QuickReplyGroup

class QuickReplyGroupDescComparator : Comparator<QuickReplyGroup> {
    override fun compare(o1: QuickReplyGroup, o2: QuickReplyGroup): Int {
        return try {
            val a = o1.createTime?.toLongOrNull()
            val b = o2.createTime?.toLongOrNull()
            // A missing or non-numeric create time always sorts the first argument after the
            // second, so the ordering is not symmetric for such items.
            if (a == null || b == null) {
                1
            } else {
                // Arguments are swapped so newer create times come first.
                b.compareTo(a)
            }
        } catch (_: Throwable) {
            1
        }
    }
}
