/*
 * Pairs optional business entity data with optional app common data.
 */
package app.sellerinfo

import seller.AppCommonData
import seller.GetAppEntityData

data class BusinessCommonDataPack(
  val businessInfo: GetAppEntityData?,
  val commonData: AppCommonData?,
)
