package com.bytedance.im.core.model

import app.im.dao.MsgMetadataDao
import app.im.dao.RegionNameTable
import java.util.concurrent.ConcurrentHashMap

/**
 * The client's message region store (ServiceHub's messageMetaStore): each message's region id is
 * kept in the message metadata table, and each region name under its row id in the region name
 * table, which is read into memory at login and whenever a name or id is not there yet. A region
 * named for the first time is stored then.
 */
class DefaultMsgRegionStore(
    private val metadataDao: MsgMetadataDao,
    private val regionNames: RegionNameTable
) : MsgRegionStore {

    private val namesById = ConcurrentHashMap<Long, String>()

    private val idsByName = ConcurrentHashMap<String, Long>()

    private fun loadRegions() {
        for ((id, name) in regionNames.getRegionNamePairs()) {
            namesById[id] = name
            idsByName[name] = id
        }
    }

    override fun onLogin() = loadRegions()

    override fun getMsgSeqByUuid(msgUuid: String): Long = metadataDao.queryRegionId(msgUuid)

    override fun getMsgSeqsByUuids(msgUuidList: List<String>): Map<String, Long> =
        metadataDao.queryRegionIdsByMsgUuids(msgUuidList)

    override fun getRegionName(regionId: Long): String {
        namesById[regionId]?.let { return it }
        loadRegions()
        return namesById[regionId] ?: ""
    }

    /**
     * The region's id, storing the name first when it is new; -1 when it can't be stored.
     */
    override fun getRegionId(region: String): Long {
        idsByName[region]?.let { return it }
        val inserted = regionNames.insertOrIgnoreName(region)
        if (inserted >= 0) {
            namesById[inserted] = region
            idsByName[region] = inserted
            return inserted
        }
        loadRegions()
        return idsByName[region] ?: -1L
    }

    override fun isMsgInRegion(msgUuid: String, convId: String, region: String): Boolean {
        val regionId = getMsgSeqByUuid(msgUuid)
        if (regionId < 0) return false
        if (!idsByName.containsKey(region)) loadRegions()
        return idsByName[region] == regionId
    }

    override fun clearRegions() {
        namesById.clear()
        idsByName.clear()
    }
}
