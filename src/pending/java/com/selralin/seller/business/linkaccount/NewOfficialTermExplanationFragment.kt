/*
 * Shows a bottom sheet that explains the official account terms, built from the instructions in a
 * GetShopCreatorData passed in at creation. show wraps a new instance from createInstance in a
 * MuxSheet, and createInstance puts the data in the fragment arguments. onViewCreated reads the
 * data back and feeds one LinkTermData per instruction to a RecyclerView. The nav bar supplies the
 * title and a close icon that dismisses the sheet, and fillTrackParams marks the page as a popup
 * for tracking.
 */
package com.selralin.seller.business.linkaccount

import android.os.Bundle
import android.util.TypedValue
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarOwner
import com.bytedance.i18n.android.magellan.mux.navigation.item.IconItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.TitleItem
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationFragmentBinding
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.view.LinkAccountTermCell
import com.selralin.seller.business.linkaccount.view.LinkTermData
import com.selralin.seller.business.linkaccount.viewmodel.OfficialAccountViewModel

import kotlin.math.roundToInt

import seller.GetShopCreatorData

class NewOfficialTermExplanationFragment : AbsAssemFragment(),
    ReportablePage,
    NavBarOwner {
    private var shopCreatorData: GetShopCreatorData?  = null

    companion object{
        /**
         * The sheet cannot be dragged and uses height mode 0. It is shown under a fixed tag in the
         * activity's supportFragmentManager.
         */
        fun show(context : FragmentActivity, shopCreatorData: GetShopCreatorData?) {
            val sheet = MuxSheet.Builder()
                .content(NewOfficialTermExplanationFragment.createInstance(shopCreatorData))
                .draggable(false)
                .heightMode(0)
                .build()
            sheet.show(context.supportFragmentManager, "OfficialTermExplanationFragment")
        }

        /**
         * A null shopCreatorData is still stored, and onViewCreated then shows an empty list.
         */
        fun createInstance(shopCreatorData: GetShopCreatorData?) : NewOfficialTermExplanationFragment{
            val fragment = NewOfficialTermExplanationFragment()
            fragment.arguments = Bundle().apply {
                // This key must match the one read back in onViewCreated.
                this.putParcelable("officialShopCreatorData", shopCreatorData)
            }

            return fragment
        }
    }

    //region Binding & ViewModel
    private val binding: LinkAccountTermExplanationFragmentBinding by viewBinding(LinkAccountTermExplanationFragmentBinding::bind)

    /**
     * The key is the class name with an "assem_" prefix, so every lookup in the same scope with
     * this key gets the same instance.
     */
    private val viewModel: OfficialAccountViewModel by assemViewModel(OfficialAccountViewModel::class, dependencyProvider = {AssemViewModelFactory()}, keyFactory = {"assem_" + OfficialAccountViewModel::class.java.name})
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A sheet restored from saved state is dismissed right away
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated without a parent, and binding is bound lazily to it, so binding is
        // only usable from onViewCreated onward.
        return inflater.inflate(
            R.layout.link_account_term_explanation_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The cell type is registered before any state update, so LinkAccountTermCell can render
        // the items.
        binding.recyclerView.register(LinkAccountTermCell::class.java)

        // Reading from arguments means the data is available again whenever the view is recreated.
        shopCreatorData = arguments?.getParcelable("officialShopCreatorData")

        val termList: ArrayList<LinkTermData> = arrayListOf()
        // If the data or its instructions are null, nothing is added and the list is never
        // updated.
        shopCreatorData?.instructions?.forEach {
            termList.add(LinkTermData(it))
            // The list is pushed after each append, so the last push holds every item. For
            // example, 3 instructions give updates of 1, 2 and then 3 items.
            binding.recyclerView.state.update(termList)
        }
    }
    //endregion


    override fun fillTrackParams(params: TrackParams) {
        // The ReportablePage defaults are filled first, then the popup type and name are added.
        super<ReportablePage>.fillTrackParams(params)
        params.put("type", "popup")
        params.put("popup_name", "official_account_tooltip")
    }

    override fun navBarConfig(): MuxNavBar.Config {
        return MuxNavBar.Config().title(TitleItem().text(resources.getString(R.string.official_account_term_explanations)))
            .actionItem(
                IconItem()
                    .icon(
                        muxIcon {
                            iconRes(R.drawable.ic_close)
                            // 16dp is turned into pixels with the system display metrics and
                            // rounded. At a density of 2.0 this gives 32px.
                            width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                            height(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                        }
                    )
                    .onClick { MuxSheet.dismiss(this) }
            )
    }

    override fun getPageName(): String {
        // The same fixed page name is returned for every instance.
        return "link_official_account"
    }
}
