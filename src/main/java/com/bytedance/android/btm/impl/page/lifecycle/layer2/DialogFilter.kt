/*
 * Turns a Dialog into a tracked page inside its activity's page tree. onCreated first skips
 * dialogs that PageRecorder already holds a stack for, unless state is being restored. It then
 * picks a PageProp, reports creation to PageLifecycleDispatcher, calls buildPageTree and hands
 * both the tree and the dispatcher's result to applyBufferBtm. buildPageTree attaches a new node
 * directly under the root of the activity's tree, creating and registering that tree on first use.
 * isResumeFiltered adds a showing check on top of the base filter.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import android.app.Dialog
import android.os.Bundle
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import com.bytedance.android.btm.impl.page.model.PageNode
import com.bytedance.android.btm.impl.page.model.PageTree
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.ActivityTreeRegistry
import app.btm.page.PageRecorder
import app.btm.util.ActivityResolver
import logger.BtmLogger
import app.btm.prop.PagePropProvider
import org.json.JSONObject
import app.pagestate.InvalidReason
import app.pagestate.ResumeFuncOrigin

object DialogFilter : BaseFilter<Dialog>() {
    private const val LOG_PREFIX = "DialogFilter_"
    private const val onCreatedTag = LOG_PREFIX + "onCreated"
    private const val buildPageTreeTag = LOG_PREFIX + "buildPageTree"
    private const val resumeFilterTag = LOG_PREFIX + "isResumeFiltered"

    /**
     * Reuses the id saved under "node_id" when the bundle holds one. Returns null when the dialog
     * resolves to no activity, and the new node is then attached nowhere. A dialog node always
     * hangs directly under the tree's root, never under another node.
     */
    override fun buildPageTree(
        dialog: Dialog,
        isPage: Boolean,
        isContainer: Boolean,
        savedInstanceState: Bundle?
    ): PageTree? {
        val node = PageNode.create(dialog)
        node.setPageAndContainer(isPage, isContainer)

        // 恢复
        savedInstanceState?.getString("node_id")?.let {
            node.nodeId = it
        }

        val activity = ActivityResolver.findActivity(dialog) ?: return null
        // The first dialog or view of an activity creates its tree. The root is marked neither
        // page nor container, and the tree is registered so later calls reuse it.
        val tree = ActivityTreeRegistry.getTreeByObject(activity)
            ?: PageTree(activity).also {
                it.rootNode.setPageAndContainer(false, false)
                ActivityTreeRegistry.register(it)
            }
        tree.attachNode(node, tree.rootNode)

        BtmLogger.log(buildPageTreeTag) {
            JSONObject().apply {
                put("dialog", dialog.javaClass.name)
                put("isPage", isPage)
                put("isContainer", isContainer)
                put("tree", tree.toString())
            }
        }

        return tree
    }

    /**
     * Returns null to accept the resume, or the reason it is rejected. The base filter is asked
     * first, and its reason is passed through unchanged.
     */
    override fun isResumeFiltered(
        obj: Dialog,
        resumeFuncOrigin: ResumeFuncOrigin
    ): InvalidReason? {
        BtmLogger.log(resumeFilterTag) {
            JSONObject().apply {
                put("dialog", obj.javaClass.name)
                put("resumeFuncOrigin", resumeFuncOrigin)
            }
        }

        val superReason = super.isResumeFiltered(obj, resumeFuncOrigin)
        
        // 父类说不要，直接返回 true
        if (superReason != null) {
            BtmLogger.log(resumeFilterTag) {
                "${obj.javaClass.name}, result is true by super"
            }
            return superReason
        }

        // 父类说可以，这里自己再筛一下
        if (!obj.isShowing) {
            BtmLogger.log(resumeFilterTag) {
                "${obj.javaClass.name} is not showing, result is true"
            }
            // A dialog that has been created but is not currently shown is rejected.
            return InvalidReason.DialogNotShowing
        }
        return null
    }

    override fun onCreated(dialog: Dialog, savedInstanceState: Bundle?, uxInfo: PageProp?) {
        val dialogName = dialog.javaClass.name

        val pageInfoStack = PageRecorder.getPageInfoStack(dialog)
        // Without a bundle, an existing stack means this dialog was already reported, so returning
        // here keeps the dispatcher from being called twice. With a bundle, the code carries on
        // and rebuilds from saved state.
        if (pageInfoStack != null && savedInstanceState == null) {
            BtmLogger.log(onCreatedTag) {
                "$dialogName has created\npageInfoStack: $pageInfoStack"
            }
            return
        }

        BtmLogger.log(onCreatedTag) {
            JSONObject().apply {
                put("dialog", dialogName)
                put("savedInstanceState", savedInstanceState.toString())
                put("pageProp", uxInfo)
            }
        }
        val restoredStack =
            savedInstanceState?.getSerializable("page_info_stack") as? PageInfoStack
        // The restored stack's prop comes first, then uxInfo, then the provider. The provider is
        // queried only when both are null. For example, with no bundle and a non-null uxInfo,
        // uxInfo is used.
        val prop = restoredStack?.pageProp ?: uxInfo ?: PagePropProvider.getPageProp(dialog)

        // prop!! throws NullPointerException when all three sources give null. The restored stack
        // and the bundle are passed on, so the dispatcher can use saved state.
        val bufferBtm = PageLifecycleDispatcher.onPageCreated(
            dialog,
            prop!!,
            false,
            restoredStack,
            savedInstanceState
        )
        // Built after the dispatcher call, as a page and not a container. The tree may be null and
        // is passed to applyBufferBtm as it is.
        val tree = buildPageTree(dialog, true, false, savedInstanceState)


        applyBufferBtm(dialog, tree, bufferBtm)
    }
}
