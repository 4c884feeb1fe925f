/*
 * Saves a JSON config under a string key by parsing it with Gson and flattening the result into
 * key-value entries in one of two Keva repos. updateLazyData parses the config and hands the
 * object to storeFields, which walks its fields recursively with storeValue as the leaf writer,
 * then stamps an update time. The two repos alternate per key: getCachedRepo picks the repo with
 * the older or equal timestamp, so a new write goes there while the last complete copy stays in
 * the other. That choice is cached per key for the life of the process. bindLazyData separately
 * gives a LazyDataBase instance its key through LazyDataInitializer.
 */
package app.lazydata

import app.compat.CompatHelper
import com.google.gson.annotations.SerializedName

import com.bytedance.keva.Keva
import com.google.gson.Gson
import com.ss.android.ugc.aweme.lazydata.LazyDataBase

import java.util.concurrent.ConcurrentHashMap

object LazyDataManager {

    /**
     * Maps each key to its (newer, older) repo pair as chosen on first use; entries are never
     * removed here, so within one process every update of a key writes to the same repo.
     */
    private var repoCache: ConcurrentHashMap<String, Pair<Keva, Keva>> = ConcurrentHashMap()

    /**
     * Opened on first access, like secondRepo below.
     */
    private val firstRepo: Keva by lazy {
        Keva.getRepoSync("lazy_data_manager_first", 0)
    }

    // Puts the repo updated most recently first, the other one second.
    private fun choosePair(key: String): Pair<Keva, Keva> {
        val firstUpdateTime =
            firstRepo.getLong("lazy_data_update_time-${key}", 0)
        val secondUpdateTime =
            secondRepo.getLong("lazy_data_update_time-${key}", 0)
        var usedRepo: Pair<Keva, Keva>;
        // The comparison is strict: on a tie, including the two zero defaults of a key never
        // written, the second repo counts as newer and the first repo receives the write.
        if (firstUpdateTime > secondUpdateTime) {
            CompatHelper.logPlain("janedoe#", "$key usedrepo is lazy_data_manager_first")
            CompatHelper.logPlain("janedoe#", "$key updateTime is ${firstUpdateTime}")
            usedRepo = Pair(firstRepo, secondRepo)
        } else {
            CompatHelper.logPlain("janedoe#", "$key usedrepo is lazy_data_manager_second")
            CompatHelper.logPlain("janedoe#", "$key updateTime is ${secondUpdateTime}")
            usedRepo = Pair(secondRepo, firstRepo)
        }
        return usedRepo
    }

    private val secondRepo: Keva by lazy {
        Keva.getRepoSync("lazy_data_manager_second", 0)
    }

    /**
     * Returns the older repo of the pair, the one writes go to. Example: first stamped 100, second
     * 200 gives Pair(second, first), so writes land in first; once updateLazyData stamps it, a
     * fresh choice would rank first as newer.
     */
    private fun getCachedRepo(key: String): Keva {
        return repoCache.getOrPut(key) {
            choosePair(key)

        }.second
    }

    /**
     * Writes data under key and recurses into nested objects; each child key is the parent key, a
     * hyphen and the field's SerializedName value.
     */
    private fun <T : Any?> storeFields(key: String, data: T, repo: Keva) {
        // Ints, floats, booleans, doubles, longs, strings, byte arrays and null are finished by
        // storeValue, so only other objects reach the reflective walk and data is non-null below.
        if (storeValue(key, data, repo)) {
            return
        }
        // declaredFields covers only fields declared on data's own class, not inherited ones;
        // isAccessible lets private fields be read.
        for (field in data!!::class.java.declaredFields) {
            field.isAccessible = true
            // Fields without SerializedName are skipped entirely.
            val sn = field.getAnnotation(SerializedName::class.java) ?: continue
            val fieldKey = "$key-${sn.value}"
            when {
                // A null field value writes nothing, so no key exists for it, not even a size
                // entry.
                field.get(data) == null -> {}

                field.type == Int::class.java -> {
                    CompatHelper.logPlain("janedoe","store field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    repo.storeInt(fieldKey, field.get(data) as Int)
                }

                field.type == Float::class.java -> {
                    CompatHelper.logPlain("janedoe","store field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    repo.storeFloat(fieldKey, field.get(data) as Float)
                }

                field.type == Boolean::class.java -> {
                    CompatHelper.logPlain("janedoe","store field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    repo.storeBoolean(fieldKey, field.get(data) as Boolean)
                }

                field.type == Double::class.java -> {
                    CompatHelper.logPlain("janedoe","store field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    repo.storeDouble(fieldKey, field.get(data) as Double)
                }

                field.type == ByteArray::class.java -> {
                    CompatHelper.logPlain("janedoe","store field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    repo.storeBytes(fieldKey, field.get(data) as ByteArray)
                }

                field.type == Long::class.java -> {
                    CompatHelper.logPlain("janedoe","store field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    repo.storeLong(fieldKey, field.get(data) as Long)
                }

                field.type == String::class.java -> {
                    CompatHelper.logPlain("janedoe","store field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    repo.storeString(fieldKey, field.get(data) as String)
                }
                // Reference arrays store a size entry and then each element under its index.
                // Example: key "cfg" with field "ids" holding two strings writes cfg-ids-size = 2,
                // cfg-ids-0 and cfg-ids-1.
                Array<Any>::class.java.isAssignableFrom(field.type) -> {
                    CompatHelper.logPlain("janedoe","field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    val size = field.get(data) as Array<*>
                    repo.storeInt("$fieldKey-size", size.size)
                    for ((index, item) in (field.get(data) as Array<*>).withIndex()) {
                        storeFields(
                            "$fieldKey-${index}",
                            item,
                            repo
                        )
                    }
                } // array

                // Map entries use the map key's string form as the suffix, so entry "a" of field
                // "opts" under "cfg" lands at cfg-opts-a; the size is stored as for arrays.
                Map::class.java.isAssignableFrom(field.type) -> {
                    CompatHelper.logPlain("janedoe","field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    val mapData = field.get(data) as Map<*, *>
                    repo.storeInt("$fieldKey-size", mapData.size)
                    for ((k, v) in (field.get(data) as Map<*, *>)) {
                        storeFields(
                            "$fieldKey-${k}",
                            v,
                            repo
                        )
                    }
                }

                // Tested after Array and Map, so lists and other collections store elements by
                // iteration order index.
                Collection::class.java.isAssignableFrom(field.type) -> {
                    CompatHelper.logPlain("janedoe","field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    val listData = field.get(data) as Collection<*>
                    repo.storeInt("$fieldKey-size", listData.size)
                    for ((index, item) in (field.get(data) as Collection<*>).withIndex()) {
                        storeFields(
                            "$fieldKey-${index}",
                            item,
                            repo
                        )
                    }
                } // list

                else -> {
                    // Any other field is treated as a nested object with fieldKey as its prefix;
                    // boxed values such as Integer fields also land here and are then written by
                    // storeValue.
                    CompatHelper.logPlain("janedoe","field: ${field.name}; key:$fieldKey; type:${field.type}; value:${field.get(data)}")
                    storeFields(fieldKey, field.get(data), repo)
                }
            }
        }

    }

    /**
     * Returns true when nothing more is needed, because the value was written as a leaf or is null
     * and writes nothing; false tells storeFields to walk the object's fields.
     */
    private fun <T : Any?> storeValue(key: String, data: T, repo: Keva): Boolean {
        return when (data) {
            is Int -> {
                CompatHelper.logPlain("janedoe","store  key:$key; type:${data.javaClass}; value:${data}")
                repo.storeInt(key, data)
                true
            }

            is Float -> {
                CompatHelper.logPlain("janedoe","store  key:$key; type:${data.javaClass}; value:${data}")
                repo.storeFloat(key, data)
                true
            }

            is Boolean -> {
                CompatHelper.logPlain("janedoe","store  key:$key; type:${data.javaClass}; value:${data}")
                repo.storeBoolean(key, data)
                true
            }

            is Double -> {
                CompatHelper.logPlain("janedoe","store  key:$key; type:${data.javaClass}; value:${data}")
                repo.storeDouble(key, data)
                true
            }

            is ByteArray -> {
                CompatHelper.logPlain("janedoe","store  key:$key; type:${data.javaClass}; value:${data}")
                repo.storeBytes(key, data)
                true
            }

            is Long -> {
                CompatHelper.logPlain("janedoe","store  key:$key; type:${data.javaClass}; value:${data}")
                repo.storeLong(key, data)
                true
            }

            is String -> {
                CompatHelper.logPlain("janedoe","store  key:$key; type:${data.javaClass}; value:${data}")
                repo.storeString(key, data)
                true
            }

            else -> {
                if (data == null) true
                else false
            }
        }
    }

    /**
     * A null config is ignored, and any exception from parsing or storing is logged and swallowed.
     */
    fun updateLazyData(key: String, config: String?, clazz: Class<*>) {
        if (config != null) {
            try {
                CompatHelper.logPlain("janedoe#", "begin updateLazyData $key")
                val gson = Gson()
                val data = gson.fromJson(config, clazz)
                // Both getCachedRepo calls resolve to the same cached repo.
                storeFields(key, data, getCachedRepo(key))
                // Stamped only after all fields are written, so a failed update keeps this repo's
                // old time and choosePair keeps ranking the other repo as newer.
                getCachedRepo(key).storeLong("lazy_data_update_time-${key}", System.currentTimeMillis())
                CompatHelper.logPlain("janedoe#", "end updateLazyData $key")
            } catch (e: Exception) {
                CompatHelper.logPlain("janedoe#", " updateLazyData $key error $e")
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns instance unchanged; for a LazyDataBase it passes key as both root and parent with an
     * empty name, so an unkeyed instance gets lazyDataKey equal to key when key is non-empty.
     */
    fun <T : Any?> bindLazyData(key: String, instance: T): T {
        if (instance is LazyDataBase) {
            LazyDataInitializer.initLazyDataKey(
                key,
                key,
                instance,
                ""
            )
        }
        return instance
    }


}
