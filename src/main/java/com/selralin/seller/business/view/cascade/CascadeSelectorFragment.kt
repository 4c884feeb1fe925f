/*
 * Shows a sheet for picking nodes from a CascadeSelectorNode tree, one level at a time, with a
 * breadcrumb row for moving back up. The fragment hands its root to CascadeSelectorViewModel and
 * then listens to the state's dispayNodes. Each change rebuilds the list cells and rebuilds the
 * breadcrumbs from the shown level's chain of ancestors. Selections are stored on the nodes
 * themselves, so Reset clears the nodes on screen, and Apply passes the whole root tree to onApply
 * before the sheet is dismissed.
 */
package com.selralin.seller.business.view.cascade

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cascade.selector.CascadeSelectorState
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.common.databinding.CascadeSelectorFragmentBinding
import app.ui.item.ListItemBuilder
import app.ui.item.ActionBuilder
import app.viewproxy.ProxyRenderState
import viewbinding.ext.fragmentViewBinding
import dimension.DimensionUtils
import ui.drawable2.muxIcon
import cascade.selector.CascadeNodeAdapter
import app.agreement.AgreementTextProvider
import mux.spans.LinkTextBuilder
import theme.ColorResIds
import icons.IconResIds
import commonres.CommonLayoutIds

/**
 * title fills the centre of the nav bar, root is the tree whose top level is shown first, and
 * onApply receives that same root object when Apply is tapped.
 */
class CascadeSelectorFragment(
    private val title: String,
    val root: CascadeSelectorNode,
    val onApply: (CascadeSelectorNode) -> Unit
) : AbsAssemFragment(), NavBarHolder {

    /**
     * This is the constructor used when the system recreates the fragment, and it carries only a
     * placeholder "#ROOT" node and a callback that does nothing.
     */
    constructor() : this("", CascadeSelectorNode("#ROOT", "", -1, null), {
        // ignore
    })

    private val viewModel: CascadeSelectorViewModel by assemViewModel()
    private val binding by fragmentViewBinding(CascadeSelectorFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was rebuilt through the no-arg constructor, so it
        // lacks the real tree and callback, and the sheet is closed instead of being shown.
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            CommonLayoutIds.cascade_selector_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.registerCell(CascadeItemCell::class.java)
        viewModel.setRoot(root)
        // Every change to dispayNodes, whether from setRoot here or from a breadcrumb tap,
        // replaces the cells and the breadcrumbs.
        viewModel.selectSubscribe(CascadeSelectorState::dispayNodes) { list ->
            onNodesChanged(this, list)
        }

        binding.reset.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                // Only the nodes of the level now on screen are passed to deselectAll, and nodes
                // in other branches are not visited here.
                viewModel.currentState.dispayNodes.forEach {
                    with(CascadeSelectorNode) { it.deselectAll() }
                    binding.list.refresh()
                }
            }
        })

        binding.apply.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                // The root is passed instead of the shown level, so the callback can read the
                // selection left on every branch of the tree.
                onApply.invoke(root)
                MuxSheet.dismiss(this@CascadeSelectorFragment)
            }
        })
    }

    private fun onNodesChanged(
        state: ProxyRenderState,
        list: List<CascadeSelectorNode>
    ) {
        // Each shown node becomes one CascadeNodeAdapter item, and the new list replaces the
        // previous items.
        binding.list.state.setItems(
            list.map {
                CascadeNodeAdapter(it)
            }
        )

        // The last shown node stands for the whole level, and its parent is the node whose
        // children are on screen. An empty level gives null, which leaves only the root crumb.
        updateBreadcrumbs(list.lastOrNull())
    }

    private fun updateBreadcrumbs(displayParent: CascadeSelectorNode?) {
        var parent = displayParent?.parent
        // Index 0 always holds the root crumb with a null target, so tapping it makes
        // onCrumbSelected return without changing anything.
        val breadcrumbList = mutableListOf<Pair<CharSequence?, CascadeSelectorNode?>>().also {
            val root = LinkTextBuilder()
                .text(AgreementTextProvider.rootBreadcrumbText().toString())
                .textColor(ColorResIds.cascade_selector_breadcrumbs_primary_text_color)
                .build(requireContext())
            it.add(root to null)
        }
        // For example, with root > A > B and B's children shown, the loop starts at B and inserts
        // (B, A) and then (A, root) at index 1. The result is [root crumb, A, B], so tapping A
        // shows root's children and tapping B shows A's children.
        while (parent != null) {
            if (parent.id != "#ROOT") {
                // Each crumb is inserted just after the root crumb and stores its own parent as the
                // target, so tapping a crumb shows that node's siblings; "#ROOT" is skipped because
                // the fixed root crumb stands for it.
                breadcrumbList.add(1, parent.displayName to parent.parent)
            }
            parent = parent.parent
        }
        // The listener captures this call's breadcrumbList, and each rebuild installs a new
        // listener so the targets stay in step with the labels set below.
        binding.breadcrumbs.setOnItemClickListener {
            onCrumbSelected(breadcrumbList, this, it)
        }
        binding.breadcrumbs.apply {
            // A null displayName is shown as an empty crumb label.
            this.breadcrumbList = breadcrumbList.map { it.first ?: "" }
            refresh()
        }
    }

    private fun onCrumbSelected(
        breadcrumbList: List<Pair<CharSequence?, CascadeSelectorNode?>>,
        fragment: CascadeSelectorFragment,
        position: Int
    ) {
        // A tap position maps straight onto breadcrumbList because the labels were built from it
        // in the same order.
        val node = breadcrumbList[position].second ?: return
        fragment.viewModel.showChildren(node)
    }

    override fun getNavBar(): MuxNavBar.NavActions = MuxNavBar.NavActions()
        .withCenter(
            ListItemBuilder()
                .withTitle(title)
        )
        .addEndActions(
            ActionBuilder()
                .setIcon(
                    muxIcon {
                        setIconRes(IconResIds.icon_shape_close)
                        // Width and height are both 16 dp, converted to pixels with the system
                        // display metrics and then rounded.
                        setWidth(
                            DimensionUtils.round(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    16f,
                                    Resources.getSystem().displayMetrics
                                )
                            )
                        )
                        setHeight(
                            DimensionUtils.round(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    16f,
                                    Resources.getSystem().displayMetrics
                                )
                            )
                        )
                    }
                )
                .setOnClickListener {
                    MuxSheet.dismiss(this@CascadeSelectorFragment)
                }
        )

}
