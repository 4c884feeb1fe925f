/*
 * createView inflates the item layout and keeps its binding, which bind then fills for each
 * ShopBindItem the list hands it. bind sets the creator's name, wires the more button and hides
 * the divider on the row flagged isLast. A tap on more opens a two-action alert dialog. Its unlink
 * action sends the creator's oec id to the model's unbindShopCreator. Its cancel action does
 * nothing but return true, as the unlink action also does.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountContentItemBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.oldlinkaccount.OldLinkedAccountViewModel
import linkaccount.data.ShopBindItem

/**
 * One linked creator of the old linked accounts list: its name, and a more button that asks before
 * unlinking it through the page's model (shared with the hosting activity).
 */
class LinkedAccountCell : PowerCell<ShopBindItem>() {
    /**
     * Activity scope gives the same model instance the page's fragment gets within that activity,
     * so an unbind made here reaches the state the fragment observes.
     */
    private val viewModel: OldLinkedAccountViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Set only in createView, so bind must run after it or the property access throws.
     */
    lateinit var binding: LinkAccountContentItemBinding

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.link_account_content_item, parent, false)
        binding = LinkAccountContentItemBinding.bind(view)
        return view
    }

    override fun bind(t: ShopBindItem) {
        // A null creator leaves the name text null.
        binding.nickname.text = t.shopCreator.creator?.creatorName
        // The listener is replaced on every bind, so a recycled view always acts on the item it
        // last showed.
        binding.more.setOnClickListener { showUnlinkDialog(t) }
        binding.divider.visibility = if (t.isLast) View.GONE else View.VISIBLE
    }

    private fun showUnlinkDialog(item: ShopBindItem) {
        // The dialog needs the activity's support fragment manager; when the view's context is not
        // a FragmentActivity the tap does nothing.
        val activity = binding.root.context as? FragmentActivity ?: return
        MuxAlertDialog(
            title = activity.getString(R.string.link_account_unlink_dialog_title),
            actionButtonModels = listOf(
                ActionButtonModel.SimpleActionButtonModel(
                    name = activity.getString(R.string.link_account_action_unlink),
                    callback = {
                        // A creator without an oec id can't be unlinked.
                        item.shopCreator.creator?.oecId?.let { viewModel.unbindShopCreator(it) }
                        true
                    },
                    isHighlight = true,
                ),
                ActionButtonModel.SimpleActionButtonModel(
                    name = activity.getString(R.string.unlink_cancel),
                    callback = { true },
                ),
            )
        ).show(activity.supportFragmentManager, "UnlinkDialog")
    }
}
