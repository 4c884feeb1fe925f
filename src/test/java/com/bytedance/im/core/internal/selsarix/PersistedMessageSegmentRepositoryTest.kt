/*
 * The repository runs over an in-memory SegmentDao and a real local store for user "7", which
 * holds the segment version. The fake keeps rows in a list and answers range queries by overlap.
 * Its clearFails switch makes deleteAllSegments fail, to show how the version and the rows behave
 * when a drop does not happen. One test walks the version through 2, 0 and 3 and checks the
 * store's version and the rows after each step.
 */
package com.bytedance.im.core.internal.selsarix

import app.im.dao.SegmentDao
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import im.segment.MessageSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The segment store's version: stored segments live as long as the version they were saved under. */
@RunWith(RobolectricTestRunner::class)
class PersistedMessageSegmentRepositoryTest {

    /**
     * Holds rows in memory; clearFails makes deleteAllSegments return false and leave the rows in
     * place.
     */
    private class Segments : SegmentDao {
        val rows = mutableListOf<MessageSegment>()
        var clearFails = false
        override fun isAvailable() = true
        /**
         * A row matches when it belongs to the conversation and its index range shares at least
         * one index with the query range.
         */
        override fun getSegments(conversationId: String, minIndex: Long, maxIndex: Long) =
            rows.filter { it.convId == conversationId && it.maxIndex >= minIndex && it.minIndex <= maxIndex }
        /**
         * Removes the originals by equality, then adds the updates; addAll returns false only when
         * the update list is empty.
         */
        override fun replaceSegments(originalMsgSegments: List<MessageSegment>, updatedMsgSegments: List<MessageSegment>): Boolean {
            rows.removeAll(originalMsgSegments)
            return rows.addAll(updatedMsgSegments)
        }
        override fun deleteByConvId(convId: String) = rows.removeAll { it.convId == convId }
        override fun deleteAllSegments(): Boolean {
            if (clearFails) return false
            rows.clear()
            return true
        }
    }

    @Test
    fun aNewVersionDropsTheSegmentsSavedUnderTheOldOneAndAFailedDropKeepsTheOldVersion() {
        val store = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "7")
        val dao = Segments()
        val repository = PersistedMessageSegmentRepository(dao, store)
        val segment = MessageSegment(-1, "c1", 10, 1, 20, 1, 9)

        // A fresh store accepts version 2 and keeps it.
        assertTrue(repository.checkVersion(2))
        assertTrue(repository.updateSegments(emptyList(), listOf(segment)))
        assertTrue(repository.checkVersion(2))
        // A lower version, 0, is also accepted and keeps the rows, as the next line shows.
        assertTrue(repository.checkVersion(0))
        assertEquals(listOf(segment), repository.getSegments("c1", 15, 30))

        dao.clearFails = true
        // The drop fails, so checkVersion returns false, the stored version stays 2, and the
        // segment is still read back.
        assertFalse(repository.checkVersion(3))
        assertEquals(2, store.getMsgSegmentVersion())
        assertEquals(listOf(segment), repository.getSegments("c1", 0, 100))

        dao.clearFails = false
        // With the drop working, version 3 is stored and the rows are gone.
        assertTrue(repository.checkVersion(3))
        assertEquals(3, store.getMsgSegmentVersion())
        assertTrue(repository.getSegments("c1", 0, 100).isEmpty())
    }
}
