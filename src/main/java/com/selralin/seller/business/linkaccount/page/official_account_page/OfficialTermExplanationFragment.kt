/*
 * Shows the official account term explanations as a list inside a MuxSheet opened by show. The
 * fragment uses the activity-scoped OfficialAccountViewModel, so the list follows that view
 * model's officialShopCreatorData and is refilled on each emission. The nav bar supplies a title
 * and a close icon that dismisses the sheet. A fragment recreated from saved state dismisses
 * itself at once.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources3.BackgroundTokens
import app.resources3.LayoutRes2
import app.res.StringResources
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import official.state.OfficialAccountState
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationFragmentBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountTermCell
import com.selralin.seller.business.linkaccount.page.official_account_page.vm.OfficialAccountViewModel
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import linkaccount.data.InstructionItem
import ui.drawable2.MuxIconFactory
import viewbinding.ext.fragmentViewBinding

class OfficialTermExplanationFragment : AbsAssemFragment(), NavBarHolder,
    PageTrackable {

    private val binding by fragmentViewBinding(LinkAccountTermExplanationFragmentBinding::bind)
    /**
     * Activity scope gives this sheet the same view model instance as the host activity, so it
     * reads the state already held there rather than a fresh instance.
     */
    private val viewModel by assemViewModel<OfficialAccountViewModel>(scope = VMScope.Activity)

    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions().withCenter(
            ListItemBuilder().withTitle(resources.getString(StringResources.link_account_term_title))
        ).addEndActions(
            ActionBuilder()
                .setIcon(MuxIconFactory.createIconBuilder {
                    setIconRes(BackgroundTokens.iconColor)
                    // 16 dp is converted to pixels with the system display metrics and rounded.
                    // For example, that gives 32 px at density 2.0 and 42 px at density 2.625.
                    setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                    setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                })
                .setOnClickListener {
                    MuxSheet.dismiss(this)
                }
        )
    }

    override fun getPopupId(): String = "link_official_account"

    /**
     * Adds a popup type and name on top of the base parameters, so the sheet is reported as the
     * tooltip popup.
     */
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("type", "popup")
        params.put("popup_name", "official_account_tooltip")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means the fragment was recreated, for example after a configuration
        // change, so the sheet is dismissed instead of being restored.
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated against the container but not attached. The fragmentViewBinding
        // delegate binds this same view, so binding is only usable from onViewCreated on.
        return inflater.inflate(LayoutRes2.link_account_term_explanation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and cell type are set up before subscribing, since the subscription
        // may submit items straight away.
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.registerCell(LinkAccountTermCell::class.java)

        viewModel.selectSubscribe(OfficialAccountState::officialShopCreatorData) { officialShopCreatorData ->
            val items = arrayListOf<InstructionItem>()
            // Each instruction text is wrapped in one InstructionItem, keeping the order given by
            // the data.
            officialShopCreatorData?.officialInstructions?.forEach { id18nText ->
                items.add(InstructionItem(id18nText))
            }
            // The list is rebuilt on every state emission and submitted once with all
            // instructions. With null or empty instructions an empty list is submitted.
            binding.list.state.submitItems(items)
        }
    }

    companion object {
        /**
         * Opens the sheet with a non-compact nav bar and variant 0. The tag lets the fragment
         * manager look this sheet up by name.
         */
        fun show(context: FragmentActivity) {
            MuxSheet.Builder()
                .setContentFragment(OfficialTermExplanationFragment())
                .setCompactNavBar(false)
                .setVariant(0)
                .build()
                .show(context.supportFragmentManager, "OfficialTermExplanationFragment")
        }
    }


}
