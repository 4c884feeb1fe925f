package com.ixrerex.defaultui.view

import com.ixrerex.core.data.country.Country

/** A row of the supported documents list: a country's header (view type 1) or one of its documents (view type 2). */
data class SupportedDocumentsItem(val country: Country, val document: String?, val viewType: Int)
