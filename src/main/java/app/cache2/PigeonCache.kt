/*
 * Persists cache entries as JSON strings in the pigeon storage, under a namespace built from the
 * cache name and the current user id. Keys and values pass through gson using the type tokens'
 * types, so generic K and V can be rebuilt on read. Every operation reads the user id afresh, so
 * after it changes, reads, writes and clear act on a different namespace. Entries whose conversion
 * helper returns null are skipped rather than reported.
 */
package app.cache2

import com.google.gson.reflect.TypeToken
import gec.pigeon.GecPigeonHolder
import java.lang.reflect.Type
import app.conversation6.fromJsonOrNull
import app.conversation6.toJsonOrNull

class PigeonCache<K : Any, V>(
    private val name: String,
    keyToken: TypeToken<K>,
    valueToken: TypeToken<V>,
    private val getUserId: () -> String
) : Cache2<K, V> {
    /**
     * Type tokens keep the full generic type, which gson needs to deserialize, for example, a List
     * of items.
     */
    private val keyType: Type = keyToken.type
    private val valueType: Type = valueToken.type

    // Storage namespace per cache name and user.
    private fun buildKey(): String = "${name}_${getUserId()}"

    override fun putAll(map: Map<K, V>) {
        map.forEach { (key, value) ->
            val serializedKey = serializeKey(key) ?: return@forEach
            val serializedValue = serializeValue(value) ?: return@forEach
            GecPigeonHolder.gecPigeon.pigeonDepend.storage().putString(
                buildKey(),
                serializedKey,
                serializedValue
            )
        }
    }

    override fun removeAll(keys: Collection<K>) {
        keys.forEach { key ->
            val serializedKey = serializeKey(key) ?: return@forEach
            GecPigeonHolder.gecPigeon.pigeonDepend.storage().remove(
                buildKey(),
                serializedKey
            )
        }
    }

    override fun getAll(keys: Collection<K>): Map<K, V> {
        val map = HashMap<K, V>()
        keys.forEach { key ->
            val serializedKey = serializeKey(key) ?: return@forEach
            val serializedValue = GecPigeonHolder.gecPigeon.pigeonDepend.storage().getString(
                buildKey(),
                serializedKey,
                ""
            )
            // The lookup defaults to an empty string, which is read as a missing entry.
            if (serializedValue.isEmpty()) return@forEach
            map[key] = deserializeValue(serializedValue) ?: return@forEach
        }
        return map
    }

    override fun clear() {
        GecPigeonHolder.gecPigeon.pigeonDepend.storage().clear(buildKey())
    }

    override fun getAllEntries(): Map<K, V> {
        val map = HashMap<K, V>()
        val all = GecPigeonHolder.gecPigeon.pigeonDepend.storage().getAllMap(buildKey())
        all.forEach {
            (key, value) ->
            val serializedValue = value as? String ?: return@forEach
            map[deserializeKey(key as String) ?: return@forEach] = deserializeValue(serializedValue) ?: return@forEach
        }
        return map
    }

    fun serializeKey(key: K): String? {
        return GecPigeonHolder.gecPigeon.pigeonDepend.getGson().gson.toJsonOrNull(key)
    }

    fun serializeValue(value: V): String? {
        return GecPigeonHolder.gecPigeon.pigeonDepend.getGson().gson.toJsonOrNull(value)
    }

    fun deserializeKey(key: String): K? {
        return GecPigeonHolder.gecPigeon.pigeonDepend.getGson().gson.fromJsonOrNull(key, keyType)
    }

    fun deserializeValue(value: String): V? {
        return GecPigeonHolder.gecPigeon.pigeonDepend.getGson().gson.fromJsonOrNull(value, valueType)
    }

    companion object
}
