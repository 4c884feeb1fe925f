/*
 * StorageException with a fixed message and no cause, raised when no usable storage exists for a
 * download.
 */
package storage2

class StorageUnavailable : StorageException("cancel download, not available storage:", null) {
    companion object {
    }
}
