package com.selralin.seller.business.pigeon.impl.conversation.reply

import im.cs.data.QuickReply

class QuickReplyDescComparator : Comparator<QuickReply> {
    override fun compare(o1: QuickReply, o2: QuickReply): Int {
        return try {
            val a = o1.createTime?.toLongOrNull()
            val b = o2.createTime?.toLongOrNull()
            // When either time is missing or unparsable, that entry is placed after entries with
            // a time, and such entries compare as equal among themselves.
            if (a == null || b == null) {
                if (a == null && b == null) 0 else if (a == null) 1 else -1
            } else {
                // b before a gives descending order, newest first.
                b.compareTo(a)
            }
        } catch (_: Throwable) {
            1
        }
    }
}
