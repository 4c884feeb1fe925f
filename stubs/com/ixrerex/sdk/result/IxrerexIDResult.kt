// Stand-in for the identity verification SDK's document result: the fields that the app's result copies.
package com.ixrerex.sdk.result

class IxrerexIDResult(
    val issuingCountry: String? = null,
    val idType: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val dateOfBirth: String? = null,
    val issuingDate: String? = null,
    val expiryDate: String? = null,
    val documentNumber: String? = null,
    val personalNumber: String? = null,
    val gender: String? = null,
    val nationality: String? = null,
    val placeOfBirth: String? = null,
    val country: String? = null,
    val address: String? = null,
    val city: String? = null,
    val subdivision: String? = null,
    val postalCode: String? = null,
    val mrzLine1: String? = null,
    val mrzLine2: String? = null,
    val mrzLine3: String? = null,
)
