/*
 * Uses the services of a real IMClient (instance 111). It creates the participant table from
 * ParticipantDao's schema, then saves two members of c1 and updates one of them through the same
 * insert-or-update call. The update must leave the other member's values as they were.
 */
package im.conversation.member

import android.content.Context
import app.im.dao.ParticipantDao
import com.bytedance.im.core.model.ConversationMember
import im.client.IMClient
import im.client.NoOpClientBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The conversation member table (CoreServices.uploadPolicy): members are inserted or updated by conversation. */
@RunWith(RobolectricTestRunner::class)
class MemberDaoImplTest {
    private val bridge = object : NoOpClientBridge() {
        override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()

        override fun getUid() = 7L
    }

    /**
     * Every member is in c1 with role 1; only the uid, sortOrder and alias vary.
     */
    private fun member(uid: Long, sortOrder: Long, alias: String) = ConversationMember().apply {
        this.uid = uid
        conversationId = "c1"
        this.sortOrder = sortOrder
        this.alias = alias
        role = 1
    }

    @Test
    fun updatingSomeMembersLeavesTheConversationsOtherMembersAsTheyWere() {
        val services = IMClient.getInstance(111, bridge, null).storage.statsCollector
        // The table is created explicitly before any insert.
        services.sessionServices.execSql(ParticipantDao.SCHEMA.createTableSql(), "participant")
        val members = services.coreServices.uploadPolicy
        assertTrue(members.insertOrUpdateMember("c1", 1, listOf(member(8, 1, "ann"), member(9, 2, "bob"))))

        // Only member 8 is passed, with a new sortOrder and alias; member 9 must survive
        // untouched.
        assertTrue(members.insertOrUpdateMember("c1", 1, listOf(member(8, 3, "anna"))))

        // The expected order follows ascending sortOrder: bob at 2 comes before anna, now at 3.
        assertEquals(
            listOf(Triple(9L, 2L, "bob"), Triple(8L, 3L, "anna")),
            members.getMemberList("c1").map { Triple(it.uid, it.sortOrder, it.alias) }
        )
    }
}
