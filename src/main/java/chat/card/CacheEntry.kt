/*
 * Holds cached info together with a status that callers change in place.
 */
package chat.card

class CacheEntry<T>(
    var status: EntryStatus,
    val info: T,
) {
    enum class EntryStatus { VALID, INVALID, LOADING, ERROR }
}
