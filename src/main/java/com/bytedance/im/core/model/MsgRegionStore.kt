package com.bytedance.im.core.model

/**
 * Looks up message seqs and region membership by message uuid.
 */
interface MsgRegionStore {
    /**
     * Reads the stored region names, as the client logs in.
     */
    fun onLogin()
    fun getMsgSeqByUuid(msgUuid: String): Long
    fun getRegionName(regionId: Long): String
    fun isMsgInRegion(msgUuid: String, convId: String, region: String): Boolean
    fun clearRegions()
    /**
     * Batch form of getMsgSeqByUuid, keyed by uuid.
     */
    fun getMsgSeqsByUuids(msgUuidList: List<String>): Map<String, Long>
    fun getRegionId(region: String): Long
}
