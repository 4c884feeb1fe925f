/*
 * Shows the customer insight tab of a chat conversation: avatar and name, tag chips, five metric
 * rows, a live duration line and the seller's note about the customer. All page data comes from an
 * activity-scoped CustomerDetailViewModel through three selectSubscribe listeners set up in
 * onViewCreated. The userInfo listener fills the page, noteResult reports the outcome of a note
 * save, and a non-null noteItem dismisses the note sheet and passes its action to
 * handleMenuAction. A one-second Runnable on the main looper refreshes the duration text from
 * onResume until onPause, and those two callbacks also set and clear the conversation id.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.content.res.Resources
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import chatres.R
import app.chat.setting.ChatPageNavigator
import app.chat.setting.SheetDialogHelper
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.android.magellan.pulse.tag.PulseTagV2
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationCustomerDetailInsightsBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMoreActionCellBinding
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.ies.powerlist.PowerList
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import diff.DiffableItem
import im.cs.shop.serv.UserInfo
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import customerstate.CustomerDetailState
import insight.InsightMapper
import customerstate.NoteAction
import customerstate.NoteEvent
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import im.message.Result
import ui.drawable2.muxIcon
import navaction.CenterNavAction
import navaction.IconNavAction
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import noteevent.NoteRefresh
import ui.pulsenav.PulseNavBar
import stateview.bindRetry
import tasks.AsyncTaskRunner
import app.toast.MuxToast
import analytics.events.TrackUtils
import viewbinding.ext.fragmentInflateBinding

/**
 * 客户详情-Insight Tab
 */
class CustomerDetailInsightFragment : AbsAssemFragment(), PageTrackable {

    /**
     * View binding inflated for this fragment; onCreateView returns its root, so every view access
     * goes through it.
     */
    private val binding by fragmentInflateBinding(ChatConversationCustomerDetailInsightsBinding::inflate)

    /**
     * Main-looper handler that runs and reschedules timerTask, so the text updates it makes always
     * happen on the UI thread.
     */
    private val mainHandler = BPEATransmitHandler(Looper.getMainLooper())

    /**
     * The open note action sheet, or null when none is shown; every path that dismisses the sheet
     * also clears this and noteList.
     */
    private var noteSheet: PulseSheet? = null

    /**
     * List inside the open note sheet, kept only while the sheet is shown.
     */
    private var noteList: PowerList? = null

    /**
     * Set the first time addNoteTag registers the NoteRefresh observer, so repeated userInfo
     * successes do not add further observers.
     */
    private var noteSubscribed = false

    /**
     * Activity-scoped, so NoteCell and any other component in the same activity that asks for this
     * scope get the same view model and state.
     */
    private val viewModel: CustomerDetailViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Epoch second last written to the duration text, used to skip rewriting the same value.
     */
    private var lastUpdateSecond = 0L

    /**
     * Ticks once per second while the fragment is resumed, showing the time elapsed since the
     * countDown second stored in state.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            withState(viewModel) { state ->
                val lastTime = state.countDown ?: return@withState
                // A countDown of -1 means there is nothing to show, so a placeholder is shown
                // instead of a duration.
                if (lastTime == -1L) {
                    binding.userInfo.customerInfoDescription.text = "--"
                    return@withState
                }
                val currentTime = System.currentTimeMillis()
                val currentSecond = currentTime / 1000
                // Example: countDown 1000 and current epoch second 1125 give formatDuration(125);
                // the text is rewritten only when the second has changed since the last write.
                if (currentSecond != lastUpdateSecond) {
                    binding.userInfo.customerInfoDescription.text =
                        InsightMapper.formatDuration(requireContext(), currentSecond - lastTime)
                    lastUpdateSecond = currentSecond
                }
            }
            // Reposting outside withState keeps the loop alive after either early return; only
            // removeCallbacks in onPause or onDestroy stops it.
            mainHandler.postDelayed(this, 1000L)
        }
    }

    override fun getPopupId(): String = "customer_detail_page"

    /**
     * Adds the entry source passed in the arguments under source_type and marks the sub-module as
     * insight for page tracking.
     */
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("source_type", arguments?.getString("enter_source"))
        params.put("sub_module_name", "insight")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        // Stops the timer loop and clears the conversation id a second time, covering destruction
        // even if onPause did not run first.
        mainHandler.removeCallbacks(timerTask)
        viewModel.setConversationId(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the per-second ticks and clears the conversation id in the view model;
        // onResume restores both.
        mainHandler.removeCallbacks(timerTask)
        viewModel.setConversationId(null)
    }

    override fun onResume() {
        super.onResume()
        // Starts the ticking loop immediately, then hands the conversation id from the arguments
        // to the view model and starts its countdown timer.
        mainHandler.post(timerTask)
        viewModel.setConversationId(arguments?.getString("conversation_id"))
        viewModel.startCountDownTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the state view its opaque base background before the first load.
        binding.stateView.setStateBackground(true)
        // Seeds the view model with the parcelable user passed in the arguments; the avatar URL
        // and screen name below are read back from it.
        viewModel.setUserInfo(arguments?.getParcelable<UserInfo>("user_info"))
        // The navigation bar gets a close icon at the end that finishes the whole activity and a
        // centered insight title.
        binding.navigationBar.setNavActions(
            MuxNavBar.NavActions()
                .addEndActions(
                    ActionBuilder()
                        .setIconRes(R.drawable.chat_conversation_ic_list_close)
                        .setEnabled(true)
                        .setOnClickListener {
                            activity?.finish()
                        }
                )
                .withCenter(
                    ListItemBuilder().withTitle(
                        resources.getString(R.string.st_cp_cs_tab_customer_insight)
                    )
                )
        )
        // Fires whenever the userInfo result changes; null means no result yet, Success fills the
        // whole page, Failure offers a retry.
        viewModel.selectSubscribe(CustomerDetailState::userInfo) { log ->
            if (log == null) {
                return@selectSubscribe
            }
            when (log) {
                is Result.Success -> {
                    // 填充用户头像，昵称
                    binding.userAvatar.loadWithOptions(
                        ImageOptions.ImageOptionsBuilder().apply {
                            setRoundParams(RoundingParams.asCircle())
                            setPlaceholder(R.drawable.common_img_user)
                            setFailureImage(R.drawable.common_img_user)
                            // A missing user or avatar URL becomes a single empty URL, so the
                            // placeholder and failure image settings decide what is shown.
                            setUrls(listOf(viewModel.getUserInfo()?.avatarUrl ?: ""))
                        }.build()
                    )
                    binding.userId.text = viewModel.getUserInfo()?.screenName ?: ""
                    // 填充标签
                    val data = log.data
                    // Tag chips are rebuilt from scratch: existing chips are removed, then one
                    // PulseTagV2 per customer tag is added, each optional field applied by its own
                    // block.
                    AsyncTaskRunner.execute(data.customerTags) {
                        binding.tagList.removeAllViews()
                        it.forEach { tag ->
                            binding.tagList.addView(PulseTagV2(requireContext()).apply {
                                layoutParams = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                AsyncTaskRunner.execute(tag.type) {
                                    setTagType(InsightMapper.getTagType(it))
                                }
                                AsyncTaskRunner.execute(tag.content) {
                                    setTagText(it)
                                }
                                AsyncTaskRunner.execute(tag.icon) {
                                    // Only icon keys that InsightMapper resolves to a resource get
                                    // an image; other keys leave the chip without an icon.
                                    val icon = InsightMapper.getIconResource(it)
                                    if (icon != null) {
                                        setIcon(FrescoImageView(requireContext()).apply {
                                            setActualImageResource(icon)
                                            layoutParams = ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                        })
                                    }
                                }
                            })
                        }
                    }
                    // 填充指标内容
                    AsyncTaskRunner.execute(data.customerInsights) {
                        // The five metric rows, in display order; insights are matched to them by
                        // position, so the first item fills the order-count row and at most five
                        // items have a row.
                        val elementBindings = listOf(
                            binding.orderCount,
                            binding.interactionLevel,
                            binding.avgOrderAmount,
                            binding.totalGmv,
                            binding.totalRefund
                        )
                        it.forEachIndexed { index, item ->
                            val elementBinding = elementBindings[index]
                            elementBinding.customerInfoTitle.text = item.title ?: ""
                            elementBinding.customerInfoDescription.text = item.content ?: ""
                            // A resolvable icon makes the row's wrapper visible and adds an image
                            // to it, and a resolvable color recolors the description text; the two
                            // are applied independently.
                            AsyncTaskRunner.execute(item.icon) {
                                val iconRes = InsightMapper.getIconResource(it)
                                val iconColor = InsightMapper.getIconColor(it)
                                if (iconRes != null) {
                                    elementBinding.customerInfoDescriptionWrapper.visibility = View.VISIBLE
                                    elementBinding.customerInfoDescriptionWrapper.addView(
                                        FrescoImageView(requireContext()).apply {
                                            setActualImageResource(iconRes)
                                            layoutParams = ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                        })
                                }
                                if (iconColor != null) {
                                    elementBinding.customerInfoDescription.setTextColor(
                                        elementBinding.customerInfoDescriptionWrapper.resources.getColor(iconColor, null)
                                    )
                                }
                            }
                            // Draws a five-star rating: the whole part gives filled stars, a
                            // fractional part gives one partially filled star, and the rest are
                            // outlines. Example: 3.5 gives 3 filled, one star clipped to level
                            // 5000 of ClipDrawable's 0 to 10000 range, and 5 - 3 - 1 = 1 outline.
                            AsyncTaskRunner.execute(item.stars) { starNum ->
                                elementBinding.customerInfoDescriptionWrapperLink.removeAllViews()
                                val solidCount = starNum.toInt()
                                val portion: Double = starNum - solidCount
                                var hollowCount = 5 - solidCount
                                elementBinding.customerInfoDescriptionWrapperLink.visibility = View.VISIBLE
                                repeat(solidCount) {
                                    elementBinding.customerInfoDescriptionWrapperLink.addView(
                                        ImageView(requireContext()).apply {
                                            this.setImageResource(R.drawable.chat_ic_pulse_filled_rating)
                                        }
                                    )
                                }
                                if (portion > 0) {
                                    val background = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.chat_ic_pulse_clip_drawable
                                    )
                                    // The clip drawable resource is used as a layer list whose
                                    // second layer is the ClipDrawable; its level sets how much of
                                    // that layer is drawn.
                                    val layerDrawable = background as LayerDrawable
                                    val clip = layerDrawable.getDrawable(1) as ClipDrawable
                                    clip.level = (portion * 10000).toInt()
                                    elementBinding.customerInfoDescriptionWrapperLink.addView(
                                        ImageView(requireContext()).apply {
                                            this.background = layerDrawable
                                        }
                                    )
                                    // The partial star takes one of the outline slots so the total
                                    // stays at five.
                                    hollowCount--
                                }
                                repeat(hollowCount) {
                                    elementBinding.customerInfoDescriptionWrapperLink.addView(
                                        ImageView(requireContext()).apply {
                                            this.setImageResource(R.drawable.chat_ic_outline_rating)
                                        })
                                }
                            }
                        }
                    }
                    // The duration row's title is fixed here; its description is written by
                    // timerTask.
                    binding.userInfo.customerInfoTitle.text = getString(R.string.st_cp_cs_customer_insight_last_new_5_mins)
                    // 填充备注
                    val userNote = data.userNote
                    // An empty note hides the note detail block and adds an add-note chip; a
                    // non-empty note is shown as text with a more button.
                    val empty = userNote.isEmpty()
                    binding.customerNoteDetailLayout.isGone = empty
                    if (empty) {
                        addNoteTag(userNote)
                    } else {
                        binding.titleText.text = userNote
                        binding.noteMore.setOnClickListener(
                            DebouncedClickListener(300L, this@CustomerDetailInsightFragment)
                        )
                    }
                    // Loading is hidden only on success; failure instead binds a retry on the
                    // state view.
                    binding.stateView.hideLoading()
                }
                is Result.Failure -> {
                    // Retry restores the opaque background and fetches the workbench user info
                    // again, which leads back into this listener.
                    binding.stateView.bindRetry {
                        binding.stateView.setStateBackground(true)
                        viewModel.fetchUserInfoWorkbench()
                    }
                }
            }
        }
        // Reports a note save: either outcome hides loading and shows a toast, then the view
        // model's clearState is called.
        viewModel.selectSubscribe(CustomerDetailState::noteResult) { res ->
            if (res == null) {
                return@selectSubscribe
            }
            when (res) {
                is Result.Success -> {
                    binding.stateView.hideLoading()
                    // A success with an empty message shows the draft-saved toast; otherwise the
                    // note-saved toast is shown and a NoteRefresh event is posted on the
                    // application-scoped event bus.
                    if (res.data.message.isNullOrEmpty()) {
                        MuxToast.showApp(resources.getString(R.string.st_seller_common_draft_save_success))
                    } else {
                        MuxToast.showApp(resources.getString(R.string.st_cp_cs_customer_insight_note_save_success))
                        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                            .postEvent(NoteRefresh::class.java.name, NoteRefresh, 0L)
                    }
                }
                is Result.Failure -> {
                    binding.stateView.hideLoading()
                    MuxToast.showApp(resources.getString(R.string.st_cp_cs_error_toast))
                }
            }
            viewModel.clearState()
        }
        // A non-null noteItem is set back to null before it is handled, so it acts as a one-shot
        // event; the sheet is then closed and the action run.
        viewModel.selectSubscribe(CustomerDetailState::noteItem) { e ->
            e?.let {
                viewModel.setNoteItem(null)
                noteSheet?.dismissAllowingStateLoss()
                noteSheet = null
                noteList = null
                handleMenuAction(it.action)
            }
        }
    }

    private fun addNoteTag(userNote: String) {
        // A fixed view id lets the chip be looked up here to attach its click listener and found
        // again by removeNoteTag.
        val noteTagId = R.id.chat_conversation_customer_note_tag
        binding.tagList.addView(PulseTagV2(requireContext()).apply {
            id = noteTagId
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setIcon(FrescoImageView(requireContext()).apply {
                setActualImageResource(R.drawable.chat_ic_pulse_note)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            })
            setTagText(getString(R.string.st_cp_cs_customer_insight_note_add_note_tag_text))
        })
        val ivNoteTagAdd: View = binding.tagList.requireViewById<View>(noteTagId)
        // The tap handler receives the current note text along with this fragment.
        ivNoteTagAdd.setOnClickListener(
            ShareClickListener(300L, this, userNote)
        )
        if (!noteSubscribed) {
            noteSubscribed = true
            // Listens for NoteRefresh on the application event bus while this fragment is at least
            // STARTED, delivered on the main dispatcher; each event removes the add-note chip.
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                this,
                NoteRefresh::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: NoteRefresh ->
                removeNoteTag(event)
            }
        }
    }

    private fun removeNoteTag(it: NoteRefresh) {
        // Removes the add-note chip found by its fixed id from the tag container.
        binding.tagList.removeView(binding.tagList.findViewById(R.id.chat_conversation_customer_note_tag))
    }

    /**
     * 设置背景
     */
    private fun MuxStateView.setStateBackground(withBackground: Boolean) {
        // true applies the base background color and false clears the background with resource 0;
        // both then call reset on the state view.
        if (withBackground) {
            setBackgroundResource(R.color.bgBase)
        } else {
            setBackgroundResource(0)
        }
        reset()
    }

    /**
     * Builds and shows the note action sheet; nothing happens if the fragment has no context.
     */
    internal fun showNoteSheet() {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.chat_conversation_customer_note_content, null, false)
            noteList = view.findViewById<PowerList>(R.id.chat_conversation_customer_note_content_recycler_view)
            noteList?.layoutManager = LinearLayoutManager(it)
            noteList?.registerCell(NoteCell::class.java)
            // The sheet always offers exactly two rows, EDIT then DELETE, each drawn by NoteCell.
            noteList?.state?.submitItems(mutableListOf<NoteItem>().apply {
                add(NoteItem(NoteEvent(NoteAction.EDIT)))
                add(NoteItem(NoteEvent(NoteAction.DELETE)))
            })
            val navActions = PulseNavBar.NavActions()
                .addStartActions(IconNavAction().withIcon(muxIcon {
                    setIconRes(R.drawable.ic_common_close_line)
                    // The close icon is 21dp on each side, converted to pixels with the system
                    // display metrics.
                    setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt())
                    setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt())
                }).onClick {
                    // Closing the sheet dismisses it and drops both references so a later
                    // showNoteSheet starts fresh.
                    noteSheet?.dismissAllowingStateLoss()
                    noteSheet = null
                    noteList = null
                })
                .setCenterAction(CenterNavAction().withTitle(getString(R.string.st_cp_cs_customer_insight_note_sheet_title)))
            // Bottom sheet built from the inflated content with variant 0, compact layout,
            // swipe-to-hide and the close/title nav bar, shown in the child fragment manager.
            noteSheet = PulseSheet.PulseSheetBuilder()
                .setContent(view)
                .setVariant(0)
                .setCompactLayout(true)
                .setHideable(true)
                .setNavActions(navActions)
                .build()
            noteSheet?.show(childFragmentManager, "shopChatNoteDialog")
        }
    }

    /**
     * Runs the choice taken from the note sheet: EDIT opens the note editor, DELETE asks for
     * confirmation first.
     */
    private fun handleMenuAction(type: NoteAction) {
        when (type) {
            NoteAction.EDIT -> {
                // The editor opens only when the fragment has an activity and a tracking page
                // node; otherwise the tap does nothing.
                activity?.let { activity ->
                    TrackUtils.findPageNode(this@CustomerDetailInsightFragment)?.let { scopeHolder ->
                        ChatPageNavigator.openCustomerNoteEdit(activity, scopeHolder, viewModel.getWorkbenchUserId())
                    }
                }
            }
            // Confirming deletes by saving an empty note after clearing the state view background;
            // cancel does nothing.
            NoteAction.DELETE -> {
                SheetDialogHelper.showFragmentSheet(
                    fragment = this,
                    titleRes = R.string.st_cp_cs_customer_insight_note_dialog_title,
                    contentRes = R.string.st_cp_cs_customer_insight_note_dialog_body,
                    confirmTextRes = R.string.st_cp_cs_customer_insight_note_confirm_delete,
                    cancelTextRes = R.string.st_cp_cs_customer_insight_note_cancel_button,
                    confirmAction = {
                        binding.stateView.setStateBackground(false)
                        viewModel.saveUserNote("")
                    },
                    cancelAction = {}
                )
            }
        }
    }

    companion object

    /**
     * Row of the note sheet list, showing the icon and label for one NoteAction and attaching a
     * click listener that receives the row's item.
     */
    class NoteCell : PowerCell<NoteItem>() {

        /**
         * Resolves the same activity-scoped view model the fragment uses.
         */
        internal val customerDetailViewModel: CustomerDetailViewModel by assemViewModel(scope = VMScope.Activity)

        /**
         * Set in onCreateItemView, so bind must run only after that call.
         */
        lateinit var binding: ChatMoreActionCellBinding

        override fun onCreateItemView(parent: ViewGroup): View {
            binding = ChatMoreActionCellBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return binding.root
        }

        /**
         * Icon and label are chosen per action by the two helpers below; the listener is given
         * this cell and its item.
         */
        override fun bind(t: NoteItem) {
            binding.icon.setIconRes(getIconRes(t.item.action))
            binding.label.text = itemView.context.getString(getTitleRes(t.item.action))
            binding.root.setOnClickListener(
                NoteClickListener(300L, this, t)
            )
        }

        /**
         * DELETE reuses the confirm-delete string as its row label.
         */
        private fun getTitleRes(type: NoteAction): Int {
            return when (type) {
                NoteAction.EDIT -> R.string.st_cp_cs_customer_insight_note_modify_text
                NoteAction.DELETE -> R.string.st_cp_cs_customer_insight_note_confirm_delete
            }
        }

        private fun getIconRes(type: NoteAction): Int {
            return when (type) {
                NoteAction.EDIT -> R.drawable.seller_chat_ic_small_note
                NoteAction.DELETE -> R.drawable.seller_chat_ic_more_action_tool_clear
            }
        }
    }

    /**
     * List item that wraps one NoteEvent, marked DiffableItem for PowerList; its action picks the
     * row's icon, label and the menu choice.
     */
    class NoteItem(
        val item: NoteEvent
    ) : DiffableItem
}
