/*
 * Holds identity document data taken from an Ixrerex ID result, all as nullable strings, including
 * up to three MRZ lines and raw barcode data. The companion's fromIxrerex builds an instance by
 * passing twenty Ixrerex fields positionally into the twenty-one constructor slots.
 */
package com.bytedance.pipo.verify.result

import com.ixrerex.sdk.result.IxrerexIDResult

/**
 * Being a data class, equals, hashCode, copy and componentN cover all twenty-one fields; dates
 * stay strings, with no parsing or format checks here.
 */
data class VerifyIDResult (
    val issuingCountry: String?,
    val idType: String?,
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val issuingDate: String?,
    val expiryDate: String?,
    val documentNumber: String?,
    val personalNumber: String?,
    val gender: String?,
    val nationality: String?,
    val placeOfBirth: String?,
    val country: String?,
    val address: String?,
    val city: String?,
    val subdivision: String?,
    val postalCode: String?,
    val mrzLine1: String?,
    val mrzLine2: String?,
    val mrzLine3: String?,
    val rawBarcodeData: String?
){
    /**
     * Since every parameter is String?, swapping two constructor parameters would still compile
     * and silently misplace values, so check mappings by hand.
     */
    companion object {
        /**
         * Maps Ixrerex fields by position, so constructor order here must match VerifyIDResult's
         * parameter order exactly.
         */
        fun fromIxrerex(ixrerexIDResult: IxrerexIDResult): VerifyIDResult {
            // rawBarcodeData is always null here; no IxrerexIDResult field feeds it in this mapping.
            return VerifyIDResult(ixrerexIDResult.issuingCountry,ixrerexIDResult.idType,ixrerexIDResult.firstName,ixrerexIDResult.lastName,ixrerexIDResult.dateOfBirth,ixrerexIDResult.issuingDate,ixrerexIDResult.expiryDate,ixrerexIDResult.documentNumber,ixrerexIDResult.personalNumber,ixrerexIDResult.gender,ixrerexIDResult.nationality,ixrerexIDResult.placeOfBirth,ixrerexIDResult.country,ixrerexIDResult.address,ixrerexIDResult.city,ixrerexIDResult.subdivision,ixrerexIDResult.postalCode,ixrerexIDResult.mrzLine1,ixrerexIDResult.mrzLine2,ixrerexIDResult.mrzLine3,null)
        }
    }
}
