/*
 * Renders one linked creator account as a list row: onCreateView inflates the layout and keeps its
 * binding, and onBind fills in the name, a themed status tag, optional verification tips, a help
 * icon and the divider. The row's "more" button opens an unlink confirmation dialog. Confirming
 * either asks the shared view model to fetch an account for unbound creators, or for bound ones
 * shows a toast or a bottom sheet of rejection reasons. The dialog, sheet and help all go through
 * the child fragment manager of a fragment looked up by a fixed tag, which is found by walking the
 * context chain to the activity; without it they are not shown.
 */
package com.selralin.seller.business.linkaccount.powerlist

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.item.MuxNavIconItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.MuxNavTitleItem
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.android.magellan.mux.tools.getAttrColor
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountContentItemBinding
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.button.MuxDialogButton
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import i18n.AppStrings
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.linkaccount.LinkedAccountViewModel
import com.selralin.seller.business.linkaccount.powerlist.item.CreatorItem
import com.selralin.seller.business.linkaccount.util.toSpannable
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import seller.data.BindType
import seller.data.CreatorStatus
import seller.data.RichText

/**
 * The cell is reused across items, so onBind resets every view whose state depends on the item
 * before setting it again.
 */
class LinkedAccountCell: PowerCell<CreatorItem>() {
    // Resolves the view model owner and store according to the view model scope
    private val viewModel: LinkedAccountViewModel by run {
        // scope is a constant Activity, so the lazy takes the first branch and resolves its owner
        // and store through the activity resolvers.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = LinkedAccountViewModel::class
        val tag = LinkedAccountCellAssemTag(viewModelClass)
        when (scope) {
            VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                tag,
                { null },
                LinkedAccountCellLifecycleOwnerResolver(this),
                LinkedAccountCellActivityStoreResolver(this),
                { null },
                { },
            )
            VMScope.Fragment -> AssemViewModelLazy(
                viewModelClass,
                tag,
                { null },
                LinkedAccountCellFragmentOwnerResolver(this),
                FragmentViewModelStoreGetter(this),
                { null },
                { },
            )
            else -> {
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    tag,
                    { null },
                    LinkedAccountCellAssemResolver(this),
                    LinkedAccountCellViewModelStoreResolver(this),
                    LinkedAccountCellViewModelFactoryResolver(this),
                    { },
                )
            }
        }
    }
    /**
     * Assigned in onCreateView; any onBind before that throws because the property is still
     * uninitialised.
     */
    lateinit var binding: LinkAccountContentItemBinding
    override fun onCreateView(parent: ViewGroup): View {
        // attachToRoot is false because the view is returned to the caller instead of being added
        // to parent here.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.link_account_content_item, parent, false)
        binding = LinkAccountContentItemBinding.bind(view)
        return view
    }
    override fun onBind(data: CreatorItem) {
        binding.nickname.text = data.account.creator?.name
        val context = binding.root.context
        var searchContext: Context? = binding.root.context
        var activity: AppCompatActivity? = null
        // Unwraps base contexts until an AppCompatActivity appears; a context that is not a
        // ContextWrapper ends the walk with activity still null. For example, a
        // ContextThemeWrapper around the activity is unwrapped in one step.
        while (searchContext != null) {
            if (searchContext is AppCompatActivity) {
                activity = searchContext
                break
            }
            if (searchContext !is ContextWrapper) {
                break
            }
            searchContext = searchContext.baseContext
        }
        // Null when no activity was found or no fragment carries that tag. In that case the unlink
        // dialog is never shown and the help icon stays hidden.
        val fragmentManager = activity?.supportFragmentManager?.findFragmentByTag("LinkedTikTokAccountFragment")?.childFragmentManager
        // Captures this bind's data and context, and each bind replaces the listener so a recycled
        // row never acts on an earlier item.
        binding.more.setOnClickListener {
            showUnlinkDialog(data, context, fragmentManager)
        }
        // Rows waiting to be verified get no unlink entry point.
        binding.more.visibility = if (data.account.status != CreatorStatus.USER_WAITING_TO_BE_VERIFIED) View.VISIBLE else View.GONE
        // Cleared here because only the waiting branch sets tips and only bindTagHelp shows the
        // help icon.
        binding.statusTips.text = ""
        binding.tagHelp.visibility = View.GONE
        // Statuses not listed reach the empty else and keep whatever tag text and colours the row
        // had from its previous bind.
        when (data.account.status) {
            CreatorStatus.USER_SEMI_BOUND -> {
                binding.statusTag.text = AppStrings.semiBoundTag()
                // getAttrColor can return null; the ?.let then skips the setter, so the earlier
                // colour stays.
                binding.root.context.getAttrColor(R.attr.tag_default_background)?.let {
                    binding.statusTag.setTagBackgroundColor(it)
                }
                binding.root.context.getAttrColor(R.attr.tag_default_text)?.let {
                    binding.statusTag.setTagTextColor(it)
                }
            }
            CreatorStatus.USER_FAILED -> {
                binding.statusTag.text = AppStrings.failedTag()
                binding.root.context.getAttrColor(R.attr.tag_failed_background)?.let {
                    binding.statusTag.setTagBackgroundColor(it)
                }
                binding.root.context.getAttrColor(R.attr.tag_failed_text)?.let {
                    binding.statusTag.setTagTextColor(it)
                }
            }
            CreatorStatus.USER_ACTIVE -> {
                binding.statusTag.text = binding.root.context.getString(R.string.link_account_status_active)
                binding.root.context.getAttrColor(R.attr.tag_active_background)?.let {
                    binding.statusTag.setTagBackgroundColor(it)
                }
                binding.root.context.getAttrColor(R.attr.tag_active_text)?.let {
                    binding.statusTag.setTagTextColor(it)
                }
            }
            CreatorStatus.USER_WAITING_TO_BE_VERIFIED -> {
                binding.statusTag.text = binding.root.context.getString(R.string.link_account_status_waiting_verify)
                binding.root.context.getAttrColor(R.attr.tag_default_background)?.let {
                    binding.statusTag.setTagBackgroundColor(it)
                }
                binding.root.context.getAttrColor(R.attr.tag_default_text)?.let {
                    binding.statusTag.setTagTextColor(it)
                }
                // retryCount 0 picks the plain tips and formats in 1, while retryCount 2 picks the
                // retry tips and formats in 3. The shown number is always retryCount + 1.
                val tipsStringId = if (data.retryCount > 0) {
                    R.string.link_account_verify_tips_retry
                } else {
                    R.string.link_account_verify_tips
                }
                // String.format uses the default locale to fill the placeholder in the resource
                // string.
                binding.statusTips.text = String.format(
                    binding.root.context.getString(tipsStringId),
                    data.retryCount + 1,
                )
            }
            CreatorStatus.USER_PENDING -> {
                binding.statusTag.text = binding.root.context.getString(R.string.link_account_status_pending)
                binding.root.context.getAttrColor(R.attr.tag_default_background)?.let {
                    binding.statusTag.setTagBackgroundColor(it)
                }
                binding.root.context.getAttrColor(R.attr.tag_default_text)?.let {
                    binding.statusTag.setTagTextColor(it)
                }
            }
            CreatorStatus.USER_ABNORMAL -> {
                binding.statusTag.text = binding.root.context.getString(R.string.link_account_status_abnormal)
                binding.root.context.getAttrColor(R.attr.tag_abnormal_background)?.let {
                    binding.statusTag.setTagBackgroundColor(it)
                }
                binding.root.context.getAttrColor(R.attr.tag_abnormal_text)?.let {
                    binding.statusTag.setTagTextColor(it)
                }
            }
            else -> {

            }
        }
        // The help icon needs both a fragment manager, for its sheet, and at least one status
        // description.
        fragmentManager?.let {
            if (data.account.statusDescriptions.isNotEmpty()) {
                bindTagHelp(context,it, data.account.statusDescriptions)

            }
        }
        // Only the last item drops its divider, so there is no trailing line under the list.
        binding.divider.visibility = if (data.isLast) View.GONE else View.VISIBLE
    }
    /**
     * Makes the help icon visible and hands the descriptions and fragment manager to its click
     * listener. It is only called from onBind after tagHelp was hidden.
     */
    private fun bindTagHelp(
        context: Context,
        fragmentManager: FragmentManager,
        showDesc: List<RichText>,
    ) {
        binding.tagHelp.visibility = View.VISIBLE
        binding.tagHelp.setOnClickListener(
            LinkedAccountCellReasonClickListener(
                300L,
                context,
                fragmentManager,
                showDesc,
            )
        )
    }

    private fun showUnlinkDialog(
        data: CreatorItem,
        context: Context,
        fragmentManager: FragmentManager?,
    ) {
        // Titles and button labels are read from the service-located application context, not from
        // the cell's context.
        val dialog = MuxAlertDialog(
            title = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                .getContext().getString(R.string.link_account_unlink_dialog_title),
            actionButtonModels = listOf(
                MuxDialogButton(
                    text = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                        .getContext().getString(R.string.link_account_action_unlink),
                    isDisableClick = true,
                    onClick = onClick@{
                        // For UNBIND accounts the creator id goes to the view model. A null
                        // creator or id makes the click do nothing.
                        if (data.account.bindType == BindType.UNBIND) {
                            data.account.creator?.id?.let {
                                viewModel.fetchOecAccount(it)
                            }
                        } else {
                            // Bound accounts are not unlinked directly. With no rejection reasons
                            // a toast reports the minimum time limit and no sheet is shown.
                            val showData = data.account.rejectionReasons
                            // Joins the rich texts with a newline between each pair and none at
                            // the end: [a, b, c] gives "a\nb\nc".
                            val stringBuilder = SpannableStringBuilder()
                            if (showData.isEmpty()) {
                                // minTimeLimit fills the toast's placeholder, and the early return
                                // skips building the sheet.
                                showToast(context, String.format(context.resources.getString(R.string.link_account_unlink_min_time_toast), data.minTimeLimit))
                                return@onClick true
                            } else {
                                showData.forEachIndexed { index, richText ->
                                    stringBuilder.append(richText.toSpannable())
                                    if (index != showData.size - 1) {
                                        stringBuilder.append("\n")
                                    }
                                }
                            }
                            val textView = MuxTextView(context)
                            textView.setMuxFont(51)
                            textView.text = stringBuilder
                            // The link movement method lets spans converted from the rich text
                            // respond to touches inside the text view.
                            textView.movementMethod = MuxLinkMovementMethod
                            // Padding is 12dp left and right, 16dp top and 50dp bottom, converted
                            // with the system display metrics rather than the context's. At
                            // density 2.0 that is 24, 32, 24 and 100 px.
                            textView.setPadding(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt(),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt(),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt(),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).roundToInt(),
                            )
                            // The close button's listener is built before the sheet exists, so it
                            // receives this holder, which is filled in just below.
                            val sheet = AtomicReference<MuxSheet?>()
                            val navBar = MuxNavBar.Builder()
                                .divider(true)
                                .title(
                                    MuxNavTitleItem()
                                        .text(context.resources.getString(R.string.link_account_rejection_title))
                                )
                                .endItem(
                                    MuxNavIconItem()
                                        .icon(muxIcon {
                                            iconRes = R.drawable.ic_close
                                            // The close icon is 16dp square, converted and rounded
                                            // like the padding.
                                            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                                            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                                        })
                                        .onClick(LinkedAccountCellDismissSheet(sheet))
                                )
                            // Set before the sheet is shown, so the close listener always finds it
                            // when tapped.
                            sheet.set(
                                MuxSheet.Builder()
                                    .contentView(textView)
                                    .cancelable(true)
                                    .style(1)
                                    .navBar(navBar)
                                    .build()
                            )
                            // Without a fragment manager the sheet is built but never shown.
                            fragmentManager?.let { sheet.get()?.show(it, "ConfirmUnlinkDialog") }
                        }
                        true
                    }
                ),
                MuxDialogButton(
                    text = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                        .getContext().getString(R.string.link_account_cancel),
                    onClick = {
                        true
                    }
                ),
            )
        )
        // The dialog is shown with an empty tag and only when the lookup in onBind found the
        // fragment manager.
        fragmentManager?.let { dialog.show(it, "") }
    }
}
