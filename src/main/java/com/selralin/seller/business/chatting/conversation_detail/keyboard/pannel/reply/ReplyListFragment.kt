/*
 * Shows the quick replies for a chat keyboard panel and turns the list's load status into loading,
 * error, list or empty views. The fragment takes a QuickReplyData from its arguments, stored there
 * by newInstance. Once the view exists, it binds the layout, sets up the list and subscribes to
 * the view model's status and data. When the status is INIT, the argument data is handed to the
 * view model, and each later status redraws the screen. Each list cell shows one reply and its
 * shortcut, and reads view models that are shared with the hosting activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyItemLayoutBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyListFragmentBinding
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.pigeon.service.QuickReplyData
import diff.DiffableItem
import im.cs.data.QuickReply
import app.loadstate.LoadState as LoadStatus
import stateicons.StateIcons
import stateview.bindRetry as showErrorState
import mt.AssemTrackingHost
import analytics.events.trackViewClick as trackEvent
import dimension.DimensionUtils
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import app.quickreply.QuickReplyListState

class ReplyListFragment : AbsAssemFragment() {

    /**
     * This is assigned in onViewCreated before initList and the subscription run, and everything
     * that touches views depends on it.
     */
    private lateinit var binding: ChatKeyboardReplyListFragmentBinding

    // Fragment-scoped view model holding the quick reply list.
    private val viewModel: QuickReplyListViewModel by assemViewModel()

    // Keyboard view model shared with the hosting activity.
    private val keyboardViewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)

    private fun observeQuickReplies(data: QuickReplyData) {
        // The callback runs again whenever either selected field changes, so every branch sets the
        // scroll view's visibility and the state view again rather than relying on the previous
        // call.
        viewModel.selectSubscribe(QuickReplyListState::status, QuickReplyListState::quickReplyData) { status, replyData ->
            when (status) {
                // Handing over the argument data at INIT starts the load. The retry action in the
                // FAIL branch hands over the same data again.
                LoadStatus.INIT -> viewModel.setQuickReplyData(data)
                LoadStatus.LOADING -> {
                    // The scroll view is visible whenever the state view has something to show,
                    // and it is hidden only when real rows are displayed.
                    binding.scrollView.isVisible = true
                    binding.stateView.showLoading()
                }
                LoadStatus.FAIL -> {
                    binding.scrollView.isVisible = true
                    binding.stateView.showErrorState { viewModel.setQuickReplyData(data) }
                }
                LoadStatus.SUCCESS -> {
                    binding.scrollView.isVisible = false
                    binding.stateView.hideLoading()
                    // A null replyData or null replys list gives null items, so it falls into the
                    // empty branch together with an empty list. For example, three replys become
                    // three QuickReplyItem rows.
                    val items = replyData?.replys?.map { QuickReplyItem(it) }
                    if (!items.isNullOrEmpty()) {
                        binding.list.state.submitList(items)
                    } else {
                        // Items submitted earlier are cleared, so the empty state never shows
                        // under stale rows.
                        binding.list.state.submitList(emptyList())
                        binding.scrollView.isVisible = true
                        binding.stateView.applyEmptyState()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun initList() {
        // The cell type is registered here, before the subscription can call submitList.
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.registerCell(KeyboardReplyCell::class.java)
    }

    // Shows the "no quick replies" state with a button leading to the quick reply group page.
    private fun MuxStateView.applyEmptyState(): MuxStateView {
        setStateTitle(context.getString(R.string.chat_quick_reply_empty_title))
        setStateTitleFont(62)
        setStateContent(context.getString(R.string.chat_quick_reply_empty_content))
        setStateContentFont(71)
        // Each dp value is converted to pixels with the system display metrics and then rounded.
        // At a density of 2.0, 36dp becomes 72px. The resulting padding is 36dp on the left and
        // right and 0 on the top and bottom.
        setPadding(
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics)),
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics)),
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
        )
        // This gives the title an 8dp top margin and no other padding.
        setTitlePadding(
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)),
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
        )
        setStateIcon(StateIcons.EMPTY)
        showEmpty()
        setStateButton(context.getString(R.string.chat_conversation_reply_text_template_add), 0)
        // Tapping the button opens the quick reply group route, records a click event against this
        // view, and passes null to updateTargetPanel on the shared keyboard view model.
        setOnButtonClickListener {
            SmartRouter.buildRoute(context, "ttseller://im/quick_reply_group").open()
            trackEvent(this@applyEmptyState, "open_quick_reply_group_default")
            keyboardViewModel.updateTargetPanel(null)
        }
        visibility = View.VISIBLE
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_keyboard_reply_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ChatKeyboardReplyListFragmentBinding.bind(view)
        // The !! throws a NullPointerException if the fragment was built without a "data"
        // parcelable, so the fragment should be created through newInstance.
        val data = arguments?.getParcelable<QuickReplyData>("data")!!
        initList()
        observeQuickReplies(data)
    }

    companion object {
        /**
         * The key "data" must match the one read in onViewCreated.
         */
        fun newInstance(data: QuickReplyData): ReplyListFragment {
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            val fragment = ReplyListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both view models are activity-scoped, so this keyboardViewModel is the same instance as the
     * fragment's own.
     */
    class KeyboardReplyCell : PowerCell<QuickReplyItem>(), AssemTrackingHost {

        lateinit var binding: ChatKeyboardReplyItemLayoutBinding

        internal val keyboardViewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)

        internal val messageVM: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)

        override fun bindItem(t: QuickReplyItem) {
            binding.firstText.text = t.quickReply.content
            val shortcut = t.quickReply.shortcut
            // A null or blank shortcut hides the second line. A shortcut of "hi" is shown as
            // "/hi".
            if (!shortcut.isNullOrBlank()) {
                binding.secondText.isVisible = true
                binding.secondText.text = "/" + t.quickReply.shortcut
            } else {
                binding.secondText.isVisible = false
                // The text is cleared as well, so a cell that is bound again holds no shortcut
                // from its previous item.
                binding.secondText.text = ""
            }
            val root = binding.root
            // A new listener bound to the current item replaces the one from the previous bind.
            root.setOnClickListener(ReplyItemClickListener(300L, this, t))
        }

        override fun createView(parent: ViewGroup): View {
            // createView sets the binding before bindItem reads it.
            binding = ChatKeyboardReplyItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val root = binding.root
            return root
        }
    }

    /**
     * This wraps each QuickReply as a DiffableItem so that it can be submitted to the list.
     */
    class QuickReplyItem(reply: QuickReply) : DiffableItem {
        val quickReply: QuickReply = reply
    }
}
