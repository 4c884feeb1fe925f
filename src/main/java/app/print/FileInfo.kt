/*
 * Holds a file's MIME type and an optional file name, both read-only.
 */
package app.print

class FileInfo(
    val mimeType: String,
    val fileName: String?
)
