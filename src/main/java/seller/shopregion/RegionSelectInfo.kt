/*
 * Region choice serialized to JSON, with the country code stored under country_code.
 */
package seller.shopregion

import com.google.gson.annotations.SerializedName

data class RegionSelectInfo(
    @SerializedName("country_code")
    val countryCode: String
)
