/*
 * Collects values per key in a SetCompat created on the first put for that key. getValues returns
 * an empty list for an unknown key, and getAllValues copies every set into one new list.
 */
package app.util2

import collection.MapCompat
import collection.SetCompat

class MultiValueMap<K, V> {
    private val entries = MapCompat<K, SetCompat<V>>()

    fun getValues(key: K): Collection<V> {
        return entries[key] ?: ArrayList()
    }

    fun getKeys(): Set<K> {
        return entries.keys
    }

    fun put(key: K, value: V) {
        val set = entries[key]
        if (set == null) {
            val newSet = SetCompat<V>()
            newSet.add(value)
            entries[key] = newSet
            return
        }
        set.add(value)
    }

    fun getAllValues(): Collection<V> {
        val all: MutableCollection<SetCompat<V>> = entries.values
        val list: MutableCollection<V> = ArrayList<V>()
        for (set in all) {
            list.addAll(set)
        }
        return list
    }
}
