package account.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.account.country.SealedResult

/**
 * The authorization dialog of an account scene: the user allows it, which hands back the scene (and
 * the page it was asked from), or cancels it.
 */
object SceneDialog {
    fun show(context: Context, scene: String, parentPageName: String?, callback: (SealedResult) -> Unit) {
        var answered = false
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.account_scene_auth_message))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                answered = true
                val data = mutableMapOf<String, Any>("scene" to scene)
                parentPageName?.let { data["parent_page_name"] = it }
                callback(SealedResult.createData(data))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener {
                if (!answered) callback(SealedResult.createFailure(failType = SealedResult.FailType.Cancel))
            }
            .show()
    }
}
