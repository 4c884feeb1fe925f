/*
 * Maps String keys to BitRateWrapper values and holds at most 100 entries; only module code can
 * construct it. Every other override calls super unchanged, so removeEldestEntry is the only added
 * behaviour.
 */
package lrucache

import bitrate.BitRateWrapper

class EntryLruMap internal constructor() : LinkedHashMap<String, bitrate.BitRateWrapper>() {
    override fun containsKey(key: String): Boolean = super.containsKey(key)

    override fun containsValue(value: bitrate.BitRateWrapper): Boolean = super.containsValue(value)

    override fun get(key: String): BitRateWrapper? = super.get(key)

    override fun getOrDefault(key: String, defaultValue: BitRateWrapper): BitRateWrapper = super.getOrDefault(key, defaultValue)

    override val size: Int get() = super.size

    override val entries: MutableSet<MutableMap.MutableEntry<String, bitrate.BitRateWrapper>> get() = super.entries

    override val keys: MutableSet<String> get() = super.keys

    override val values: MutableCollection<bitrate.BitRateWrapper> get() = super.values

    override fun remove(key: String): BitRateWrapper? = super.remove(key)

    override fun remove(key: String, value: BitRateWrapper): Boolean = super.remove(key, value)

    // Evicts the eldest entry once more than 100 are held.
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, bitrate.BitRateWrapper>?): Boolean {
        // LinkedHashMap checks this after each new key; with insertion order kept, the 101st
        // distinct key evicts the first-inserted wrapper, whatever its later reads.
        return size > 100
    }
}
