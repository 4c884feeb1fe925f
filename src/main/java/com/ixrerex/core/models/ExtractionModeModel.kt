/*
 * Persisted static model with one mutable flag, docFinderEnabled, which defaults to true.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel

@PersistWith("ExtractionModeModel")
data class ExtractionModeModel(var docFinderEnabled: Boolean = true) : StaticModel
