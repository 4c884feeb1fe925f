/*
 * Renders one row of a power list of linked creator accounts and wires its two bottom sheets.
 * createView inflates the row and keeps its binding, and bindData later fills that binding from an
 * AuthResult.AccountListItem. bindData derives a status tag from the account's bind status and
 * creator flags, then finds a fragment manager through the hosting activity. The row's more button
 * opens an unlink action sheet, which forwards to a view model shared through the activity scope.
 * In the suspended state, a help icon opens a sheet that shows the suspend tip text.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediStateHolder
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavIconItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavTitleItem
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.mux.tools.resolveColor
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountContentItemOldBinding
import app.toast.MuxToast
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.oldlinkaccount.OldLinkedAccountState
import com.selralin.seller.business.oldlinkaccount.OldLinkedAccountViewModel
import seller.data.BindType
import seller.data.CreatorStatus
import kotlin.math.roundToInt

class OldLinkedAccountCell : PowerCell<AuthResult.AccountListItem>() {

    // View model resolved from the scope chosen below (activity scope).
    private val viewModel: OldLinkedAccountViewModel by run {
        // The scope is fixed here, so the when below takes the Activity branch and the view model
        // is looked up from the hosting activity's owner and store.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = OldLinkedAccountViewModel::class
        // The key is "assem_" plus the view model's fully qualified class name, so every lookup of
        // this class in one store uses the same key.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // The initial state is passed through unchanged.
        val stateInitializer = { state: OldLinkedAccountState -> state }
        when (scope) {
            VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { JediStateHolder<OldLinkedAccountState>() },
                OldLinkedAccountCellActivityOwnerGetter(this),
                OldLinkedAccountCellActivityStoreGetter(this),
                { AssemViewModelFactory() },
                stateInitializer
            )
            VMScope.Fragment -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { JediStateHolder<OldLinkedAccountState>() },
                OldLinkedAccountCellFragmentOwnerGetter(this),
                OldLinkedAccountCellFragmentStoreGetter(this),
                { AssemViewModelFactory() },
                stateInitializer
            )
            else -> {
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { JediStateHolder<OldLinkedAccountState>() },
                    OldLinkedAccountCellAssemGetter(this),
                    OldLinkedAccountCellViewModelStoreGetter(this),
                    OldLinkedAccountCellViewModelFactoryGetter(this),
                    stateInitializer
                )
            }
        }
    }

    /**
     * This is set only in createView, so bindData must run after it or accessing the binding
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkAccountContentItemOldBinding

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false because the list attaches the returned view itself; the parent is
        // passed only so layout params are resolved.
        val rootView = LayoutInflater.from(parent.context)
            .inflate(LinkAccountResources.Layout.link_account_content_item_old, parent, false)
        binding = LinkAccountContentItemOldBinding.bind(rootView)
        return rootView
    }

    /**
     * Rows are reused, so every field that any state touches is set or reset here on each call.
     */
    override fun bindData(data: AuthResult.AccountListItem) {
        binding.subtitleText.text = data.accountInfo.creator?.name

        val rootView = binding.root
        // Walk up the ContextWrapper chain to find the hosting activity.
        var context: Context? = rootView.context
        // The loop ends at null when no AppCompatActivity is in the chain, for example under a
        // plain application context; fragmentManager is then null and neither sheet is shown.
        while (context != null && context !is AppCompatActivity) {
            context = (context as? ContextWrapper)?.baseContext
        }
        // This is the child fragment manager of the fragment tagged
        // "OldLinkedTikTokAccountFragment". If the activity or that fragment is missing, the value
        // is null.
        val fragmentManager = (context as? AppCompatActivity)
                ?.supportFragmentManager
                ?.findFragmentByTag("OldLinkedTikTokAccountFragment")
                ?.childFragmentManager

        // The listener captures this bind's data and fragment manager, and the next bind replaces
        // it.
        binding.more.setOnClickListener {
            showUnbindSheet(rootView, fragmentManager, data)
        }

        // This holds the suspend tip text. It both selects the suspended state and becomes the
        // help sheet's body text.
        val creatorId = data.accountInfo.creator?.suspendTip
        // For example, a status other than CREATOR_BOUND gives waiting-verified whatever the flags
        // are. Bound with authorized and confirmed both true gives suspended when the tip is
        // non-empty, and linked when the tip is null or "". Bound with either flag false or null,
        // or with no creator, gives pending.
        val state = when {
            data.accountInfo.creatorStatus != CreatorStatus.CREATOR_BOUND -> CreatorLinkState.CREATOR_WAITING_VERIFIED
            data.accountInfo.creator?.authorized == true && data.accountInfo.creator?.confirmed == true -> {
                if (TextUtils.isEmpty(creatorId).not()) CreatorLinkState.CREATOR_SUSPENDED else CreatorLinkState.CREATOR_LINKED
            }
            else -> CreatorLinkState.CREATOR_PENDING
        }

        val unbind = data.accountInfo.bindType == BindType.UNBIND
        // The more button is shown only when bindType is BindType.UNBIND.
        binding.more.isVisible = unbind
        // These are cleared first because only the waiting-verified branch sets the title and only
        // the suspended branch shows the help icon. A reused row would otherwise keep them.
        binding.titleText.text = ""
        binding.tagHelp.isGone = true

        when (state) {
            CreatorLinkState.CREATOR_LINKED -> {
                binding.tag.text = rootView.context.getString(LinkAccountResources.Strings.tag_linked)
                // resolveColor can return null. In that case the setter is skipped and the tag
                // keeps whatever color it already had.
                rootView.context.resolveColor(LinkAccountResources.Attrs.linked_tag_background)?.let {
                    binding.tag.setTagBackgroundColor(it)
                }
                rootView.context.resolveColor(LinkAccountResources.Attrs.linked_tag_text)?.let {
                    binding.tag.setTagTextColor(it)
                }
            }
            CreatorLinkState.CREATOR_WAITING_VERIFIED -> {
                binding.tag.text = rootView.context.getString(LinkAccountResources.Strings.tag_waiting_verified)
                rootView.context.resolveColor(LinkAccountResources.Attrs.waiting_tag_background)?.let {
                    binding.tag.setTagBackgroundColor(it)
                }
                rootView.context.resolveColor(LinkAccountResources.Attrs.waiting_tag_text)?.let {
                    binding.tag.setTagTextColor(it)
                }

                // The template depends on verifyCount, and its argument is verifyCount + 1. For
                // example, a count of 0 formats waiting_verified_tip with 1, and a count of 2
                // formats waiting_verified_retry_tip with 3.
                binding.titleText.text = String.format(
                    rootView.context.getString(
                        if (data.verifyCount > 0) LinkAccountResources.Strings.waiting_verified_retry_tip
                        else LinkAccountResources.Strings.waiting_verified_tip
                    ),
                    data.verifyCount + 1
                )
            }

            CreatorLinkState.CREATOR_PENDING -> {
                binding.tag.text = rootView.context.getString(LinkAccountResources.Strings.tag_pending)
                rootView.context.resolveColor(LinkAccountResources.Attrs.pending_tag_background)?.let {
                    binding.tag.setTagBackgroundColor(it)
                }
                rootView.context.resolveColor(LinkAccountResources.Attrs.pending_tag_text)?.let {
                    binding.tag.setTagTextColor(it)
                }
            }

            CreatorLinkState.CREATOR_SUSPENDED -> {
                binding.tag.text = rootView.context.getString(LinkAccountResources.Strings.tag_suspended)
                rootView.context.resolveColor(LinkAccountResources.Attrs.suspended_tag_background)?.let {
                    binding.tag.setTagBackgroundColor(it)
                }
                rootView.context.resolveColor(LinkAccountResources.Attrs.suspended_tag_text)?.let {
                    binding.tag.setTagTextColor(it)
                }
                // The help icon appears only in this state, and its listener is built with a
                // debounce interval of 300 and the current tip text.
                binding.tagHelp.isVisible = true
                binding.tagHelp.setOnClickListener(
                    SuspendedHelpClickListener(300, rootView, fragmentManager, creatorId)
                )
            }
        }

        // Both branches set a background, so a reused row never keeps the other variant.
        if (data.useAltBackground) {
            rootView.setBackgroundResource(LinkAccountResources.Drawables.item_background_alt)
        } else {
            rootView.setBackgroundResource(LinkAccountResources.Drawables.item_background)
        }
    }

    /**
     * Builds a one-action sheet plus a cancel button. The action reads data when it is clicked,
     * not when the sheet is built.
     */
    private fun showUnbindSheet(
        rootView: RelativeLayout,
        fragmentManager: FragmentManager?,
        data: AuthResult.AccountListItem
    ) {
        MuxActionSheet.Builder()
            .actions(
                MuxActionSheet.Action()
                    .text(rootView.resources.getString(LinkAccountResources.Strings.tt_account_action_unlink))
                    .onClick { _, dismiss ->
                        if (data.accountInfo.bindType == BindType.UNBIND) {
                            // If the creator or its id is null, nothing is unbound, but the sheet
                            // is still dismissed below.
                            data.accountInfo.creator?.id?.let {
                                viewModel.unbind(it)
                            }
                        } else {
                            val p0 = rootView.context.resources.getString(LinkAccountResources.Strings.toast_min_time_limit)
                            // The toast template is filled with data.minTimeLimit.
                            val toastContent = String.format(p0, data.minTimeLimit)

                            MuxToast.show(rootView.context, toastContent)
                        }

                        // This runs in both branches, so the sheet closes after an unlink request
                        // and after the toast alike.
                        dismiss()
                    }
                    .style(0)
            )
            .cancelText(rootView.resources.getString(LinkAccountResources.Strings.cancel_common))
            .build()
            .also {
                // The return is non-local because also is inline. With no fragment manager,
                // showUnbindSheet exits and the built sheet is never shown.
                it.show(fragmentManager ?: return, "UnbindDialog")
            }
    }

    /**
     * A debounced click handler that shows the suspend tip in a non-draggable sheet with a title
     * and a close icon.
     */
    private class SuspendedHelpClickListener(
        interval: Long,
        private val rootView: RelativeLayout,
        private val fragmentManager: FragmentManager?,
        private val creatorId: String?,
    ) : DebounceClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // A null view is ignored and no sheet is built.
            view ?: return
            val content = MuxTextView(rootView.context).apply {
                setMuxFont(51)
                // Black is used when the tips text color attribute does not resolve.
                setTextColor(rootView.context.resolveColor(LinkAccountResources.Attrs.tips_text_color) ?: Color.BLACK)
                text = creatorId

                // The 16 dp value is converted with the system display metrics rather than the
                // view's own resources. For example, at density 2.0 it becomes 32 px, used on all
                // four sides.
                val padding =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
                        .roundToInt()
                setPadding(padding, padding, padding, padding)
            }
            // This is declared before the nav bar so the close icon's click lambda can capture it.
            // It is assigned further down, and the lambda reads it only when clicked.
            var sheet: MuxSheet? = null
            val navBar = MuxNavBar.Builder()
                .showDivider(true)
                .title(NavTitleItem().text(rootView.context.getString(LinkAccountResources.Strings.common_tips)))
                .rightItem(
                    NavIconItem().icon(
                        muxIcon {
                            iconRes(LinkAccountResources.Drawables.ic_close)
                            // The width and height use the same 16 dp conversion as the content
                            // padding.
                            width(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    16f,
                                    Resources.getSystem().displayMetrics
                                ).roundToInt()
                            )
                            height(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    16f,
                                    Resources.getSystem().displayMetrics
                                ).roundToInt()
                            )
                        }
                    ).onClick {
                        // The safe call covers a click arriving before the sheet is assigned.
                        sheet?.dismissAllowingStateLoss()
                    }
                )


            // Dragging is off and peekHeight is 0.
            sheet = MuxSheet.Builder()
                .contentView(content)
                .draggable(false)
                .peekHeight(0)
                .navBar(navBar)
                .build()

            // With no fragment manager, the method returns and the sheet is never shown.
            sheet.show(fragmentManager ?: return, "SuspendedDialog")
        }
    }
}
