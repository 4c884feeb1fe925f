// Stand-in for the bridge kit's permission config provider: the device storage where the bridge's permission config response is kept, entry by key.
package zl0

interface PermissionConfigProvider {
    val storage: Storage?

    interface Storage {
        fun getEntry(key: String): Entry?
    }

    class Entry(val value: String?)
}
