/*
 * Shows a shop customer's detail page with avatar, name, tag and a seller note that can be added,
 * edited or deleted. The fragment passes the incoming user info to an activity-scoped view model
 * and then reacts to three state slices. userInfo fills the page or offers a retry. noteResult
 * turns a save outcome into a toast. noteItem carries the action picked in the note sheet. That
 * sheet lists two cells whose clicks write the chosen event back to the view model; the fragment
 * reads it, closes the sheet, and either opens the edit page or asks to confirm deletion, which
 * saves an empty note.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import analytics.events.TrackUtils
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import stateview.bindRetry
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationCustomerDetailBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMoreActionCellBinding
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.ies.powerlist.PowerList
import com.alvabex.lib.track.TrackParams
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.res.R
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.setOnClickAction as setOnSingleClickListener
import customerstate.CustomerDetailState
import customerstate.NoteAction
import customerstate.NoteEvent
import app.albedor.PageTrackable
import viewbinding.ext.fragmentInflateBinding
import kotlin.math.roundToInt
import im.message.Result
import diff.DiffableItem
import ui.pulsenav.PulseNavBar
import navaction.CenterNavAction
import navaction.IconNavAction
import com.bytedance.i18n.magellan.mux_business.toast.showToast as showApp
import ui.touch.setBackgroundAttr
import ui.drawable2.muxIcon
import app.chat.setting.ChatPageNavigator
import app.chat.setting.SheetDialogHelper
import com.facebook.drawee.generic.RoundingParams

class CustomerDetailFragment : AbsAssemFragment(), PageTrackable {

    private val binding by fragmentInflateBinding(
        ChatConversationCustomerDetailBinding::inflate,
    )

    /**
     * The note cells request this view model with the same activity scope, and their clicks feed
     * the noteItem subscription below.
     */
    private val viewModel by assemViewModel<CustomerDetailViewModel>(scope = VMScope.Activity)

    /**
     * Both references exist only while the note sheet is open: showNoteSheet sets them, and they
     * are dropped on close or when an action is chosen.
     */
    private var pulseSheet: PulseSheet? = null
    private var powerList: PowerList? = null

    override fun getPopupId(): String {
        return "customer_detail_page"
    }

    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        // getString returns null when enter_source was not passed, and that null is put into the
        // params as it is.
        params.put("source_type", arguments?.getString("enter_source"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in the loading state over the page background until the first userInfo result
        // arrives.
        binding.stateView.applyStateBackground(true)
        // If user_info is missing from the arguments, null is handed to the view model.
        viewModel.setUserInfo(arguments?.getParcelable("user_info"))
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder().setIconRes(R.drawable.chat_nav_arrow_left)
                    .setEnabled(true)
                    .setOnClickListener {
                        activity?.finish()
                    },
            ).withCenter(
                ListItemBuilder().withTitle(resources.getString(R.string.chat_page_name_shop_user)),
            ),
        )

        viewModel.selectSubscribe(CustomerDetailState::userInfo) { data ->
            data ?: return@selectSubscribe
            // A null state means nothing has loaded yet, so it is skipped by the line above.
            when (data) {
                is Result.Success -> {
                    // Avatar and screen name come from the user info passed in arguments, while
                    // tag and note come from the fetched result.
                    binding.userAvatar.loadWithOptions(
                        ImageOptions.build {
                            roundingParams(RoundingParams.asCircle())
                            placeholder(R.drawable.chat_customer_detail_avatar_placeholder)
                            failureImage(R.drawable.chat_customer_detail_avatar_placeholder)
                            urls(
                                listOf(
                                    viewModel.getUserInfo()?.avatarUrl ?: "",
                                ),
                            )
                        },
                    )
                    binding.phoneText.text = viewModel.getUserInfo()?.screenName ?: ""
                    binding.userTag.text = data.data.userTag
                    // An empty tag hides the tag view instead of leaving an empty label.
                    binding.userTag.isVisible = data.data.userTag.isNotEmpty()
                    val note = data.data.userNote
                    // An empty note shows the add-note layout and hides the detail one. For
                    // example, a note "" shows the add button, while "Regular buyer" hides it and
                    // shows that text with a more button.
                    val showAddButton = note.isEmpty()
                    binding.customerAddNoteLayout.isVisible = showAddButton
                    binding.customerNoteDetailLayout.isGone = showAddButton
                    if (showAddButton) {
                        // Navigation is skipped without notice if the fragment has no activity or
                        // no tracking page node is found.
                        binding.customerAddNoteLayout.setOnSingleClickListener {
                            ChatPageNavigator.openCustomerNoteEdit(
                                activity ?: return@setOnSingleClickListener,
                                TrackUtils.findPageNode(this@CustomerDetailFragment) ?: return@setOnSingleClickListener,
                                viewModel.getWorkbenchUserId(),
                            )
                        }
                    } else {
                        binding.nameText.text = note
                        binding.noteMore.setOnSingleClickListener {
                            showNoteSheet()
                        }
                    }
                    binding.stateView.hide()
                }
                is Result.Failure -> {
                    // On failure the state view offers retry, which puts the loading state back
                    // over the background before refetching.
                    binding.stateView.bindRetry {
                        binding.stateView.applyStateBackground(true)
                        viewModel.fetchUserInfoWorkbench()
                    }
                }
            }
        }

        viewModel.selectSubscribe(CustomerDetailState::noteResult) { data ->
            data ?: return@selectSubscribe
            when (data) {
                is Result.Success -> {
                    binding.stateView.hide()
                    // A successful response still shows the failure toast when its message is
                    // non-empty; only a null or empty message counts as saved.
                    if (data.data.message.isNullOrEmpty()) {
                        showApp(resources.getString(R.string.chat_toast_save_success))
                    } else {
                        showApp(resources.getString(R.string.chat_toast_save_failed))
                    }
                }
                is Result.Failure -> {
                    binding.stateView.hide()
                    showApp(resources.getString(R.string.chat_toast_server_error))
                }
            }
            // Runs after either branch, once for each non-null result.
            viewModel.clearState()
        }

        viewModel.selectSubscribe(CustomerDetailState::noteItem) {
            if (it != null) {
                // The item is reset to null before acting, and the null that follows is ignored by
                // the check above, so each chosen item is handled once.
                viewModel.setNoteItem(null)
                // The sheet is closed before acting, so the confirmation dialog or edit page does
                // not appear over it.
                pulseSheet?.dismissAllowingStateLoss()
                pulseSheet = null
                powerList = null
                handleNoteAction(it.action)
            }
        }
    }

    // Shows the loading state, optionally over the page background colour.
    private fun MuxStateView.applyStateBackground(withBackground: Boolean) {
        if (withBackground) {
            setBackgroundAttr(R.attr.b1)
        } else {
            setBackgroundResource(0)
        }
        showDefaultState()
    }

    /**
     * Receives the action picked in the note sheet after the sheet has been dismissed.
     */
    private fun handleNoteAction(type: NoteAction) {
        when (type) {
            NoteAction.DELETE -> {
                // Confirming clears the background so the loading indicator sits over the visible
                // page, then saves an empty note, which is how a note is removed. The outcome
                // arrives through the noteResult subscription.
                SheetDialogHelper.showFragmentSheet(
                    this,
                    R.string.chat_customer_note_delete_title,
                    R.string.chat_customer_note_delete_desc,
                    R.string.chat_page_delete,
                    R.string.chat_page_cancel,
                    confirmAction = {
                        binding.stateView.applyStateBackground(false)
                        viewModel.saveUserNote("")
                    },
                    cancelAction = {},
                )
            }
            NoteAction.EDIT -> {
                // Same early-return guard as the add-note click: no activity or page node means
                // nothing happens.
                ChatPageNavigator.openCustomerNoteEdit(
                    activity ?: return,
                    TrackUtils.findPageNode(this@CustomerDetailFragment) ?: return,
                    viewModel.getWorkbenchUserId(),
                )
            }
        }
    }

    /**
     * Builds the two-action note sheet each time the more button is tapped, replacing any earlier
     * references.
     */
    private fun showNoteSheet() {
        val context = context ?: return
        val root =
            LayoutInflater.from(context).inflate(
                R.layout.chat_conversation_more_action,
                null,
                false,
            )

        powerList = root.findViewById(R.id.chat_detail_more_action_list)
        powerList?.layoutManager = LinearLayoutManager(context)

        // Registering NoteCell lets the list render the NoteItem entries added below.
        powerList?.register(NoteCell::class.java)

        powerList?.state?.let {
            val list = mutableListOf<DiffableItem>()

            // Edit is listed before delete.
            list.add(NoteItem(NoteEvent(NoteAction.EDIT)))
            list.add(NoteItem(NoteEvent(NoteAction.DELETE)))
            it.setItems(list)
        }

        val btnClose =
            IconNavAction().icon(
                muxIcon {
                    iconRes = R.drawable.chat_nav_close_icon
                    // Converts 21 dp using the system display metrics rather than the fragment's;
                    // at density 3.0 this gives 63 px, and the same value is used for the height.
                    width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        21f,
                        Resources.getSystem().displayMetrics,
                    ).roundToInt()
                    height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        21f,
                        Resources.getSystem().displayMetrics,
                    ).roundToInt()
                },
            ).onClick {
                // Closing with the icon drops the references the same way choosing an action does,
                // so a later tap rebuilds the sheet from scratch.
                pulseSheet?.dismissAllowingStateLoss()
                pulseSheet = null
                powerList = null
            }

        val navBar =
            PulseNavBar.NavActions()
                .addStartActions(btnClose)
                .setCenterAction(
                    CenterNavAction()
                        .withTitle(getString(R.string.chat_customer_note_edit)),
                )
        pulseSheet =
            PulseSheet.PulseSheetBuilder()
                .setContent(root)
                .setVariant(0)
                .setCompactLayout(true)
                .setHideable(true)
                .setNavActions(navBar)
                .build()
        // Shown through the child fragment manager, so the sheet is tied to this fragment.
        pulseSheet?.show(childFragmentManager, "shopChatNoteDialog")
    }

    companion object

    /**
     * Wraps one note event as a list entry for the sheet.
     */
    class NoteItem(val event: NoteEvent) : DiffableItem
    class NoteCell : PowerCell<NoteItem>() {
        private val customerDetailViewModel by assemViewModel<CustomerDetailViewModel>(scope = VMScope.Activity)

        lateinit var binding: ChatMoreActionCellBinding
        /**
         * Sets icon and label from the event's action: EDIT gets the article icon and edit text,
         * DELETE the delete icon and delete text.
         */
        override fun f0(t: NoteItem) {
            binding.icon.setIconRes(
                when (t.event.action) {
                    NoteAction.EDIT -> R.drawable.chat_fill_article
                    NoteAction.DELETE -> R.drawable.chat_delete
                },
            )
            binding.label.text =
                itemView.context.getString(
                    when (t.event.action) {
                        NoteAction.EDIT -> R.string.chat_page_edit
                        NoteAction.DELETE -> R.string.chat_page_delete
                    },
                )
            // A tap only records the event in the view model; closing the sheet and acting on it
            // happen in the fragment's noteItem subscription.
            binding.root.setOnSingleClickListener {
                customerDetailViewModel.setNoteItem(t.event)
            }
        }

        /**
         * Inflates the cell layout without attaching it and keeps the binding for the method above
         * to fill.
         */
        override fun i0(parent: ViewGroup): View {
            binding =
                ChatMoreActionCellBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return binding.root
        }
    }
}
