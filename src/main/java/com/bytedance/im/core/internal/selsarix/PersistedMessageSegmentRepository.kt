/*
 * Implements SegmentRepository by passing segment reads and replacements straight to SegmentDao.
 * It also ties all stored segments to a version number kept in ImLocalStore, and checkVersion is
 * the only method that uses both.
 */
package com.bytedance.im.core.internal.selsarix

import app.im.dao.SegmentDao
import app.message.segment.SegmentRepository
import com.bytedance.im.core.internal.utils.ImLocalStore
import im.segment.MessageSegment

class PersistedMessageSegmentRepository(
    private val segmentDao: SegmentDao,
    private val spUtils: ImLocalStore
) : SegmentRepository {

    override fun getSegments(conversationId: String, startIndex: Long, endIndex: Long): List<MessageSegment> {
        return segmentDao.getSegments(conversationId, startIndex, endIndex)
    }

    override fun updateSegments(
        originalMsgSegments: List<MessageSegment>,
        updatedMsgSegments: List<MessageSegment>
    ): Boolean {
        return segmentDao.replaceSegments(originalMsgSegments, updatedMsgSegments)
    }

    // 版本变化时清空已有片段后再保存新版本
    override fun checkVersion(version: Int): Boolean {
        // A non-positive version is accepted without reading or changing anything.
        if (version <= 0) {
            return true
        }
        val savedVersion = spUtils.getMsgSegmentVersion()
        // A saved version of 0 counts as none recorded yet, so the new version is stored without
        // deleting segments.
        if (savedVersion == 0) {
            spUtils.setMsgSegmentVersion(version)
            return true
        }
        if (savedVersion == version) {
            return true
        }
        // Segments are deleted before the version is saved. If deletion fails, false is returned
        // and the old version stays, so the next call tries the wipe again.
        if (!segmentDao.deleteAllSegments()) {
            return false
        }
        spUtils.setMsgSegmentVersion(version)
        return true
    }

    companion object
}
