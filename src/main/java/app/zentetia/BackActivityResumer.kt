/*
 * Picks which page to resume when an activity is shown again through back navigation, building on
 * BaseBackResumer. When resumeMode is 1, resumeFromTree uses the base behaviour. Otherwise it
 * tries manual pages, then unmanual pages, then top or previous pages, stops at the first that
 * succeeds, and calls monitorZero when none does. resumeTopActivity only runs when topActivityMode
 * is 1. It resumes the top node of the single top activity's tree and reports code 1043 on failure
 * or when several top activities exist.
 */
package app.zentetia

import android.app.Activity
import logger.BtmLogger
import app.pagestate.ResumeFuncOrigin
import app.btm.page.ActivityTreeRegistry
import app.resume.ResumeHelper
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageTree

internal object BackActivityResumer : BaseBackResumer(
    ResumeFuncOrigin.BackActivity, 1027, 1024
) {
    private val tagPrefix = "BackActivityResumer_"
    private val resumeTag = "${tagPrefix}tryResumePageWhenPaused"

    override fun resumeFromTree(activity: Activity, tree : PageTree) {
        if (BtmSettings.settings.config.resumeMode == 1) {
            super.resumeFromTree(activity, tree)
        } else {
            // Each try returns true once it has resumed a page, so the order of the calls sets
            // their priority.
            if (tryResumeManualPages(activity, tree))
                return
            if (tryResumeUnManualPages(activity, tree))
                return
            if (tryResumeTopOrPrePages(activity, tree))
                return
            monitorZero(activity)
        }
    }

    fun resumeTopActivity(activity : Activity) {
        if (BtmSettings.settings.config.topActivityMode != 1) return
        // An empty list matches no branch below, so nothing is resumed or reported.
        BtmServiceImpl.appStatusObserver.getTopActivities().let {
            when (it.size) {
                1 -> {
                    // This reads the passed activity, which can differ from the single top
                    // activity whose tree is used.
                    val isFinishing = activity.isFinishing
                    BtmLogger.log(resumeTag) { "topActivities.size=1 isFinishing=$isFinishing" }
                    val tree = ActivityTreeRegistry.getTreeByObject(it.first())
                    if (tree != null) {
                        val page = tree.getNodeById(tree.topNodeId)?.any
                        // A null result from resumeOrFalse means the resume went through. A
                        // missing top page and a non-null result are both reported as try_failed.
                        // A missing tree is not reported.
                        if (page != null && ResumeHelper.resumeOrFalse(page, resumeFuncOrigin) == null)
                            BtmLogger.log(resumeTag) { "resumed" }
                        else PageErrorReporter.reportPage(
                            1043,
                            categoryCallback = { category ->
                                category.put("activity_class_name", activity.javaClass.name)
                                category.put("top_activity_class_name", it.first().javaClass.name)
                                category.put("type", "try_failed")
                                category.put("isFinishing", isFinishing)
                            },
                            extraLogCallback = { extraLog, _ ->
                                extraLog.put("page_tree", tree.toString())
                            }
                        )
                    }
                }
                in 2..Int.MAX_VALUE ->
                    PageErrorReporter.error(
                        1043, activity
                    ) { category ->
                        category.put("activity_class_name", activity.javaClass.name)
                        category.put("type", "size=${it.size}")
                    }
            }
        }
    }

}
