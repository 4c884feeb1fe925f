package tips

import seller.CheckResultMsg
import seller.data.RichText
import tasks.AsyncTaskRunner

/**
 * Turns a verification's check results into the tips a page shows: the rich message of each check
 * that did not pass. The block runs only when there is at least one such tip; the returned outcome's
 * orElse runs otherwise.
 */
object CheckResultTipsHelper {
    fun buildTips(checkResults: List<CheckResultMsg>?, block: (List<RichText>) -> Unit): AsyncTaskRunner.Outcome =
        AsyncTaskRunner.ifNotEmpty(checkResults?.filter { it.isPass != true }?.mapNotNull { it.richMsg }, block)
}
