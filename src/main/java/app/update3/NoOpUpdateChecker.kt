/*
 * UpdateChecker that ignores every call: no update check starts and activity results are dropped,
 * whatever arguments arrive.
 */
package app.update3

import android.app.Activity
import org.json.JSONObject

class NoOpUpdateChecker : UpdateChecker {
    override fun checkForUpdate(
        activity: Activity,
        fromUser: Boolean,
        upgradeType: UpdateChecker.UpgradeType?,
        trackParams: JSONObject?
    ) {
        //no-op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        //no-op
    }
}
