/*
 * Contract for starting an update check from an activity, optionally flexible or immediate, and
 * for handing back activity results.
 */
package app.update3

import android.app.Activity
import org.json.JSONObject

interface UpdateChecker {

    enum class UpgradeType {
        FLEXIBLE,
        IMMEDIATE
    }

    fun checkForUpdate(
        activity: Activity,
        fromUser: Boolean,
        upgradeType: UpgradeType? = null,
        trackParams: JSONObject? = null
    )


    fun onActivityResult(requestCode: Int, resultCode: Int)
}
