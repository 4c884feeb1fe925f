/*
 * Drives UserRepositoryImpl over an in-memory UserDao. It checks how users are added, rewritten
 * and chosen as the current one, and which failure type each failing DAO read is wrapped in.
 */
package app.sdk.core

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.repository.model.DBUser

@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {

    private class Users : UserDao {
        /**
         * LinkedHashMap keeps first-insertion order, and replacing a key's value keeps its
         * position, so findAll lists a before b even after a is rewritten.
         */
        val rows = LinkedHashMap<String, DBUser>()
        /**
         * The latest user is the one with the greatest lastUpdateTime, and an empty map gives
         * null.
         */
        override fun getLatestUser() = rows.values.maxByOrNull { it.lastUpdateTime }
        override fun getUserById(userId: String?) = rows[userId]
        override fun getAllUsers() = rows.values.toList()
        override fun insert(user: DBUser): Long { rows[user.userId] = user; return rows.size.toLong() }
        /**
         * update changes only a stored row and answers 1; for an unknown id it answers 0.
         */
        override fun update(user: DBUser): Int = if (rows.containsKey(user.userId)) { rows[user.userId] = user; 1 } else 0
    }

    private fun user(id: String, time: Long, status: RegionCode?) =
        TtpUser(id, "d1", "US", time, "c-$id", mutableListOf("GB"), status, true)

    @Test
    fun usersAreAddedUpdatedAndTheLatestIsTheCurrentOne() = runBlocking {
        val dao = Users()
        val users = UserRepositoryImpl(dao)
        assertNull(users.findFirst())

        // As the activation calls them: delete adds a user not stored yet, insert rewrites a stored one.
        users.delete(user("a", 1000, RegionCode.migrated))
        users.delete(user("b", 2000, null))
        assertEquals("b", users.findFirst()!!.userId)

        // Rewriting a with time 3000 beats b's 2000, so a becomes the current user.
        users.insert(user("a", 3000, RegionCode.us))
        assertEquals(user("a", 3000, RegionCode.us), users.findById("a"))
        assertEquals("a", users.findFirst()!!.userId)
        assertEquals(listOf("a", "b"), users.findAll().map { it.userId })
        assertNull(users.findAll()[1].regionStatus)
    }

    @Test
    fun eachFailedReadIsItsOwnStoreFailure() = runBlocking {
        // Delegating to a fresh Users supplies every other member; only the two reads are made to
        // throw.
        val broken = object : UserDao by Users() {
            override fun getLatestUser(): DBUser = throw IllegalStateException("closed")
            override fun getAllUsers(): List<DBUser> = throw IllegalStateException("closed")
        }
        val users = UserRepositoryImpl(broken)
        assertTrue(runCatching { users.findAll() }.exceptionOrNull() is RecordStore.RecordStoreException.OpenFailure)
        assertTrue(runCatching { users.findFirst() }.exceptionOrNull() is RecordStore.RecordStoreException.DeleteFailure)
    }
}
