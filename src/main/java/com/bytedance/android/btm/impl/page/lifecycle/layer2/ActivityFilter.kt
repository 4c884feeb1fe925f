/*
 * Tracks activities as pages by hooking creation, resume checks and instance-state saving.
 * onCreated picks a PageProp, dispatches page creation when one exists, and builds a PageTree for
 * pages, containers or recreated activities. buildPageTree registers that tree in
 * ActivityTreeRegistry, and saveInstanceState later looks it up to write its top node id, tree id
 * and serialized tree into the bundle. On recreation, buildPageTree and onCreated read those keys
 * back. isResumeFiltered also rejects a resume whose recorded native state is not RESUMED.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import android.app.Activity
import android.os.Bundle
import app.zentetia.BackProcessWatcher
import app.zentetia.ProcessRecoveryCache
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.ActivityTreeRegistry
import app.btm.page.ContainerFinder
import app.btm.page.PageRecorder
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.page.model.PageBackMode
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import com.bytedance.android.btm.impl.page.model.PageTree
import logger.BtmLogger
import app.btm.prop.PagePropProvider
import org.json.JSONObject
import app.pagestate.InvalidReason
import app.pagestate.ResumeFuncOrigin

/**
 * Singleton shared by every activity, so per-activity state lives in PageRecorder and
 * ActivityTreeRegistry rather than in fields.
 */
object ActivityFilter : BaseFilter<Activity>() {
    override fun buildPageTree(
        obj: Activity,
        isPage: Boolean,
        isContainer: Boolean,
        savedInstanceState: Bundle?
    ): PageTree {
        val simpleName = obj.javaClass.name
        val pageTree = PageTree(obj)
        //自己的pageTree一定有   false ->没有api pageProp
        pageTree.rootNode.setPageAndContainer(isPage, isContainer)
        // Restored keys replace the new tree's root node id, tree id and contents; with no bundle
        // the tree keeps its freshly created values.
        savedInstanceState?.getString("node_id")?.let {
            pageTree.rootNode.nodeId = it
        }
        pageTree.treeId = savedInstanceState?.getString("tree_id") ?: pageTree.treeId
        savedInstanceState?.getString("page_tree")?.let {
            pageTree.parse(it)
        }

        BtmLogger.log("ActivityFilter_buildPageTree") {
            JSONObject().apply {
                put("activity", simpleName)
                put("isPage", isPage)
                put("isContainer", isContainer)
                put("tree", pageTree.toString())
            }
        }

        // Registration lets saveInstanceState find this tree later by its activity.
        ActivityTreeRegistry.register(pageTree)
        return pageTree
    }

    /**
     * Returns null when the resume counts, otherwise the reason it is filtered; the base filter's
     * reason takes precedence.
     */
    override fun isResumeFiltered(obj: Activity, resumeFuncOrigin: ResumeFuncOrigin): InvalidReason? {
        val simpleName = obj.javaClass.name
        BtmLogger.log("ActivityFilter_isResumeFiltered") {
            JSONObject().apply {
                put("activity", simpleName)
                put("resumeFuncOrigin", resumeFuncOrigin)
            }
        }
        val result = super.isResumeFiltered(obj, resumeFuncOrigin)
        if (result != null) {
            BtmLogger.log("ActivityFilter_isResumeFiltered") { "$simpleName, result is $result by super" }
            return result
        }
        //less check Resume state
        val nativeState = PageRecorder.getPageInfoStack(obj)?.nativeState
        // A missing page info stack gives a null nativeState, which is also filtered as
        // NativeStateError.
        if (nativeState != BtmPageLifecycle.State.RESUMED) {
            //如果是其他状态，直接返回true
            BtmLogger.log("ActivityFilter_isResumeFiltered") { "$simpleName, nativeState is not resumed, result is true" }
            return InvalidReason.NativeStateError
        }
        return null
    }

    override fun onCreated(obj: Activity, savedInstanceState: Bundle?, pageProp: PageProp?) {
        val simpleName = obj.javaClass.name
        BtmLogger.log("ActivityFilter_onCreated") {
            JSONObject().apply {
                put("activity", simpleName)
                put("savedInstanceState", "$savedInstanceState")
                put("pageProp", pageProp)
            }
        }

        val savedPageInfoStackNum = PageRecorder.getPageInfoStack(obj)
        // An existing stack with no bundle means onCreated already ran for this instance, so it
        // returns to avoid dispatching creation twice; with a bundle it proceeds as a recreation.
        if (savedPageInfoStackNum != null && savedInstanceState == null) {
            BtmLogger.log("ActivityFilter_onCreated") { "repeat pageInfoStack" }
            return
        }

        var savedInfoStack: PageInfoStack? = savedInstanceState?.getSerializable("page_info_stack") as? PageInfoStack
        // The recovery cache is only consulted when the bundle has no stack but exists in a back
        // process, and only taken if its current entry names this activity's class; clearing it
        // stops a later activity from reusing it.
        if (savedInfoStack == null && BackProcessWatcher.isBackProcess() && savedInstanceState != null) {
            if (ProcessRecoveryCache.pageInfoStack?.current()?.className == obj.javaClass.name) {
                savedInfoStack = ProcessRecoveryCache.pageInfoStack
                ProcessRecoveryCache.pageInfoStack = null
            }
        }

        // 优先用savedInfoStack中的PageProp
        // 否则，用传入的pageProp
        // 否则，通过PagePropProvider获取PageProp
        val prop: PageProp? = savedInfoStack?.pageProp ?: pageProp ?: PagePropProvider.getPageProp(obj)

        // A prop from any source makes the activity a page; if all three are null, no creation is
        // dispatched and bufferBtm stays null.
        val isPage = prop != null
        val isContainer = ContainerFinder.isMatchedPage(obj)

        val bufferBtm = if (isPage) {
            PageLifecycleDispatcher.onPageCreated(
                obj,
                prop!!,
                isContainer,
                savedInfoStack,
                savedInstanceState
            )
        } else {
            null
        }

        // Containers get a page model even when they are not pages themselves.
        if (isContainer) {
            PageRecorder.getOrCreatePageModel(obj)
        }
        val topNode = savedInstanceState?.getString("top_node_id")
        // A non-empty saved top node id forces a tree even for a non-page, non-container activity;
        // null or empty skips it.
        if (isPage || isContainer || (topNode?.isNotEmpty() == true)) {
            val pageTree: PageTree = buildPageTree(obj, isPage, isContainer, savedInstanceState)
            if (topNode?.isNotEmpty() == true) {
                pageTree.topNodeId = topNode
                // Marks the tree as resumed through process recovery, and sets reCreate only if
                // the V2 origin exists.
                pageTree.activityResumeOrigin = PageBackMode.BackProcess
                pageTree.activityResumeOriginV2?.reCreate = true
            }
            applyBufferBtm(obj, pageTree, bufferBtm)
        }

        BtmLogger.log("ActivityFilter_onCreated") { "$simpleName prop=$prop, isPage=$isPage, isContainer=$isContainer, savedInfoStack=$savedInfoStack" }
    }

    /**
     * The base state is saved first; tree keys are written only when a tree is registered for this
     * activity.
     */
    override fun saveInstanceState(obj: Activity, outState: Bundle) {
        super.saveInstanceState(obj, outState)
        val pageTree = ActivityTreeRegistry.getTreeByObject(obj)
        pageTree?.let {
            outState.putString("top_node_id", it.topNodeId)
            outState.putString("tree_id", it.treeId)
            outState.putString("page_tree", it.save())
        }
    }
}
