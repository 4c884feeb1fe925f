package app.im.dao

import android.content.ContentValues
import db.util.DbOperations

/**
 * The messages' stored local ext (CoreServices.localExtDao()): values a message keeps under a key outside its row,
 * such as a send's "s:disable_auto_resend" marker or the reference JSON of the message it quotes ("ref_" + the
 * quoted message's server id). One row per message uuid and key; the table is made on first use.
 */
class LocalExtDao(private val database: DbOperations) {

    private val db: DbOperations by lazy {
        database.execSql(
            "CREATE TABLE IF NOT EXISTS $TABLE ($UUID TEXT, $KEY TEXT, $VALUE TEXT, PRIMARY KEY ($UUID, $KEY))",
            "LocalExtDao.createTable"
        )
        database
    }

    fun put(uuid: String, key: String, value: String): Boolean {
        val values = ContentValues().apply {
            put(UUID, uuid)
            put(KEY, key)
            put(VALUE, value)
        }
        return db.replace(TABLE, null, values) >= 0
    }

    fun get(uuid: String, key: String): String? =
        query("$UUID = ? AND $KEY = ?", arrayOf(uuid, key)).firstOrNull()?.second

    fun remove(uuid: String, key: String): Boolean = db.delete(TABLE, "$UUID = ? AND $KEY = ?", arrayOf(uuid, key))

    /** Each message uuid that keeps a value under [key], with that value; null when none does. */
    fun getRefInfoList(key: String): List<Pair<String, String>>? =
        query("$KEY = ?", arrayOf(key)).takeIf { it.isNotEmpty() }

    private fun query(where: String, args: Array<String>): List<Pair<String, String>> {
        val cursor = db.rawQuery("SELECT $UUID, $VALUE FROM $TABLE WHERE $where", args, "LocalExtDao.query") ?: return emptyList()
        try {
            val rows = mutableListOf<Pair<String, String>>()
            while (cursor.moveToNext()) rows += cursor.getString(0) to cursor.getString(1)
            return rows
        } finally {
            cursor.close()
        }
    }

    private companion object {
        const val TABLE = "msg_local_ext"
        const val UUID = "msg_uuid"
        const val KEY = "ext_key"
        const val VALUE = "ext_value"
    }
}
