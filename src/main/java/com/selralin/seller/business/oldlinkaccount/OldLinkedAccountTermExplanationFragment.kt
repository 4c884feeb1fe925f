/*
 * Shows a list of instruction texts from the creator data of an activity-scoped view model, inside
 * a bottom sheet that cannot be dragged. The companion `show` builds the sheet at 85% of screen
 * height, with a new instance of this fragment as its content. Once the view exists, the fragment
 * registers the term cell on the list, reads the view model state once and submits one item per
 * instruction. The nav bar gives a centered title and a close icon that dismisses the sheet.
 */
package com.selralin.seller.business.oldlinkaccount

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationFragmentOldBinding
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountTermCell
import linkaccount.data.InstructionItem
import kotlin.math.roundToInt

class OldLinkedAccountTermExplanationFragment : AbsAssemFragment(), NavBarHolder {
    /**
     * Activity scope means this fragment reads the same view model instance as the hosting
     * activity. State is read only once, in onViewCreated, so later state changes are not
     * reflected in the list.
     */
    private val viewModel: OldLinkedAccountViewModel by assemViewModel(scope = VMScope.Activity)
    private val binding by viewBinding(LinkAccountTermExplanationFragmentOldBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet restored from saved state is closed instead of being shown again
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the view binding above binds to this
        // returned view.
        val view = inflater.inflate(R.layout.link_account_term_explanation_fragment_old, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accountList.setLayoutManager(LinearLayoutManager(context))
        // The cell type is registered before any items are submitted below.
        binding.accountList.register(LinkAccountTermCell::class.java)
        // If creatorData or its instructions are null, nothing is submitted and the list stays
        // empty.
        withState(viewModel) { state ->
            val items = mutableListOf<InstructionItem>()
            state.creatorData?.instructions?.let { instructions ->
                instructions.forEach { instruction ->
                    items.add(
                        InstructionItem(instruction)
                    )
                    // This call runs inside the loop with the growing list, so three instructions
                    // submit lists of sizes 1, 2 and 3, and the last submission holds them all.
                    binding.accountList.state.submitItems(items)
                }
            }
        }
    }

    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(context?.getString(R.string.link_account_instruction_title_old) ?: ""))
            .addEndActions(
                ActionBuilder()
                    .setIcon(
                        muxIcon {
                            // System metrics convert 16dp to pixels; at a density of 2.0 the icon
                            // becomes 32 by 32 px.
                            val displayMetrics = Resources.getSystem().displayMetrics
                            setIcon(R.drawable.mux_ic_solid_close)
                            setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, displayMetrics).roundToInt())
                            setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, displayMetrics).roundToInt())
                        }
                    ).setOnClickListener { MuxSheet.dismiss(this@OldLinkedAccountTermExplanationFragment) }
            )
    }

    companion object {
        fun show(
            context: FragmentActivity
        ) {
            // Height is 85% of the screen height in pixels, so 2000 px gives 1700, and a null
            // displayMetrics falls back to 0. The class name serves as the fragment manager tag.
            MuxSheet.Builder()
                .setContent(OldLinkedAccountTermExplanationFragment())
                .setDraggable(false)
                .setHeightMode(1)
                .setHeight((context.resources.displayMetrics?.heightPixels?.times(0.85))?.toInt() ?: 0)
                .build()
                .show(context.supportFragmentManager, "OldLinkedAccountTermExplanationFragment")
        }
    }
}
