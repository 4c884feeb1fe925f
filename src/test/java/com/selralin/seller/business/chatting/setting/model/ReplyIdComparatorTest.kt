package com.selralin.seller.business.chatting.setting.model

import im.cs.data.QuickReply
import org.junit.Assert.assertEquals
import org.junit.Test

/** The saved replies' order: the higher numeric rank first, a rank that isn't a number last. */
class ReplyIdComparatorTest {
    @Test
    fun repliesWithoutANumericRankComeAfterTheRankedOnes() {
        val replies = listOf("", "1", "x", "3").map { QuickReply(rank = it) }
        assertEquals(listOf("3", "1", "", "x"), replies.sortedWith(ReplyIdComparator()).map { it.rank })
    }
}
