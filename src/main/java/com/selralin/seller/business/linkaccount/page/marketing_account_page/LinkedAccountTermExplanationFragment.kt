/*
 * Shows the link-account term explanations as a list inside a non-cancelable bottom sheet. The
 * list data comes from the activity-scoped LinkedAccountViewModel. onViewCreated prepares the list
 * and then subscribes renderInstructions, which rebuilds the cells from the state's creator
 * instructions on each call. The nav bar carries a title and a close icon that dismisses the
 * sheet. A fragment recreated from saved state dismisses itself instead of showing again.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar.NavActions
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationFragmentBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountTermCell
import app.albedor.PageTrackable
import app.ui.item.ListItemBuilder
import app.ui.item.ActionBuilder
import app.ids.IconResources
import app.res.StringResources
import app.resources3.LayoutRes2
import viewbinding.ext.fragmentViewBinding
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon
import linkaccount.LinkAccountState
import linkaccount.data.InstructionItem
import kotlin.math.roundToInt

class LinkedAccountTermExplanationFragment: AbsAssemFragment(), NavBarHolder, PageTrackable {

    /**
     * Sizes the sheet to 60% of the screen height, truncated to whole pixels. For example, a 2000
     * px tall screen gives 1200. If displayMetrics is null, the height is 0.
     */
    companion object SheetLauncher {
        fun showAsSheet(activity: FragmentActivity) {
            MuxSheet.Builder()
                .setContent(LinkedAccountTermExplanationFragment())
                .setCancelable(false)
                .setHeightMode(1)
                .setHeight(((activity.resources.displayMetrics?.heightPixels ?: 0) * 0.6).toInt())
                .build().show(activity.supportFragmentManager, "LinkedAccountTermExplanationFragment")
        }
    }

    /**
     * Binds lazily to the view returned by onCreateView, so it is usable only from onViewCreated
     * onward.
     */
    private val binding by fragmentViewBinding(LinkAccountTermExplanationFragmentBinding::bind)

    /**
     * Activity scope means this fragment reads the same LinkedAccountViewModel instance as the
     * hosting activity and its other fragments.
     */
    private val viewModel: LinkedAccountViewModel by assemViewModel(scope = VMScope.Activity)

    private fun dismissSheet(fragment: Fragment) {
        MuxSheet.dismiss(fragment)
    }

    /**
     * Uses the system display metrics rather than the fragment's context. At density 2.75, 16dp
     * becomes 44 px.
     */
    private fun setupMuxIcon(iconBuilder: MuxIconBuilder) {
        iconBuilder.iconRes = IconResources.closeIcon
        // 16dp, rounded to whole pixels
        iconBuilder.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        // Height is computed the same way as width, so the icon is square.
        iconBuilder.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
    }

    /**
     * When the fragment is detached, context is null and the title falls back to an empty string.
     */
    override fun getNavBar(): NavActions =
        NavActions().withCenter(ListItemBuilder().withTitle(context?.getString(StringResources.termExplanationTitle) ?: "")).addEndActions(
            ActionBuilder()
                .setIcon(muxIcon { setupMuxIcon(this) })
                .setOnClickListener { dismissSheet(this) }
        )

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("popup_name","marketing_account_tootip")
        params.put("type","popup")
    }

    override fun getPopupId(): String = "marketing_account"

    /**
     * A non-null savedInstanceState means the sheet was recreated, so it removes itself rather
     * than reappearing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the container adds the view. The binding delegate later
        // binds to this returned view.
        val view = inflater.inflate(LayoutRes2.linkAccountTermExplanationFragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and cell type are set before selectState, so the first state
        // delivered can already be rendered.
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.registerCells(LinkAccountTermCell::class.java)
        selectState(viewModel,::renderInstructions)
    }

    /**
     * Submits all instructions once, in order; null or empty instructions submit an empty list.
     */
    private fun renderInstructions(state: LinkAccountState): Unit? {
        // The list is rebuilt from scratch on every state delivery, with each raw entry wrapped in
        // its own InstructionItem.
        val instructions = mutableListOf<InstructionItem>()
        state.creatorData?.instructions?.forEach {
            instructions.add(InstructionItem(it))
        }
        // Each submit replaces the whole list shown, so stale entries from an earlier state do not
        // remain.
        binding.list.state.submitItems(instructions)
        return Unit
    }
}
