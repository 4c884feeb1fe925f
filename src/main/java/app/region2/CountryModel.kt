/*
 * Value type for one country, compared and copied by all five fields.
 */
package app.region2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CountryModel(
    val baseGeoId: String,
    val region: String,
    @StringRes val regionNameRes: Int,
    val group: RegionGroup,
    @DrawableRes val flagIconRes: Int,
)
