/*
 * Holds a nullable map from string keys to lists of phone country entries.
 */
package com.selralin.seller.business.account.service.models

import androidx.annotation.Keep

@Keep
data class PhoneCountryCodeResponse(
  val map: HashMap<String, List<PhoneCountryData>>?
)
