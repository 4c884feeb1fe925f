/*
 * One selectable withdraw reason: its view id, type, label and input.
 */
package app.accountdelete.reason

import app.seller.enums.ReasonType

data class ReasonItem(
  val viewId: Int,
  val reasonType: ReasonType?,
  val reasonText: String?,
  val reasonInput: String?
)
