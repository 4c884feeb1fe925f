/*
 * Two upload resolutions, each with a text label; toString and fromString convert between the enum
 * and that label.
 */
package com.ixrerex.core.enums

enum class UploadResolution {

    FHD,

    UHD;

    /**
     * fromString matches these labels ignoring case, so toString output maps back to the same
     * constant.
     */
    override fun toString(): String = when (this) {
        FHD -> "FULL_HD"
        UHD -> "4K"
    }

    companion object {
        // Unknown values fall back to FHD.
        fun fromString(value: String): UploadResolution = when(value.uppercase()) {
            "FULL_HD" -> FHD
            "4K" -> UHD
            else -> FHD
        }
    }
}
