package seller.shopregion

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized to preferences as JSON with the key country_code.
 */
data class RegionSelectInfo(
    @JsonName("country_code")
    val countryCode: String
)
