package com.bytedance.im.core.internal.selsarix

import com.bytedance.im.core.internal.db.IMMsgSegmentDao
import com.bytedance.im.core.internal.selsarix.model.MsgSegment
import com.bytedance.im.core.internal.utils.SpUtils
import repository.MessageSegmentRepository

class PersistedMessageSegmentRepository(
    private val segmentDao: IMMsgSegmentDao,
    private val spUtils: SpUtils
) : MessageSegmentRepository {

    override fun getSegments(conversationId: String, startIndex: Long, endIndex: Long): List<MsgSegment> {
        return segmentDao.getSegments(conversationId, startIndex, endIndex)
    }

    override fun updateSegments(
        originalMsgSegments: List<MsgSegment>,
        updatedMsgSegments: List<MsgSegment>
    ): Boolean {
        return segmentDao.updateSegments(originalMsgSegments, updatedMsgSegments)
    }

    // 版本变化时清空已有片段后再保存新版本
    override fun checkVersion(version: Int): Boolean {
        // Non-positive versions are ignored and reported as success without touching storage.
        if (version <= 0) {
            return true
        }
        val savedVersion = spUtils.getMsgSegmentVersion()
        // A stored 0 means no version recorded yet, so it is saved without clearing because there
        // are no older segments to invalidate.
        if (savedVersion == 0) {
            spUtils.setMsgSegmentVersion(version)
            return true
        }
        if (savedVersion == version) {
            return true
        }
        // Clear before saving the new version; if clearing fails the old version stays stored, so
        // the next call tries again.
        if (!segmentDao.clear()) {
            return false
        }
        spUtils.setMsgSegmentVersion(version)
        return true
    }

    companion object
}
