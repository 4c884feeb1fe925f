/*
 * Shows a bottom sheet that lists the instructions held in OfficialAccountViewModel's state, with
 * one LinkAccountTermCell row for each instruction. Launcher.show wraps a new fragment in a
 * MuxSheet that cannot be dragged. Once the view exists, a subscription on the view model rebuilds
 * the whole row list each time it runs. The nav bar has a title and a close icon that dismisses
 * the sheet, and tracking reports the page as a popup.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarConfigProvider
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavIconItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavTextItem
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationFragmentBinding
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.view.LinkAccountTermCell
import com.selralin.seller.business.linkaccount.view.LinkTermData
import com.selralin.seller.business.linkaccount.viewmodel.OfficialAccountViewModel
import kotlin.math.roundToInt

class OfficialTermExplanationFragment : AbsAssemFragment(), ReportablePage, NavBarConfigProvider {
    private val binding by viewBinding(LinkAccountTermExplanationFragmentBinding::bind)

    companion object Launcher {
        // Each call builds a new fragment and sheet, and the fixed tag identifies the sheet in the
        // activity's fragment manager.
        fun show(context: FragmentActivity) {
            val sheet = MuxSheet.Builder()
                .fragment(OfficialTermExplanationFragment())
                .draggable(false)
                .height(0)
                .build()
            sheet.show(context.supportFragmentManager, "OfficialTermExplanationFragment")
        }
    }

    private val viewModel: OfficialAccountViewModel by assemViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored sheet is closed instead of being shown again
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.link_account_term_explanation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and the cell type are set before the subscription, so rows can be
        // laid out and bound when the first items arrive.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.register(LinkAccountTermCell::class.java)
        // This runs only after the view is created, so the binding is ready. For example, three
        // instructions give three rows, and a null creatorData gives zero rows.
        subscribe(viewModel) {
            val instructionList = it.creatorData?.instructions
            val termData = arrayListOf<LinkTermData>()
            // The adapter receives the whole list once; a null or empty instruction list sets an
            // empty list, so no earlier rows stay.
            instructionList?.forEach {
                termData.add(LinkTermData(it))
            }
            binding.recyclerView.state.setItems(termData)
        }
    }

    override fun pageName(): String = "link_official_account"

    override fun fillTrackParams(params: TrackParams) {
        // The interface is named in the super call because more than one supertype can supply
        // fillTrackParams. The popup keys are added after that default.
        super<ReportablePage>.fillTrackParams(params)
        params.put("type", "popup")
        params.put("popup_name", "official_account_tooltip")
    }

    override fun createNavBarConfig(): MuxNavBar.Config {
        return MuxNavBar.Config()
            .addItem(NavTextItem().text(resources.getString(R.string.link_account_term_explanations)))
            .addItem(NavIconItem().icon(muxIcon {
                iconRes(R.drawable.ic_close)
                // Converts 16 dp to pixels with the system display metrics and rounds to the
                // nearest pixel. For example, at density 2.75 this is 16 × 2.75 = 44 px. Height
                // repeats the same conversion.
                width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                height(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
            }).onClick { MuxSheet.dismiss(this) })
    }
}
