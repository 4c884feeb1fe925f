/*
 * Names a region group by an id string and a name resource. Only three shared instances exist, and
 * as a plain class they compare by identity.
 */
package app.region2

import androidx.annotation.StringRes
import app.user.RegionRes

class RegionGroup(val groupId: String, @StringRes val groupNameRes: Int) {

    companion object {
        val asia = RegionGroup("asia", RegionRes.groupNameAsia)
        val america = RegionGroup("america", RegionRes.groupNameAmerica)
        val europe = RegionGroup("europe", RegionRes.groupNameEurope)
    }
}
