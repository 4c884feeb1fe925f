/*
 * Shows the official-account instruction terms as a list inside a sheet, with a nav bar that holds
 * a title and a close icon. show() builds the fragment through newInstance, which stores the shop
 * creator data in the arguments. onViewCreated reads that data back, wraps each official
 * instruction in an InstructionItem and hands the list to the RecyclerView's state. The page
 * reports itself for tracking as a popup, and a sheet recreated from saved state is dismissed in
 * onCreate instead of being rebuilt.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import dimension.DimensionUtils
import app.albedor.PageTrackable
import app.resources3.BackgroundTokens
import app.resources3.LayoutRes2
import app.res.StringResources
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationFragmentBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountTermCell
import linkaccount.data.InstructionItem
import listutil.ListController
import seller.GetShopCreatorData
import ui.drawable2.MuxIconFactory
import viewbinding.ext.fragmentViewBinding

class NewOfficialTermExplanationFragment : AbsAssemFragment(), NavBarHolder, PageTrackable {
    private val binding by fragmentViewBinding(LinkAccountTermExplanationFragmentBinding::bind)
    /**
     * Filled from the arguments in onViewCreated; stays null when no data was passed.
     */
    private var officialShopCreatorData: GetShopCreatorData? = null

    /**
     * The end action dismisses the enclosing sheet instead of popping this fragment, so closing
     * removes the whole sheet.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(resources.getString(StringResources.termExplanationTitle))).addEndActions(ActionBuilder().setIcon(MuxIconFactory.muxIcon {
            setIconRes(BackgroundTokens.iconColor)
            // The icon is 16 dp square in system display
            // metrics. For example, 16 dp at density 2.0 gives 32 px.
            setWidth(
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f,
                        Resources.getSystem().displayMetrics
                    )
                )
            )

            setHeight(
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f,
                        Resources.getSystem().displayMetrics
                    )
                )
            )
        }).setOnClickListener {
            MuxSheet.dismissParentSheet(this@NewOfficialTermExplanationFragment)
        })
    }

    override fun getPopupId(): String {
        return "link_official_account"
    }

    /**
     * super runs first, then the popup type and name are added to whatever the parent put into the
     * parameters.
     */
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("type", "popup")
        params.put("popup_name", "official_account_tooltip")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet restored from saved state is dismissed rather than shown again.
        if (savedInstanceState != null) {
            MuxSheet.dismissParentSheet(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the binding then binds to this inflated view.
        return inflater.inflate(LayoutRes2.linkAccountTermExplanationFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and the cell type are set before any items are handed to the list.
        binding.list.setLayoutManager(LinearLayoutManager(context))
        binding.list.register(LinkAccountTermCell::class.java)
        // The key must match the one written in newInstance; missing arguments or a missing key
        // leave the data null.
        officialShopCreatorData = getArguments()?.getParcelable("officialShopCreatorData")
        val arrayList = ArrayList<InstructionItem>()
        val officialShopCreatorData = this.officialShopCreatorData
        if (officialShopCreatorData != null) {
            // When the data or its instruction list is null, no items are set and the list stays
            // empty.
            officialShopCreatorData.officialInstructions?.forEach {
                arrayList.add(InstructionItem(it))
                ListController.setItems(binding.list.state, arrayList)
            }
        }
    }

    companion object {
        /**
         * Null data is allowed; it is stored as is and later yields an empty list.
         */
        fun newInstance(officialShopCreatorData: GetShopCreatorData?): NewOfficialTermExplanationFragment {
            return NewOfficialTermExplanationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("officialShopCreatorData", officialShopCreatorData)
                }
            }
        }

        fun show(
            context: FragmentActivity,
            officialShopCreatorData: GetShopCreatorData?
        ) {
            // A fresh instance becomes the sheet's content, and the sheet is shown in the
            // activity's fragment manager under a fixed tag.
            MuxSheet.Builder()
                .setContentFragment(
                    newInstance(officialShopCreatorData)
                )
                .setCompactNavBar(false)
                .setVariant(0)
                .build()
                .show(
                    context.supportFragmentManager,
                    "OfficialTermExplanationFragment"
                )
        }
    }
}
