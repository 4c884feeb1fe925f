/*
 * Contract for judging and showing popups by event id, hiding or dismissing them, following page
 * start and stop, and fetching popup data in a coroutine.
 */
package popup2

import android.app.Activity
import androidx.fragment.app.Fragment
import seller.submit.SubmitResponse

interface PopupController {
    /**
     * delayMs defaults to 1500; by default no extras or source page are passed and the cache is
     * not ignored.
     */
    fun judgeAndShow(
        eventId: String,
        delayMs: Long = 1500,
        extraParams: Map<String, String> = emptyMap(),
        sourceActivity: Activity? = null,
        sourceFragment: Fragment? = null,
        ignoreCache: Boolean = false
    )
    fun dismiss()
    /**隐藏弹窗**/
    fun hide()
    fun onPageStart(page: Any)
    fun onPageStop(page: Any)
    suspend fun fetchPopupData(value: String): SubmitResponse

}
