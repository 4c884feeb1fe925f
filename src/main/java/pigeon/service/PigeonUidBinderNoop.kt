/*
 * Binds nothing: bind calls are ignored, and both lookups return -1 whatever conversation or uid
 * is given.
 */
package pigeon.service

class PigeonUidBinderNoop : PigeonUidBinder {
    override fun bindPigeonUid(conversationId: String, pigeonUid: String) {

    }

    override fun getPigeonUid(conversationId: String): PigeonId {
        return -1L
    }

    override suspend fun fetchPigeonUid(conversationId: String, pigeonUid: String): PigeonId {
        return -1L
    }
}
