/*
 * Registers AndroidX fragments as pages or containers for page tracking. onCreated decides whether
 * a fragment is a page, from a restored PageInfoStack, a passed PageProp or PagePropProvider, and
 * whether it is a container, from ContainerFinder. For either kind, it watches for the fragment's
 * view, places a PageNode in the activity's PageTree and applies any buffered data.
 * isResumeFiltered returns why a resume should be ignored, or null when the resume counts.
 * onFragmentActivityCreated and onDestroyed keep PageRecorder's dialog-fragment and fragment-view
 * maps, which are keyed by weak keys.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import com.bytedance.android.btm.impl.page.model.PageNode
import com.bytedance.android.btm.impl.page.model.PageTree
import app.btm.lifecycle.PageLifecycleDispatcher
import logger.BtmLogger
import org.json.JSONObject
import app.btm.page.ActivityTreeRegistry
import app.btm.page.ContainerFinder
import app.btm.page.PageRecorder
import app.btm.prop.PagePropProvider
import app.log2.PageErrorReporter
import app.pagestate.InvalidReason
import app.pagestate.ResumeFuncOrigin
import app.settings.BtmSettings
import app.btm.util.WeakKey

internal object FragmentFilter : BaseFilter<Fragment>() {

    /**
     * If the view already exists it is recorded at once. Otherwise
     * FragmentFilterObserveViewClosure4 is registered with observeForever on
     * viewLifecycleOwnerLiveData, so it is not tied to any lifecycle and stays registered until
     * something removes it.
     */
    private fun observeView(fragment: Fragment) {
        val fragmentName = fragment.javaClass.name
        BtmLogger.log("FragmentFilter_observeView") { fragmentName }

        if (fragment.view != null) {
            BtmLogger.log("FragmentFilter_observeView") { "$fragmentName, view has created" }
            onFragmentViewCreated(fragment, fragment.view!!)
            return
        }

        BtmLogger.log("FragmentFilter_observeView") { "$fragmentName, start observe" }
        fragment.viewLifecycleOwnerLiveData
            .observeForever(FragmentFilterObserveViewClosure4(fragment))
    }

    /**
     * The node takes its id and serialized state from the "node_id" and "page_node" keys of the
     * saved bundle. Without an activity it returns null, and the node is never attached. A new
     * tree gets a root marked neither page nor container and is registered, so later fragments of
     * the same activity find it.
     */
    override fun buildPageTree(obj: Fragment, isPage: Boolean, isContainer: Boolean, savedInstanceState: Bundle?): PageTree? {
        val node = PageNode.create(obj)
        node.setPageAndContainer(isPage, isContainer)
        savedInstanceState?.getString("node_id")?.let { node.nodeId = it }
        savedInstanceState?.getString("page_node")?.let { node.parse(it) }

        val activity = obj.activity ?: return null
        val tree = ActivityTreeRegistry.getTreeByObject(activity) ?: PageTree(activity).apply {
            rootNode.setPageAndContainer(false, false)
            ActivityTreeRegistry.register(this)
        }

        if (obj.parentFragment == null) {
            tree.attachNode(node, tree.rootNode)
        } else {
            // Walk up to the nearest parent that is a page or a container
            var parentFragment: Fragment? = obj.parentFragment
            // Ancestors with neither a page prop nor a container match are skipped. If none
            // qualifies, the node hangs off the root, just like a top-level fragment.
            while (parentFragment != null) {
                if (PagePropProvider.hasPageProp(parentFragment) || ContainerFinder.isMatchedPage(parentFragment)) {
                    break
                }
                parentFragment = parentFragment.parentFragment
            }
            if (parentFragment != null) {
                // Nodes are matched by reference to the chosen parent. With mode 1 only the first
                // match gets the child. Otherwise every node for that parent gets it, so two nodes
                // for one parent fragment each receive it.
                for (e in tree.nodeValues) {
                    if (e.any === parentFragment) {
                        tree.attachNode(node, e)
                        if (BtmSettings.settings.pageShowBlocklist.mode == 1) {
                            break
                        }
                    }
                }
            } else {
                tree.attachNode(node, tree.rootNode)
            }
        }

        val fragmentName = obj.javaClass.name
        BtmLogger.log("FragmentFilter_buildPageTree", msg = {
            JSONObject()
                .put("fragment", fragmentName)
                .put("isPage", isPage)
                .put("isContainer", isContainer)
                .put("tree", tree.toString())
        })

        return tree
    }

    /**
     * Checks run in a fixed order, and the first reason found wins. A missing stack or a fragment
     * that is not attached is always rejected. Manual triggers then pass without the native-state
     * and visibility checks. UserVisibleHint origins pass only after native state is RESUMED.
     */
    override fun isResumeFiltered(obj: Fragment, resumeFuncOrigin: ResumeFuncOrigin): InvalidReason? {
        val fragmentName = obj.javaClass.name
        BtmLogger.log("FragmentFilter_isResumeFiltered") { JSONObject().put("fragment", fragmentName).put("resumeFuncOrigin", resumeFuncOrigin) }
        val r = super.isResumeFiltered(obj, resumeFuncOrigin)
        if (r != null) {
            BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, result is $r by super" }
            return r
        }
        val pageStack = PageRecorder.getPageInfoStack(obj)

        if (pageStack == null) {
            BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, pageInfoStack is null, result is true" }
            return InvalidReason.InfoStackNull
        }

        if (!obj.isAdded || obj.isRemoving || obj.isDetached) {
            BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, fragment state wrong, result is true" }
            return InvalidReason.FragmentNotAttach
        }

        if (resumeFuncOrigin.isManualTrigger()) {
            BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, from manual, return false" }
            return null
        }

        if (pageStack.nativeState != BtmPageLifecycle.State.RESUMED) {
            BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, nativeState is not resumed, result is true" }
            return InvalidReason.NativeStateError
        }

        if (resumeFuncOrigin == ResumeFuncOrigin.UserVisibleHint) {
            BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, from UserVisibleHint, return false" }
            return null
        }

        // Combined hint of the fragment and all its parents
        var parentVisible = obj.userVisibleHint
        var parent: Fragment? = obj.parentFragment
        while (parent != null && parentVisible) {
            parentVisible = parent.userVisibleHint
            parent = parent.parentFragment
        }

        // With hintMode 1 only the chain counts. Otherwise a stored hint overrides it. Stored
        // false means invisible even when the chain is true, stored true means visible even when
        // it is false, and null falls back to the chain.
        val visible = if (BtmSettings.settings.pageShowBlocklist.hintMode == 1) {
            parentVisible
        } else {
            (pageStack.userVisibleHint == null && parentVisible) || pageStack.userVisibleHint == true
        }

        if (visible) {
            BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, visible, result is false" }
            return null
        }

        BtmLogger.log("FragmentFilter_isResumeFiltered") { "$fragmentName, not fromManual & invisible, result is true, hint=$parentVisible, it.hint=${pageStack.userVisibleHint}" }
        return InvalidReason.Invisible
    }

    override fun onCreated(obj: Fragment, savedInstanceState: Bundle?, ppObj: PageProp?) {
        val fragmentName = obj.javaClass.name
        val stack = PageRecorder.getPageInfoStack(obj)

        // A stack without saved state means the fragment is already recorded. Here only the token
        // may change: with tokenMode 1 and a non-empty source token, unless the current entry was
        // already preset from it.
        if (stack != null && savedInstanceState == null) {
            BtmLogger.log("FragmentFilter_onCreated") {
                "$fragmentName has created"
            }
            if (BtmSettings.settings.pageShowDefaultSend.tokenMode == 1 && ppObj != null) {
                if (!ppObj.sourceBtmToken.isNullOrEmpty()) {
                    if (!stack.current().btmPreSetFromSourceBtmToken) {
                        BtmSDK.updateBtmPage(obj, ppObj.sourceBtmToken)
                    }
                }
            }
            return
        }

        BtmLogger.log("FragmentFilter_onCreated") {
            JSONObject()
                .put("fragment", fragmentName)
                .put("savedInstanceState", savedInstanceState.toString())
                .put("pageProp", ppObj)
        }

        var buff: BufferBtm? = null
        // The pageProp of a restored stack has priority over ppObj, which has priority over a
        // fresh PagePropProvider lookup.
        var pageInfoStack = savedInstanceState?.getSerializable("page_info_stack") as? PageInfoStack
        val pp = pageInfoStack?.pageProp
            ?: (if (ppObj == null) PagePropProvider.getPageProp(obj) else ppObj)

        BtmLogger.log("FragmentFilter_onCreated", msg = PagePropMessage(fragmentName, pp))

        // isPage is true exactly when pp is non-null, which the later pp!! depends on.
        val isPage = pp != null
        val isContainer = ContainerFinder.isMatchedPage(obj)

        if (isPage) {
            buff = PageLifecycleDispatcher.onPageCreated(obj, pp!!, isContainer, pageInfoStack, savedInstanceState)
        } else {
            BtmLogger.log("FragmentFilter_onCreated", msg = NotPageMessage(fragmentName))
        }

        // Containers get a page model even when they are not pages.
        if (isContainer) {
            PageRecorder.getOrCreatePageModel(obj)
        }
        if (!isPage && !isContainer) {
            BtmLogger.log("FragmentFilter_onCreated", msg = NotContainerMessage(fragmentName))
        } else {
            observeView(obj)

            // Failures while building the tree or applying the buffer are caught and handed to
            // PageErrorReporter rather than thrown out of the creation callback. buildPageTree may
            // return null here.
            try {
                val tree = buildPageTree(obj, isPage, isContainer, savedInstanceState)
                applyBufferBtm(obj, tree, buff)
            } catch (e: Exception) {
                PageErrorReporter.logWithCallback(1498, categoryCallback = PageTreeErrorLogger(pp, e))
            }
        }
    }

    /**
     * Entries are matched by comparing WeakKey values with ==, so matching depends on WeakKey
     * equality. Each loop stops right after its remove, which ends iteration over the changed map
     * and removes only the first match.
     */
    override fun onDestroyed(obj: Fragment) {
        super.onDestroyed(obj)
        val wk = WeakKey(obj)

        val dLLget = PageRecorder.getDialogFragmentMap()

        for (en in dLLget.entries) {
            if (en.value == wk) {
                dLLget.remove(en.key)
                break
            }
        }

        // With double-report mode 1, the fragment's view entries are kept after destruction.
        val doubleReportEnable = BtmSettings.settings.pageShowDoubleReport.reportMode == 1
        if (doubleReportEnable) {
            return
        }

        val fvget = PageRecorder.getFragmentViewMap()

        for (en in fvget.entries) {
            if (en.value == wk) {
                fvget.remove(en.key)
                break
            }
        }

    }

    /**
     * Only DialogFragments that are pages or containers, and whose dialog window has a decor view,
     * are recorded. The entry maps that decor view to the fragment, and onDestroyed removes it
     * later.
     */
    fun onFragmentActivityCreated(fragment: Fragment) {
        if (fragment !is DialogFragment) {
            return
        }

        val info = PageRecorder.getPageInfoStack(fragment)

        val isPage = info?.pageProp != null
        val isContainer = ContainerFinder.isMatchedPage(fragment)

        if (!isPage && !isContainer) {
            return
        }
        val dialog = fragment.dialog ?: return
        val dLLput = PageRecorder.getDialogFragmentMap()
        dialog.window?.decorView?.let { view ->
            val fragmentName = fragment.javaClass.name
            dLLput.put(WeakKey(view), WeakKey(fragment))

            BtmLogger.log("FragmentFilter_onFragmentActivityCreated", msg = PassThroughMessage(fragmentName))
        }
    }

    /**
     * Called from observeView when the view already exists, and stores the fragment-view pair in
     * PageRecorder.
     */
    fun onFragmentViewCreated(f: Fragment, v: View) {
        val fragmentName = f.javaClass.name
        val viewName = v.javaClass.name
        BtmLogger.log("FragmentFilter_onFragmentViewCreated", msg = FragmentViewMessage(fragmentName, viewName))
        PageRecorder.putFragmentView(f, v)
    }

    /**
     * Only logs. The fragment-view entry is removed in onDestroyed, not here.
     */
    fun onFragmentViewDestroyed(f: Fragment) {
        val fragmentName = f.javaClass.name
        BtmLogger.log("FragmentFilter_onFragmentViewDestroyed", msg = StringSupplier(fragmentName))
    }

}
