// Stand-in for the chat server's saved replies (shop_im .../quick_reply_group/* and .../quick_reply/*): groups and their replies, kept in memory.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Answers the saved-reply paths from the groups and replies it keeps: list, create, update, delete
 * and change_rank for groups; list (by group_id), create, update and delete for replies; list_for_search (every group and
 * reply, the deleted replies marked is_deleted, with the time of the answer as latest_update_time). A group
 * name that another group has is refused with 45112001, a group past the limit with 45112003, an
 * unknown id with 404. Other paths are not its own (null).
 */
class QuickReplyStandIn {
    private val groups = mutableListOf<JsonObject>()
    private val replies = mutableListOf<JsonObject>()
    /** The deleted replies, marked is_deleted: list_for_search answers them too, so a synced copy drops them. */
    private val deleted = mutableListOf<JsonObject>()
    private var nextId = 1

    /** The answer (code, message, data) for [path], or null when the path is not a saved-reply path. */
    @Synchronized
    fun answer(path: String, query: Map<String, String>, body: JsonObject): Triple<Int, String, JsonElement?>? {
        val resource = path.substringBeforeLast('/').substringAfterLast('/')
        val verb = path.substringAfterLast('/')
        return when (resource) {
            "quick_reply_group" -> group(verb, body)
            "quick_reply" -> reply(verb, query, body)
            else -> null
        }
    }

    /**
     * Takes the groups or replies of a start data file named like their list path
     * (.../quick_reply_group/list.json {"groups": [...]}, .../quick_reply/list.json {"quick_replys": [...]});
     * false for any other path.
     */
    @Synchronized
    fun seed(path: String, data: JsonElement): Boolean {
        val into = when (path.substringBeforeLast('/').substringAfterLast('/')) {
            "quick_reply_group" -> groups to "groups"
            "quick_reply" -> replies to "quick_replys"
            else -> return false
        }
        data.asJsonObject.getAsJsonArray(into.second)?.forEach { item ->
            into.first.add(item.asJsonObject)
            val id = item.asJsonObject.get(if (into.second == "groups") "group_id" else "quick_reply_id")?.asString?.toIntOrNull()
            if (id != null && id >= nextId) nextId = id + 1
        }
        return true
    }

    private fun group(verb: String, body: JsonObject): Triple<Int, String, JsonElement?> {
        val name = body.get("group_name")?.asString
        val found = body.get("group_id")?.asString?.let { id -> groups.firstOrNull { it.get("group_id").asString == id } }
        return when (verb) {
            "list" -> ok(JsonObject().apply {
                add("groups", JsonArray().apply { groups.forEach { add(withCount(it)) } })
                addProperty("group_limit", GROUP_LIMIT)
                addProperty("group_name_max_length", 30)
            })
            "create" -> when {
                groups.any { it.get("group_name").asString == name } -> Triple(45112001, "group name exists", null)
                groups.size >= GROUP_LIMIT -> Triple(45112003, "group limit reached", null)
                else -> {
                    val id = (nextId++).toString()
                    val group = JsonObject().apply {
                        addProperty("group_id", id)
                        addProperty("group_name", name.orEmpty())
                        addProperty("rank", id)
                    }
                    groups.add(group)
                    ok(JsonObject().apply { add("group", withCount(group)) })
                }
            }
            "update" -> when {
                found == null -> missing()
                groups.any { it !== found && it.get("group_name").asString == name } -> Triple(45112001, "group name exists", null)
                else -> ok(found.apply { addProperty("group_name", name.orEmpty()) })
            }
            "delete" -> found?.let { group ->
                groups.remove(group)
                replies.removeAll { it.get("group_id")?.asString == group.get("group_id").asString }
                ok(null)
            } ?: missing()
            "change_rank" -> {
                body.getAsJsonArray("items")?.forEach { item ->
                    val id = item.asJsonObject.get("id")?.asString
                    groups.firstOrNull { it.get("group_id").asString == id }?.addProperty("rank", item.asJsonObject.get("rank")?.asString)
                }
                ok(null)
            }
            else -> missing()
        }
    }

    private fun reply(verb: String, query: Map<String, String>, body: JsonObject): Triple<Int, String, JsonElement?> {
        val found = body.get("quick_reply_id")?.asString?.let { id -> replies.firstOrNull { it.get("quick_reply_id").asString == id } }
        return when (verb) {
            "list" -> ok(JsonObject().apply {
                add("quick_replys", JsonArray().apply { replies.filter { it.get("group_id")?.asString == query["group_id"] }.forEach { add(it) } })
            })
            "list_for_search" -> ok(JsonObject().apply {
                add("quick_reply_groups", JsonArray().apply { groups.forEach { add(withCount(it)) } })
                add("quick_replys", JsonArray().apply { (replies + deleted).forEach { add(it) } })
                addProperty("latest_update_time", System.currentTimeMillis().toString())
            })
            "create" -> {
                val groupId = body.get("group_id")?.asString
                if (groups.none { it.get("group_id").asString == groupId }) return missing()
                val id = (nextId++).toString()
                val reply = JsonObject().apply {
                    addProperty("quick_reply_id", id)
                    addProperty("content", body.get("content")?.asString.orEmpty())
                    body.get("shortcut")?.takeIf { !it.isJsonNull }?.let { addProperty("shortcut", it.asString) }
                    addProperty("group_id", groupId)
                    addProperty("rank", id)
                }
                replies.add(reply)
                ok(JsonObject().apply { add("quick_reply", reply) })
            }
            "update" -> found?.let { reply ->
                reply.addProperty("content", body.get("content")?.asString.orEmpty())
                body.get("shortcut")?.takeIf { !it.isJsonNull }?.let { reply.addProperty("shortcut", it.asString) }
                ok(reply)
            } ?: missing()
            "delete" -> found?.let {
                replies.remove(it)
                deleted.add(it.deepCopy().apply { addProperty("is_deleted", true) })
                ok(null)
            } ?: missing()
            else -> missing()
        }
    }

    private fun withCount(group: JsonObject): JsonObject = group.deepCopy().apply {
        addProperty("qucik_reply_cnt", replies.count { it.get("group_id")?.asString == group.get("group_id").asString })
    }

    private fun ok(data: JsonElement?) = Triple(0, "success", data)

    private fun missing() = Triple(404, "not found", null)

    private companion object {
        const val GROUP_LIMIT = 20
    }
}
