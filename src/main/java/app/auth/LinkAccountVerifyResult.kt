/*
 * Pairs a result code and message with optional verify data and TTUserInfo, plus a non-null
 * authCode.
 */
package app.auth

import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData

data class LinkAccountVerifyResult(
  val code: Int,
  val message: String?,
  val verifyResponse: VerifyCreatorAvailabilityData?,
  val ttUserInfo: TTUserInfo?,
  val authCode: String,
)
