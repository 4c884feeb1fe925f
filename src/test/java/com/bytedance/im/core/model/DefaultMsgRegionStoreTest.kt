/*
 * DefaultMsgRegionStore runs over an in-memory region table and a fixed metadata map. The table
 * insert returns -1 for a name already there; otherwise it stores the name under the next id, size
 * + 1, and counts every call. onLogin loads the table's pairs, so known names resolve with no
 * insert. The metadata map gives m1 region 2 and m2 region 3, and any other message -1.
 */
package com.bytedance.im.core.model

import app.im.dao.MsgMetadataDao
import app.im.dao.RegionNameTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The message region store: region names by id and back, a new region stored once, a message's region from its metadata. */
class DefaultMsgRegionStoreTest {

    private val names = linkedMapOf(1L to "sg", 2L to "va")
    private var inserts = 0

    /**
     * Counts every insert. An existing name answers -1; a new one gets id size + 1, which is 3 for
     * "ttp" after sg and va.
     */
    private val regionTable = object : RegionNameTable {
        override fun insertOrIgnoreName(name: String): Long {
            inserts++
            if (name in names.values) return -1
            return (names.size + 1L).also { names[it] = name }
        }
        override fun getRegionNamePairs() = names.map { it.key to it.value }
    }

    private val metadata = object : MsgMetadataDao {
        val regions = mapOf("m1" to 2L, "m2" to 3L)
        override fun updateRegionId(msgUuid: String, convId: String, regionId: Long) = false
        // Only uuids present in the map come back, so an unknown uuid is left out.
        override fun queryRegionIdsByMsgUuids(msgUuidList: List<String>) = regions.filterKeys { it in msgUuidList }
        override fun queryRegionId(msgUuid: String) = regions[msgUuid] ?: -1L
        override fun deleteByConvId(convId: String) = false
    }

    @Test
    fun regionsAreNamedByIdAndANewRegionIsStoredOnce() {
        val store = DefaultMsgRegionStore(metadata, regionTable)
        // Loads the id-name pairs, so "va" and "sg" resolve with inserts still 0.
        store.onLogin()
        assertEquals("va", store.getRegionName(2))
        assertEquals(1L, store.getRegionId("sg"))
        assertEquals(0, inserts)

        assertEquals(3L, store.getRegionId("ttp"))
        // The second lookup is answered from memory, so inserts stays 1.
        assertEquals(3L, store.getRegionId("ttp"))
        assertEquals(1, inserts)
        assertEquals(mapOf("m1" to 2L, "m2" to 3L), store.getMsgSeqsByUuids(listOf("m1", "m2", "m9")))
        // m2 has region 3, which is now named "ttp".
        assertTrue(store.isMsgInRegion("m2", "c1", "ttp"))
        assertFalse(store.isMsgInRegion("m1", "c1", "ttp"))
        // m9 has no region (-1), so it is in no region.
        assertFalse(store.isMsgInRegion("m9", "c1", "va"))
    }

    @Test
    fun aNameStoredSinceLoginIsReadBackWhenItsInsertIsIgnored() {
        val store = DefaultMsgRegionStore(metadata, regionTable)
        store.onLogin()
        // Added to the table after login, so the in-memory pairs do not have it yet.
        names[4L] = "eu"
        // The insert is ignored with -1, the pairs are read back, and the stored id 4 is returned,
        // using one insert.
        assertEquals(4L, store.getRegionId("eu"))
        assertEquals(1, inserts)
        store.clearRegions()
        // After clearRegions a name is still found by id; an unknown id gives "".
        assertEquals("va", store.getRegionName(2))
        assertEquals("", store.getRegionName(9))
    }
}
