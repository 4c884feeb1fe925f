/*
 * Export states in progress, complete and failed, with private codes 1 to 3.
 */
package im.enums

enum class ExportStatus(private val value:Int) {
    EXPORT_IN_PROGRESS(1),
    EXPORT_COMPLETE(2),
    EXPORT_FAIL(3);
}
