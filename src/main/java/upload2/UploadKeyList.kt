/*
 * Exposes a key list whose getter always returns an empty list.
 */
package upload2

class UploadKeyList {
    val keys: List<String>
        get() = listOf()
}
