/*
 * Formats decimal dataflow ids as hex strings and flags the sentinel strings this formatting
 * produces.
 */
package dataflow.util

fun formatDataFlowId(dataFlowId: String?): String {
  if (dataFlowId.isNullOrEmpty()) {
    return "null"
  }
  // For example, "255" gives "0xff" and "-1" gives "0x-1"; non-numeric text or text outside the
  // Int range gives "Exception".
  return try {
    "0x" + dataFlowId.toInt().toString(16)
  } catch (_: Exception) {
    "Exception"
  }
}

fun String?.isInvalidDataFlowId(): Boolean {
  return this == "null" || this == "0x-1" || this == "Exception"
}
