/*
 * Shows the linked-account term explanations in a bottom sheet. The fragment shares
 * LinkedAccountViewModel with its activity and subscribes to its state. It turns each instruction
 * in state.shopCreatorData into a LinkTermData row of a RecyclerView. The companion show() wraps a
 * new instance in a non-draggable MuxSheet sized to 60% of the screen height. The nav bar close
 * button and any restore from saved state both close that sheet.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo
import torravan.AssemScope2 as ViewModelScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediStateHolder
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarProvider
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavIconButton
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavTitle
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationFragmentBinding
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.view.LinkAccountTermCell
import com.selralin.seller.business.linkaccount.view.LinkTermData
import kotlin.math.roundToInt

class LinkedAccountTermExplanationFragment: AbsAssemFragment(), Reportable, NavBarProvider {

    private val binding by viewBinding(LinkAccountTermExplanationFragmentBinding::bind)

    /**
     * Because scope is a local fixed to ActivityScope, the first branch is the one taken, so the
     * instance lives in the activity's viewModelStore and is shared with others using the same
     * key.
     */
    private val viewModel: LinkedAccountViewModel by run {
        val fragment: Fragment = this
        // The view model is taken from the activity scope; the fragment scope branch is kept for other scopes
        val scope: ViewModelScope? = ViewModelScope.ActivityScope
        val viewModelClass = LinkedAccountViewModel::class
        // The key is "assem_" plus the class's fully qualified name, so every lookup of this class
        // in one store resolves to the same entry.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        val argumentsAcceptor: ErrorInfo.() -> ErrorInfo = { this }
        if (scope == ViewModelScope.ActivityScope) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { JediStateHolder<LinkedAccountState>() },
                { fragment.requireActivity() },
                { fragment.requireActivity().viewModelStore },
                { AssemViewModelFactory() },
                argumentsAcceptor,
                { Assembler.of(fragment.requireActivity()).scopeOf(fragment.activity) },
                FragmentAssemblerProvider(fragment)
            )
        } else {
            // The fallback branch accepts only a null scope or FragmentScope and rejects any other
            // scope before building the lazy.
            if (scope != null && scope != ViewModelScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { JediStateHolder<LinkedAccountState>() },
                { fragment },
                { fragment.viewModelStore },
                { AssemViewModelFactory() },
                argumentsAcceptor,
                { Assembler.of(fragment.requireActivity()).scopeOf(fragment) },
                { Assembler.of(fragment.requireActivity()).assemblerOf(fragment) }
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment is being recreated, so the sheet closes itself at
        // once instead of reappearing.
        if (savedInstanceState != null) {
            MuxSheet.close(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.link_account_term_explanation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The layout manager and cell registration are set up before subscribing, so the first
        // state emission can already bind rows.
        binding.termList.layoutManager = LinearLayoutManager(context)

        binding.termList.registerCells(LinkAccountTermCell::class.java)

        // Each emission rebuilds the list from an empty one; when shopCreatorData or its
        // instructions are null, setItems is not called and the previously shown items stay.
        subscribe(viewModel) { state ->

            val list = mutableListOf<LinkTermData>()
            state.shopCreatorData?.instructions?.let {
                for (info in it) {
                    list.add(LinkTermData(info))
                    // setItems runs once per instruction with the growing list, so three
                    // instructions give calls with sizes 1, 2 and 3, and the last call holds them
                    // all.
                    binding.termList.state.setItems(list)
                }
            }

        }
    }

    /**
     * The config is built fresh on every read; without an attached context the title falls back to
     * an empty string.
     */
    override val navBarConfig: MuxNavBar.Config
        get() = MuxNavBar.Config()
            .setTitle(NavTitle().text(context?.getString(R.string.link_account_term_explanation_title) ?: ""))
            .addItem(
                NavIconButton()
                    .icon(muxIcon {
                        iconRes(R.drawable.link_account_ic_close)
                        // 16dp is converted to whole pixels with the system display metrics, so at
                        // density 2.0 the icon is 32 px wide and tall.
                        width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                        height(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                    })
                    .onClick { MuxSheet.close(this) }
            )

    override val reportPageName: String
        get() = "marketing_account"

    override fun fillTrackParams(params: TrackParams) {
        // The qualified super call runs Reportable's default filling first; the popup fields are
        // added on top of it.
        super<Reportable>.fillTrackParams(params)

        // 埋点域，各个字段
        params.put("popup_name", "marketing_account_tootip")
        params.put("type", "popup")
    }

    companion object {

        /**
         * The sheet height is screen height times 0.6, truncated, so 2000 px gives 1200 px; null
         * display metrics give a height of 0.
         */
        fun show(context: FragmentActivity) {
            val sheet = MuxSheet.Builder().setContent(LinkedAccountTermExplanationFragment())
                .setDraggable(false)
                .setHeightMode(1)
                .setHeight(((context.resources.displayMetrics?.heightPixels ?: 0) * 0.6).toInt()).build()
            // The class name is the fragment manager tag for the shown sheet.
            sheet.show(context.supportFragmentManager, "LinkedAccountTermExplanationFragment")
        }

    }


}
