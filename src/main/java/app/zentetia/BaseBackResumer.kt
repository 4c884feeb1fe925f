/*
 * Picks one page object from an activity's page tree and resumes it through ResumeHelper, and
 * reports to PageErrorReporter when a selection ends with no candidate or with several.
 * resumeFromTree starts from the resumable pages in the tree's listenerMap. It narrows them
 * through a fixed chain of filters and stops as soon as exactly one page is left; each page it
 * resumes uses that page's own origin from listenerMap. The tryResume* methods are separate entry
 * points that use the constructor's resumeFuncOrigin instead and return whether a page was
 * resumed. zeroCode and multiCode are the report codes for the zero-candidate and
 * multiple-candidate cases.
 */
package app.zentetia

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.btm.page.PageRecorder
import app.btm.util.WeakKey
import logger.BtmLogger
import app.log2.PageErrorReporter
import app.resume.ResumeHelper
import app.pagestate.ResumeFuncOrigin
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageTree

open class BaseBackResumer(
    val resumeFuncOrigin: ResumeFuncOrigin,
    val multiCode: Int,
    val zeroCode: Int
) {

    private val tagPrefix = "BaseBackResumer_"
    /**
     * Tag for every log line written by resumeFromTree.
     */
    private val resumeTag = "${tagPrefix}resume_new"


    /**
     * Each stage ends in one of three ways: it resumes the only survivor, reports zero and
     * returns, or passes a narrower set on. The filter, removeParent and largeStep stages stop
     * with a report when they leave nothing. The never-shown and manual stages treat an empty
     * result as no preference and keep the previous set.
     */
    open fun resumeFromTree(activity: Activity, tree: PageTree) {
        BtmLogger.log(resumeTag) { "start" }

        var pageListeners: Set<Any> = LinkedHashSet()
        pageListeners = collectCandidates(tree)
        val filterSize = pageListeners.size
        BtmLogger.log(resumeTag) { "filter $filterSize" }

        // Nothing in listenerMap is still alive and resumable, so the report carries type
        // "filter".
        if (filterSize == 0) {
            monitorZero(activity, "filter")
            return
        }
        if (filterSize == 1) {
            // With a single element, last() is simply that element.
            val lastPage = pageListeners.last()
            resumePage(lastPage, tree)
            return
        }

        // 如果存在树中 有父子关系的 只保留子
        var removeParents = removeParents(tree, pageListeners)
        val removeParentsLastSize = removeParents.size
        BtmLogger.log(resumeTag) { "removeParent $removeParentsLastSize" }

        // Zero happens here when every candidate was an Activity, because removeParents keeps only
        // Dialog and fragment pages.
        if (removeParentsLastSize == 0) {
            monitorZero(activity, "removeParent")
            return
        }
        if (removeParentsLastSize == 1) {
            val lastPage = removeParents.last()
            resumePage(lastPage, tree)
            return
        }
        // From here pageListeners holds the ancestor-free set; later stages replace it only when
        // they leave two or more pages.
        pageListeners = removeParents

        // 只保留从未显示过的page
        removeParents = filterCreated(removeParents)
        val neverShowSize = removeParents.size
        BtmLogger.log(resumeTag) { "neverShow $neverShowSize" }
        // No page is still in CREATED state, so the ancestor-free set carries on unchanged.
        if (neverShowSize == 0) {
        } else if (neverShowSize == 1) {
            val lastPage = removeParents.last()
            resumePage(lastPage, tree)
            return
        } else {
            pageListeners = removeParents
        }


        // 筛选出等待恢复的page
        removeParents = filterResumable(tree, pageListeners)
        val manualSize = removeParents.size
        BtmLogger.log(resumeTag) { "manual $manualSize" }
        if (manualSize == 0) {
        } else if (manualSize == 1) {
            val lastPage = removeParents.last()
            resumePage(lastPage, tree)
            return
        } else {
            pageListeners = removeParents
        }


        // 这里先尝试从树中的top相关的hint出恢复
        BtmLogger.log(resumeTag) { "tree=$tree" }
        // If the top node id has no node, topPage is null and the predecessor walk below also does
        // nothing.
        val topNode = tree.getNodeById(tree.topNodeId)
        val topPage = topNode?.any
        if (topPage != null && pageListeners.contains(topPage)) {
            BtmLogger.log(resumeTag) { "top" }
            resumePage(topPage, tree)
            return
        }
        // 如果没有，再从往前最多3个节点中找
        var preIndex = 1
        // Checks predecessors one to three of the top node, in order. Example: with a chain
        // top→A→B→C→D, pages A, B and C are tried and D is never examined.
        var firstPre = topNode?.getPre()
        val preCollectTime = 3
        while (firstPre != null && preIndex <= preCollectTime) {
            val recentPage: Any? = firstPre.any
            if (recentPage != null && pageListeners.contains(recentPage)) {
                BtmLogger.log(resumeTag) { "pre $preIndex" }
                resumePage(recentPage, tree)
                return
            }
            preIndex++
            firstPre = firstPre.getPre()
        }

        // 选择step最大的page
        pageListeners = selectLatestStep(pageListeners)
        val largesSize = pageListeners.size
        BtmLogger.log(resumeTag) { "largeStep $largesSize" }
        if (largesSize == 0) {
            monitorZero(activity, "largeStep")
            return
        }
        if (largesSize == 1) {
            val lastPage: Any = pageListeners.last()
            // Like the other paths, this call uses the page's entry in listenerMap.
            resumePage(lastPage, tree)
            return
        }

        // 多个时取最后一个并上报
        BtmLogger.log(resumeTag) { "random" }
        // On a tie, last() takes the final page in iteration order, which traces back to the
        // HashSet built by collectCandidates rather than to tree order; all tied pages are then
        // reported.
        val lastPage = pageListeners.last()
        resumePage(lastPage, tree)
        monitorMulti(activity, pageListeners)
    }

    // 移除它的父
    // 如果tree里面找不到该元素放过去
    fun removeParents(tree: PageTree?, candidates: Set<Any>): Set<Any> {

        // The first Dialog ends the scan, and the result is that Dialog alone, even if fragments
        // were already collected. DialogFragment and Fragment pages are kept, while Activity and
        // any other type are dropped.
        val innerPages: LinkedHashSet<Any> = LinkedHashSet()
        // 有dialog时只保留该dialog，activity不保留
        for (node in candidates) {
            if (node is Dialog) {
                innerPages.clear()
                innerPages.add(node)
                return innerPages
            } else if (node is DialogFragment) {
                innerPages.add(node)
            } else if (node is Fragment) {
                innerPages.add(node)
            } else if (node is Activity) {
            }
        }


        // Each kept page walks up through its tree ancestors and removes any ancestor that is also
        // in the set. A page the tree can't find, or a null tree, removes nothing. Example: with
        // {F1, F2} where F2 is F1's child, the walk from F2 removes F1, leaving {F2}.
        val removeList = LinkedHashSet(innerPages)
        for (node in innerPages) {
            var keyPageNode = tree?.findNodeByValue(node)
            while (keyPageNode != null) {
                val nextNode = keyPageNode.getParent()
                val parentNode = nextNode?.any

                if (parentNode != null) {
                    removeList.remove(parentNode)
                }
                // The walk ends at the root, whose getParent() is null.
                keyPageNode = keyPageNode.getParent()
            }
        }
        return removeList
    }

    /**
     * Pages with no recorded info stack are dropped, because a null state never equals CREATED;
     * the input order is kept.
     */
    fun filterCreated(candidates: Set<Any>): Set<Any> {
        val innerPages: LinkedHashSet<Any> = LinkedHashSet()
        for (page in candidates) {
            val stack = PageRecorder.getPageInfoStack(page)
            // 如果从来没有显示过
            if (stack?.pageState == BtmPageLifecycle.State.CREATED) {
                innerPages.add(page)
            }
        }
        return innerPages
    }

    /**
     * Keeps every page that has the highest step. Example: steps 3, 5, 5, 2 give both pages with
     * step 5. Because larges starts at 0, a step of 0 is kept and negative steps never are.
     */
    fun selectLatestStep(candidates: Set<Any>): Set<Any> {
        var larges = 0
        val innerPages: LinkedHashSet<Any> = LinkedHashSet()
        for (key in candidates) {
            val pageInfo = PageRecorder.getPageInfo(key)
            if (pageInfo == null) {
                continue
            }
            val step = pageInfo.step
            if (step > larges) {
                larges = step
                innerPages.clear()
                innerPages.add(key)
            } else if (step == larges) {
                innerPages.add(key)
            } else {
            }
        }
        return innerPages
    }

    // 候选人0
    fun monitorZero(activity: Activity, type: String = "") {
        // Uses the activity's class name as the report tag, and the string "null" when the
        // activity has no PageInfo; type names the stage that came up empty.
        val canonicalName = activity.javaClass.name
        val pageInfo = PageRecorder.getPageInfo(activity)
        val btm = pageInfo?.pageBtm ?: "null"
        val btmPre = pageInfo?.btmPre ?: "null"

        PageErrorReporter.report(
            zeroCode,
            tag = canonicalName,
            dataExt =
            {
                it.put("activity_class_name", canonicalName)
                it.put("btm_page", btm)
                it.put("btm_pre", btmPre)
                it.put("type", type)
            }
        )
    }


    // 多候选人
    private fun monitorMulti(activity: Activity, pages: Set<Any>, type: String = "") {
        // A page without a PageInfo stays in the list as null and shows up as the text "null" on
        // its own line in the message.
        val pageInfos = mutableListOf<PageInfo?>()
        for (page in pages) {
            val pageInfo = PageRecorder.getPageInfo(page)
            pageInfos.add(pageInfo)
        }

        val className = activity.javaClass.name

        PageErrorReporter.reportPage(
            multiCode,
            descMsg = {
                val listString = StringBuilder()
                for (
                pageInfoStack in
                pageInfos
                ) {
                    listString.append("\n")
                    listString.append(pageInfoStack?.toString())
                }
                listString
            },
            dataExt = {
                it.put("activity_class_name", className)
                it.put("type", type)
            }
        )
    }

    private fun resumePage(page: Any, tree: PageTree) {
        val resumeFuncOrigin: ResumeFuncOrigin

        // The !! throws if the page has no entry. Pages from resumeFromTree always come from
        // listenerMap keys, either directly or by a contains check against a set built from them.
        resumeFuncOrigin = tree.listenerMap.get(WeakKey(page))!!

        ResumeHelper.resume(page, resumeFuncOrigin)
    }

    private fun collectCandidates(currentPageTree: PageTree): HashSet<Any> {
        // Sized so that the default 0.75 load factor fits every entry without rehashing; for
        // example, 6 entries give a capacity of 9.
        var pageListeners = HashSet<Any>(
            (
                currentPageTree.listenerMap.size * 4 / 3
                ) + 1
        )
        for (entry in currentPageTree.listenerMap.entries) {
            // A page that has been garbage-collected yields null and is skipped; a null result
            // from checkResumable marks the page as resumable.
            val page = entry.key.get()
            if (page != null) {
                if (ResumeHelper.checkResumable(page, entry.value) == null) {
                    // 可恢复的
                    pageListeners.add(page)
                }
            }
        }
        return pageListeners
    }

    // 筛选出等待恢复的page
    private fun filterResumable(currentPageTree: PageTree, cache: Set<Any>): Set<Any> {
        // Keeps, in input order, only pages whose origin reports a manual trigger.
        val mapCache = LinkedHashSet<Any>()
        for (key in cache) {
            val origin = currentPageTree.listenerMap[WeakKey(key)]
            if (origin != null && origin.isManualTrigger()) {
                mapCache.add(key)
            }
        }
        return mapCache
    }

    fun tryResumeTopPage(activity: Activity, tree: PageTree): Boolean {
        BtmLogger.log(tagPrefix + "tryResumeTopPage") { resumeFuncOrigin }
        val topNode = tree.getNodeById(tree.topNodeId)
        val lastPage = topNode?.any
        // Only the top node is tried, and a null result from tryResume counts as success.
        if (lastPage != null && ResumeHelper.tryResume(lastPage, resumeFuncOrigin) == null) {
            return true
        }
        return false
    }

    fun tryResumeTopOrPrePages(activity: Activity, tree: PageTree): Boolean {
        BtmLogger.log(tagPrefix + "tryResumeTopOrPrePages") { resumeFuncOrigin }
        // Tries the top node and then up to four predecessors, five pages in all; the logged index
        // 0 means the top page itself.
        val pre = 5
        var topNode = tree.getNodeById(tree.topNodeId)
        for (i in 0 until pre) {
            if (topNode != null) {
                val lastPage = topNode.any
                if (lastPage != null && ResumeHelper.tryResume(lastPage, resumeFuncOrigin) == null) {
                    BtmLogger.log(tagPrefix + "tryResumeTopOrPrePages") { "resumed $i" }
                    return true
                }
                topNode = topNode.getPre()
            } else {
                break
            }
        }
        return false
    }

    /**
     * Candidates come from the tree's pendingListeners weak references, checked against the
     * constructor's origin. The last one in iteration order is resumed, and with several
     * candidates all of them are also reported.
     */
    fun tryResumeManualPages(activity: Activity, tree: PageTree): Boolean {
        BtmLogger.log(tagPrefix + "tryResumeManualPages") { resumeFuncOrigin }
        val cache = LinkedHashSet<Any>()
        for (ref in tree.pendingListeners) {
            val pending = ref.get()
            if (pending != null && ResumeHelper.checkResumable(pending, resumeFuncOrigin) == null) {
                cache.add(pending)
            }
        }
        if (cache.size == 1) {
            val last = cache.last()
            ResumeHelper.resume(last, resumeFuncOrigin)
            return true
        } else if (cache.size > 1) {
            val last = cache.last()
            ResumeHelper.resume(last, resumeFuncOrigin)
            monitorMulti(activity, cache)
            return true
        }
        return false
    }

    fun tryResumeUnManualPages(activity: Activity, tree: PageTree): Boolean {
        BtmLogger.log(tagPrefix + "tryResumeUnManualPages") { resumeFuncOrigin }

        val cache = LinkedHashSet<Any>()
        for (key in tree.eventListeners) {
            val value = key.get()
            if (value != null) {
                if (ResumeHelper.checkResumable(value, resumeFuncOrigin) == null) {
                    // 可恢复的
                    cache.add(value)
                }
            }
        }
        if (cache.size == 1) {
            val last = cache.last()
            ResumeHelper.resume(last, resumeFuncOrigin)
            return true
        } else if (cache.size > 1) {
            // With several candidates, removeParents narrows them. If every candidate was an
            // Activity, the result is empty and nothing is resumed, so the method returns false.
            val innerCache = removeParents(tree, cache)
            if (innerCache.size == 1) {
                val last = innerCache.last()
                ResumeHelper.resume(last, resumeFuncOrigin)
                return true
            } else if (innerCache.size > 1) {
                val last = innerCache.last()
                ResumeHelper.resume(last, resumeFuncOrigin)
                monitorMulti(activity, innerCache)
                return true
            }
        }
        return false
    }
}
