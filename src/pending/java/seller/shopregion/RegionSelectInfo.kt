package seller.shopregion

import json.JsonName

/**
 * Serialized to preferences as JSON with the key country_code.
 */
data class RegionSelectInfo(
    @JsonName("country_code")
    val countryCode: String
)
