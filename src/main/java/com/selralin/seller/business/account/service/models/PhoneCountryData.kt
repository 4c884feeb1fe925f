/*
 * A country entry that Gson fills by field name; @Keep stops key, en and code being renamed.
 */
package com.selralin.seller.business.account.service.models

import androidx.annotation.Keep

@Keep
data class PhoneCountryData(val key: String, val en: String, val code: Int)
