/*
 * A String-to-Boolean LinkedHashMap capped at 100 entries, and only module code can construct it.
 * Every other override calls super unchanged, so removeEldestEntry is the only added behaviour.
 */
package lrucache

class FlagLruMap100 internal constructor() : LinkedHashMap<String, Boolean>() {
    override fun containsKey(key: String): Boolean = super.containsKey(key)

    override fun containsValue(value: Boolean): Boolean = super.containsValue(value)

    override fun get(key: String): Boolean? = super.get(key)

    override fun getOrDefault(key: String, defaultValue: Boolean): Boolean = super.getOrDefault(key, defaultValue)

    override val size: Int get() = super.size

    override val entries: MutableSet<MutableMap.MutableEntry<String, Boolean>> get() = super.entries

    override val keys: MutableSet<String> get() = super.keys

    override val values: MutableCollection<Boolean> get() = super.values

    override fun remove(key: String): Boolean? = super.remove(key)

    override fun remove(key: String, value: Boolean): Boolean = super.remove(key, value)

    // Evicts the eldest entry once more than 100 are held.
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?): Boolean {
        // The no-arg constructor keeps insertion order, so adding a 101st new key drops the key
        // inserted earliest, and putting an existing key again does not move it.
        return size > 100
    }
}
