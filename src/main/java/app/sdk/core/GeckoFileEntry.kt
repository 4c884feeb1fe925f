package app.sdk.core

/**
 * A single file entry with its path, hash and size.
 *
 * @property filePath path of the file
 * @property fileHash hash of the file
 * @property fileSize size of the file
 */
class GeckoFileEntry(
    val filePath: String,
    val fileHash: String,
    val fileSize: Long) {

    /**
     * Two entries are equal only when path, hash and size all match, so a file with changed
     * content but the same path is treated as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeckoFileEntry) return false

        if (filePath != other.filePath) return false
        if (fileHash != other.fileHash) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    /**
     * Combines the same three fields as equals with the usual 31 multiplier, keeping equal entries
     * in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + fileHash.hashCode()
        result = 31 * result + fileSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeckoFileEntry(filePath=$filePath, fileHash=$fileHash, fileSize=$fileSize)"
    }
}
