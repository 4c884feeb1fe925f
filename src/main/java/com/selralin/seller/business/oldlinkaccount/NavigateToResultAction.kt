/*
 * Opens the result screen for a LinkAccountState, then finishes the AppCompatActivity that hosts
 * the given context. Returns null when remain data is missing or no such activity is found, and
 * Unit once one was finished.
 */
package com.selralin.seller.business.oldlinkaccount

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import linkaccount.LinkAccountState

internal class NavigateToResultAction(
    private val context: Context
): (LinkAccountState) -> Unit? {

    override fun invoke(it: LinkAccountState): Unit? {
        val remainCondition = it.creatorData?.remainData ?: return null
        // Seconds round down to whole minutes: 150 gives 2, 59 gives 0, and a null value counts as
        // 0.
        OldLinkedNewAccountResultActivity.start(
            context,
            ((remainCondition.remainSeconds ?: 0L) / 60).toInt()
        )
        // Unwrap the context until the hosting AppCompatActivity is found
        var current: Context? = context
        var activity: AppCompatActivity? = null
        while (current != null) {
            if (current is AppCompatActivity) {
                activity = current
                break
            }
            if (current is ContextWrapper) {
                current = current.baseContext
            } else {
                break
            }
        }
        // The result screen has already been started even when no activity is found to finish.
        activity ?: return null
        activity.finish()
        return Unit
    }
}
