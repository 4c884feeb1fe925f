/*
 * Scan options: scanType holds a ScanType ordinal, ALL by default, and every other field is
 * optional.
 */
package scancode2

data class ScanCodeParams(
    val scanType: Int = ScanType.ALL.ordinal,
    val scanTips: String? = null,
    val scene: String? = null,
    val customFormats: List<String>? = null,
    val scanCodeListener: ScanCodeListener? = null
)
