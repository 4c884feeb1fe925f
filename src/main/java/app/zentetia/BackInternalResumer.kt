/*
 * Chooses another page in the same page tree to resume when returning to a page inside an
 * activity. tryResumePrePage first tries up to three predecessors of the node, then, unless
 * prevCheckMode is 1, up to three successors, and stops at the first resume that succeeds. If none
 * succeeds and fallbackMode is not 0, it gathers resumable pages and narrows them in stages:
 * removeParents, then filterCreated, then selectLatestStep. It resumes as soon as one page is
 * left. Empty stages are reported through reportFallback with the stage name, and ties left at the
 * end through reportWinners.
 */
package app.zentetia

import logger.BtmLogger
import app.pagestate.ResumeFuncOrigin
import app.btm.page.PageRecorder
import app.resume.ResumeHelper
import app.btm.util.ActivityResolver
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import com.bytedance.android.btm.impl.page.model.PageNode
import org.json.JSONObject

internal object BackInternalResumer : BaseBackResumer(ResumeFuncOrigin.BackInternal, 1042, 1023) {

    /**
     * Gathers every page object in the node's tree, other than the node itself, that passes
     * checkResume (a null result). The result is empty when the tree is null, and repeated objects
     * collapse in the set.
     */
    private fun collectCandidates(node: PageNode) =
        mutableSetOf<Any>().apply {
            node.getTree()?.nodeValues?.forEach {
                it.any?.takeIf { page ->
                    it.nodeId != node.nodeId && ResumeHelper.checkResume(page, resumeFuncOrigin) == null
                }?.also { page ->
                    add(page)
                }
            }
        }

    /**
     * Sends a multiCode message listing the recorded page info of each winner, one per line,
     * together with the host activity class name, or "null" when none is found.
     */
    private fun reportWinners(page: Any, winners: Set<Any>) {
        val infos = winners.map(PageRecorder::getPageInfo)
        val activityClassName = ActivityResolver.getActivity(page)?.javaClass?.name ?: "null"
        PageErrorReporter.reportMessage(
            multiCode,
            host = page,
            safeMessageBuilder = {
                StringBuilder().apply {
                    infos.forEach {
                        append("\n")
                        append(it?.toString())
                    }
                }
            },
            safeInitBlock = {
                it.put("activity_class_name", activityClassName)
            }
        )
    }

    /**
     * Reports zeroCode with the stage that ended empty; the empty default type is used when
     * fallbackMode is 0.
     */
    private fun reportFallback(page: Any, type: String = "") {
        val activityClassName = ActivityResolver.getActivity(page)?.javaClass?.name ?: "null"
        PageErrorReporter.error(zeroCode, host = page) {
            it.put("activity_class_name", activityClassName)
            it.put("type", type)
        }
    }

    fun tryResumePrePage(page: Any, node: PageNode?) {
        BtmLogger.log("BackInternalResumer_tryResumePrePage") { JSONObject().apply {
            put("page", page.javaClass.name)
            node?.let {
                put("node", node.toString())
                put("tree", node.getTree()?.toString())
            }
        } }
        // The log above runs before this check, so a call with a null node is still logged.
        node ?: return
        // Counts page nodes other than this one; with zero there is nothing else to resume, so it
        // returns without reporting.
        if ((node.getTree()?.nodeValues?.count {
            it.isPage && it != node
        } ?: 0) == 0) {
            // 此栈只有自己为manual node, 只可能是background onResume 或者 主动点返回. 或者--是自己fvn
            BtmLogger.log("BackInternalResumer_tryResumePrePage") { "pageNum=0" }
            return
        }
        var pre: PageNode = node
        // Walks up to three predecessors, for example node→C→B→A tries C, B, A. A predecessor
        // without a page object is skipped but still walked past. Once getPre is null the
        // remaining rounds do nothing, and a successful resume returns from the whole method.
        repeat(3) {
            val prev = pre.getPre() ?: return@repeat
            prev.any?.let { if (ResumeHelper.resumeOrFalse(it, resumeFuncOrigin) == null) return }
            pre = prev
        }
        if (BtmSettings.settings.config.prevCheckMode != 1) {
            pre = node
            repeat(3) {
                // A successor is the first node in the tree whose predecessor is the current one.
                // Unlike predecessors, only page nodes are resumed here, though the walk continues
                // through non-page nodes.
                val next = pre.getTree()?.nodeValues?.firstOrNull { it.getPre() == pre } ?: return@repeat
                if (next.isPage) {
                    next.any?.let { if (ResumeHelper.resumeOrFalse(it, resumeFuncOrigin) == null) return }
                }
                pre = next
            }
        }

        if (BtmSettings.settings.config.fallbackMode == 0) {
            reportFallback(page)
            return
        }

        mutableSetOf<Any>().apply {
            collectCandidates(node).let {
                BtmLogger.log("BackInternalResumer_tryResumePrePage") { "filter ${it.size}" }
                // Two or more candidates fall through to the next stage unchanged.
                when (it.size) {
                    0 -> {
                        reportFallback(page, "filter")
                        return
                    }
                    1 -> {
                        ResumeHelper.resumeTo(it.first(), resumeFuncOrigin)
                        return
                    }
                }
                it
            }.let { original ->
                removeParents(node.getTree(), original).let {
                    BtmLogger.log("BackInternalResumer_tryResumePrePage") { "removeParent ${it.size}" }
                    when (it.size) {
                        0 -> {
                            reportFallback(page, "removeParent")
                            return
                        }
                        1 -> {
                            ResumeHelper.resumeTo(it.first(), resumeFuncOrigin)
                            return
                        }
                    }
                    it
                }
            }.let { parentRemoved ->
                filterCreated(parentRemoved).let {
                    BtmLogger.log("BackInternalResumer_tryResumePrePage") { "neverShow ${it.size}" }
                    // Unlike the other stages, an empty filterCreated result is not a failure: the
                    // removeParents set goes on unchanged. For example, 3 candidates with 0 kept
                    // stay 3, while 2 kept go on as those 2.
                    when (it.size) {
                        0 -> {
                        }
                        1 -> {
                            ResumeHelper.resumeTo(it.first(), resumeFuncOrigin)
                            return
                        }
                        else -> return@let it
                    }
                    // Reached only when filterCreated kept nothing.
                    parentRemoved
                }
            }.let { createdFiltered ->
                selectLatestStep(createdFiltered).let { largeSteps ->
                    BtmLogger.log("BackInternalResumer_tryResumePrePage") { "largeStep ${largeSteps.size}" }
                    when (largeSteps.size) {
                        0 -> {
                            reportFallback(page, "largeStep")
                            return
                        }
                        1 -> {
                            ResumeHelper.resumeTo(largeSteps.first(), resumeFuncOrigin)
                            return
                        }
                        else -> {
                            // Several candidates remain: resume the first one and report all of them
                            BtmLogger.log("BackInternalResumer_tryResumePrePage") { "random"}
                            // Several pages remain: the first in the set's iteration order is
                            // resumed and the whole set is reported as a tie.
                            ResumeHelper.resumeTo(largeSteps.first(), resumeFuncOrigin)
                            reportWinners(page, largeSteps)
                        }
                    }
                }
            }
        }
    }
}
