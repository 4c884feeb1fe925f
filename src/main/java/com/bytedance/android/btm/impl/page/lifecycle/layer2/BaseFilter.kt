/*
 * Filters and forwards lifecycle events (pause, resume, destroy and save state) for a page object
 * of type T. Each check reads the page info stack that PageRecorder keeps for the object, and only
 * unfiltered events reach PageLifecycleDispatcher. A resume that passes its checks first pauses
 * other resumed pages through pausePrePage, then dispatches the resume for the new page. If the
 * page sits in an active page tree that has a top node, the resume is not sent here; the object is
 * registered as a listener on that tree instead. Subclasses supply creation handling and tree
 * building.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import android.os.Bundle
import app.pagestate.InvalidReason
import app.pagestate.PageEventSource
import app.pagestate.ResumeFuncOrigin
import app.btm.lifecycle.PageLifecycleDispatcher
import logger.BtmLogger
import app.btm.page.ActivityTreeRegistry
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.btm.util.ActivityResolver
import app.btm.util.WeakKey
import app.settings.BtmSettings
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import com.bytedance.android.btm.impl.page.model.PageNode
import com.bytedance.android.btm.impl.page.model.PageTree
import org.json.JSONObject

/**
 * Subclasses may override the filter checks, destroy, state saving and buffer handling, and must
 * implement onCreated and buildPageTree; onPaused, onResumed and onResumedDirectly are final, so
 * the check-then-dispatch order cannot be changed.
 */
abstract class BaseFilter<T : Any> {

    /**
     * 暂停页面的生命周期事件拦截
     * 1.页面不存在InfoStack，则拦截
     * 2.页面不处于RESUMED状态，则拦截
     *
     */
    open fun isPauseFiltered(obj: T, pauseFuncOrigin: PageEventSource): Boolean {
        // The key is only the class name, so log entries identify the page type, not the instance.
        val key = obj.javaClass.name
        BtmLogger.log("BaseFilter_isPauseFiltered") {
            JSONObject().apply {
                put("obj", key)
                put("pauseFuncOrigin", pauseFuncOrigin)
            }
        }
        // 如果不存在InfoStack，拦截
        val pageInfoStack = PageRecorder.getPageInfoStack(obj)
        // A page that was never recorded in PageRecorder gets no pause event at all.
        if (pageInfoStack == null) {
            return true
        }
        // 如果不处于RESUMED状态，拦截
        if (pageInfoStack.pageState != BtmPageLifecycle.State.RESUMED) {
            BtmLogger.log("BaseFilter_isPauseFiltered") {
                "$key, pageState is not resumed"
            }
            return true
        }
        // 没有拦截

        BtmLogger.log("BaseFilter_isPauseFiltered") {
            "$key, result is false"
        }
        // Reaching here means the stack exists and is RESUMED, which is what onPaused relies on
        // when it uses the stack without a null check.
        return false
    }


    /**
     * 恢复页面的生命周期事件拦截
     * 1.页面不存在InfoStack，拦截
     * 2.页面已经处于恢复状态，拦截
     * 3.App处于后台，拦截
     * 4.页面不在Activity栈中，拦截
     *
     */
    open fun isResumeFiltered(obj: T, resumeFuncOrigin: ResumeFuncOrigin): InvalidReason? {
        // Returns null when the resume may be dispatched, else why it is held back; checks run in
        // order and the first hit wins, e.g. a page already RESUMED while the app is in background
        // reports PageStateDuplicate, not AppBackground.
        val key = obj.javaClass.name
        BtmLogger.log("BaseFilter_isResumeFiltered") {
            JSONObject().apply {
                put("obj", key)
                put("resumeFuncOrigin", resumeFuncOrigin)
            }
        }
        // 如果不存在InfoStack，拦截
        val pageInfoStack = PageRecorder.getPageInfoStack(obj)
        if (pageInfoStack == null) {
            return InvalidReason.InfoStackNull
        }
        // 如果已经处于恢复状态，拦截
        if (pageInfoStack.pageState == BtmPageLifecycle.State.RESUMED) {
            BtmLogger.log("BaseFilter_isResumeFiltered") {
                "$key has resumed"
            }
            return InvalidReason.PageStateDuplicate
        }
        val btmServiceImpl = BtmServiceImpl
        // 如果此时App处于后台，拦截
        if (!btmServiceImpl.appStatusObserver.isForeground()) {
            BtmLogger.log("BaseFilter_isResumeFiltered") {
                "$key isAppBackground"
            }
            return InvalidReason.AppBackground
        }
        // 如果不处于Activity栈，拦截
        val activityStack = btmServiceImpl.appStatusObserver.activityStack
        // The object is mapped to its hosting activity, and being anywhere in activityStack passes
        // this check; the position in the stack is not examined.
        if (!activityStack.contains(ActivityResolver.resolveActivity(obj))) {
            BtmLogger.log("BaseFilter_isResumeFiltered") {
                "$key not in topActivity"
            }
            return InvalidReason.NotTopActivity
        }
        //找到所在的页面树
        val pageTree = ActivityTreeRegistry.getTreeByObject(obj)
        // A missing or inactive tree, or one with no top node, falls through to return null, so
        // the resume is dispatched directly by onResumed.
        if (pageTree == null || !pageTree.treeActive) {
            // no need to do
        } else if (pageTree.topNodeId.isNullOrEmpty()) {
            // no need to do
        } else {
            BtmLogger.log("BaseFilter_isResumeFiltered") {
                JSONObject().apply {
                    put("obj", key)
                    put("pageTree", pageTree.toString())
                }
            }
            // With resumeMode 1, listenerMap keeps one origin per page under a WeakKey; a later
            // origin replaces the stored one unless the stored one is a manual trigger. Other
            // modes queue manual origins in pendingListeners and the rest in eventListeners.
            when (BtmSettings.settings.config.resumeMode) {
                1 -> {
                    val weakKey = WeakKey<Any>(obj)
                    val existingOrigin = pageTree.listenerMap[weakKey]
                    // 如果已执行过同步onResumed监听，执行过异步就不让再执行了
                    if (existingOrigin == null || !existingOrigin.isManualTrigger()) {
                        pageTree.listenerMap[weakKey] = resumeFuncOrigin
                    }
                }

                else -> {
                    if (resumeFuncOrigin.isManualTrigger()) {
                        pageTree.pendingListeners.add(WeakKey(obj))
                    } else {
                        pageTree.eventListeners.add(WeakKey(obj))
                    }
                }
            }
            // Every branch that registers a listener ends here, so onResumed sees a non-null
            // reason and does not dispatch the resume now.
            return InvalidReason.ExecuteActivityResume
        }
        BtmLogger.log("BaseFilter_isResumeFiltered") {
            "$key, result is false"
        }
        return null
    }


    /**
     * 回收页面
     *
     * 触发生命周期Event: Destroy
     */
    open fun onDestroyed(obj: T) {
        val key = obj.javaClass.name
        // A page with no recorded info stack is ignored without any log entry.
        val pageInfoStack = PageRecorder.getPageInfoStack(obj)
        if (pageInfoStack != null) {
            PageLifecycleDispatcher.onPageDestroyed(obj, pageInfoStack)
            BtmLogger.log("BaseFilter_onDestroyed") {
                key
            }
        }
    }

    /**
     * 暂停页面
     *
     *
     * 1.拦截检测
     * 2.暂停页面和生命周期Event
     *
     *
     */
    fun onPaused(obj: T, pauseFuncOrigin: PageEventSource) {
        val key = obj.javaClass.name
        BtmLogger.log("BaseFilter_onPaused") {
            JSONObject().apply {
                put("page", key)
                put("pauseFuncOrigin", pauseFuncOrigin)
            }
        }
        // 数据校验失败直接不处理
        if (isPauseFiltered(obj, pauseFuncOrigin)) {
            BtmLogger.log("BaseFilter_onPaused") {
                "$key has filtered"
            }
            return
        }
        // 未被拦截时pageInfoStack应当存在
        val pageInfoStack = PageRecorder.getPageInfoStack(obj)!!
        // 修改页面状态为暂停，并发送页面暂停事件
        PageLifecycleDispatcher.onPagePaused(obj, pageInfoStack, pauseFuncOrigin)
    }

    /**
     * 恢复页面
     *
     * 1.拦截检测
     * 2.恢复页面和生命周期Event
     */
    fun onResumed(obj: T, resumeFuncOrigin: ResumeFuncOrigin): InvalidReason? {
        val key = obj.javaClass.name
        BtmLogger.log("BaseFilter_onResumed") {
            key
        }
        // 数据校验失败直接不处理
        val invalidReason = isResumeFiltered(obj, resumeFuncOrigin)
        if (invalidReason == null) {
            // 页面恢复执行，比如A-B 到 C需要把B暂停
            onResumedDirectly(obj, resumeFuncOrigin)
            BtmLogger.log("BaseFilter_onResumed") {
                "$key, result = false"
            }
        }

        return invalidReason
    }

    /**
     * Skips all filter checks, but the object must already have an info stack, because the `!!`
     * below throws NullPointerException otherwise.
     */
    fun onResumedDirectly(obj: T, resumeFuncOrigin: ResumeFuncOrigin) {
        val key = obj.javaClass.name
        BtmLogger.log("BaseFilter_onResumedDirectly") {
            JSONObject().apply {
                put("obj", key)
                put("resumeFuncOrigin", resumeFuncOrigin)
            }
        }
        // Previous pages are paused before this page resumes, so listeners see the pause events
        // ahead of the resume.
        pausePrePage(obj)
        // 修改页面状态为恢复，并发送页面恢复事件
        val pageInfoStack = PageRecorder.getPageInfoStack(obj)!!
        PageLifecycleDispatcher.onPageResumed2(obj, pageInfoStack, resumeFuncOrigin)
    }

    private fun pausePrePage(page: Any) {
        val key = page.javaClass.name
        BtmLogger.log("BaseFilter_pausePrePage") {
            JSONObject().apply {
                put("page", key)
            }
        }
        // 第一优先级，当前处于恢复状态的页面
        var resumedActivity = ResumedPageHolder.resumedPage
        // Only a stack still in RESUMED is paused, so calling this again sends no duplicate pause
        // events.
        if (resumedActivity != null) {
            val preInfoStack = PageRecorder.getPageInfoStack(resumedActivity)
            if (preInfoStack != null && preInfoStack.pageState == BtmPageLifecycle.State.RESUMED) {
                PageLifecycleDispatcher.onPagePaused(
                    resumedActivity,
                    preInfoStack,
                    PageEventSource.PausePre
                )
            }
        }

        //第二优先级，同页面树
        var curPageTree = ActivityTreeRegistry.getTreeByObject(page)
        // With no tree the search stops here, so only the held resumed page can have been paused.
        if (curPageTree == null) {
            //case: 当前页面可能还没有添加进树中
            return
        }
        // Example: if nodes A and B in the tree are active and RESUMED and C resumes, both A and B
        // are paused with source PausePre.
        for (node in curPageTree.nodeValues) {
            // 已删除树的节点都要排除掉
            if (!node.isActive) continue
            val pObj = node.any
            // 跳过当前页面自身
            if (pObj == page) continue
            val preInfoStack = PageRecorder.getPageInfoStack(pObj)
            if (preInfoStack != null && preInfoStack.pageState == BtmPageLifecycle.State.RESUMED) {
                PageLifecycleDispatcher.onPagePaused(pObj!!, preInfoStack, PageEventSource.PausePre)
            }
        }
    }

    /**
     * 存在pageInfoStack时保存页面状态
     *
     */
    open fun saveInstanceState(obj: T, outState: Bundle) {
        // State is saved only for recorded pages; other objects leave outState untouched.
        val pageInfoStack = PageRecorder.getPageInfoStack(obj)
        if (pageInfoStack != null) {
            PageLifecycleDispatcher.onSaveInstanceState(obj, outState)
        }
    }

    open fun applyBufferBtm(obj: T, pageTree: PageTree?, bufferBtm: BufferBtm?) {
        // A null buffer means there is nothing to apply.
        val newBufferBtm = bufferBtm ?: return
        // 不为1，不处理
        if (BtmSettings.settings.config.pageSwitch != 1) return
        // 页面所在节点与buffer属于同一棵树时，才更新节点
        val node = pageTree?.findNodeByValue(obj)
        if (node == null) {
            // no need to do
        } else if (newBufferBtm.treeId.isNotEmpty() && node.treeId == newBufferBtm.treeId) {
            // pageTree cannot be null here, because node was found through pageTree.
            val targetNode = pageTree!!.getNodeById(newBufferBtm.nodeId)
            // Skipping the case where the target is the node itself prevents a node from being set
            // as its own predecessor.
            if (targetNode != node) {
                node.setPre(targetNode)
            }
        }

    }

    /** Records the page when it is created: its page info if it is a page, its tree node if it is a page or a container. */
    abstract fun onCreated(obj: T, savedInstanceState: Bundle?, pageProp: PageProp?)

    /** Puts the page's node in its activity's tree, restoring it from [savedInstanceState]. */
    abstract fun buildPageTree(obj: T, isPage: Boolean, isContainer: Boolean, savedInstanceState: Bundle?): PageTree?

    companion object
}
