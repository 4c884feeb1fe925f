/*
 * Decides whether a popup may appear for an activity, page name and clickFor value.
 */
package popup2

import androidx.fragment.app.FragmentActivity

interface PopupJudge {
    fun canShowPopup(
        activity: FragmentActivity,
        pageName: String,
        clickFor: String
    ): Boolean
}
