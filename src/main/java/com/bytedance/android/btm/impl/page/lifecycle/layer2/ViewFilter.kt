/*
 * Does the same job for a plain View: onCreated logs, picks a PageProp, reports creation to
 * PageLifecycleDispatcher, then builds the page tree and applies the dispatcher's result. Unlike
 * the dialog path, there is no already-created check and no saved page stack. Each call therefore
 * dispatches again, and the bundle only restores the node id.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import android.os.Bundle
import android.view.View
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.page.model.PageNode
import com.bytedance.android.btm.impl.page.model.PageTree
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.ActivityTreeRegistry
import app.btm.util.ActivityResolver
import logger.BtmLogger
import app.btm.prop.PagePropProvider
import org.json.JSONObject

object ViewFilter : BaseFilter<View>() {
    private const val LOG_PREFIX = "ViewFilter_"
    private const val onCreatedTag = LOG_PREFIX + "onCreated"
    private const val buildPageTreeTag = LOG_PREFIX + "buildPageTree"

    /**
     * Same steps as for dialogs: the node takes any saved "node_id", and a view with no resolvable
     * activity yields null. The node always attaches to the activity's root, not to any enclosing
     * page.
     */
    override fun buildPageTree(
        view: View,
        isPage: Boolean,
        isContainer: Boolean,
        savedInstanceState: Bundle?
    ): PageTree? {
        val node = PageNode.create(view)
        node.setPageAndContainer(isPage, isContainer)

        // 恢复
        savedInstanceState?.getString("node_id")?.let {
            node.nodeId = it
        }

        val activity = ActivityResolver.findActivity(view) ?: return null
        // Looks up or creates the activity's tree in the same ActivityTreeRegistry that
        // DialogFilter uses. A new tree's root is neither page nor container.
        val tree = ActivityTreeRegistry.getTreeByObject(activity)
            ?: PageTree(activity).also {
                it.rootNode.setPageAndContainer(false, false)
                ActivityTreeRegistry.register(it)
            }
        tree.attachNode(node, tree.rootNode)

        BtmLogger.log(buildPageTreeTag) {
            JSONObject().apply {
                put("view", view.javaClass.name)
                put("isPage", isPage)
                put("isContainer", isContainer)
                put("tree", tree.toString())
            }
        }
        return tree
    }


    override fun onCreated(
        view: View,
        savedInstanceState: Bundle?,
        uxInfo: PageProp?
    ) {
        val viewName = view.javaClass.name
        BtmLogger.log(onCreatedTag) {
            JSONObject().apply {
                put("view", viewName)
                put("savedInstanceState", savedInstanceState.toString())
                put("pageProp", uxInfo)
            }
        }

        // The provider is queried even when uxInfo is given; the first non-null wins
        val prop = arrayOf(uxInfo, PagePropProvider.getPageProp(view)).firstOrNull { it != null }
        BtmLogger.log(onCreatedTag) {
            "$viewName\nprop: $prop\n"
        }

        // prop!! throws NullPointerException when both uxInfo and the provider give null. A null
        // stack and a null bundle are passed, so saved state reaches only buildPageTree below.
        val bufferBtm = PageLifecycleDispatcher.onPageCreated(
            view,
            prop!!,
            false,
            null,
            null
        )

        val tree = buildPageTree(view, true, false, savedInstanceState)

        // The tree is null when no activity was found for the view.
        applyBufferBtm(view, tree, bufferBtm)
    }
}
