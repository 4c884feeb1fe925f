/*
 * Returns a list of read uids whose entries may be null.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.ReadUidProvider
 */
interface ReadUidProvider {
    fun getReadUids(): @JvmSuppressWildcards List<Long?>
}
