/*
 * Shows quick reply groups as tabbed pages inside the chat keyboard panel. After the view is
 * bound, the fragment follows the group view model's load status. INIT starts a fetch, LOADING and
 * FAIL drive the state view, and SUCCESS builds one ReplyListFragment page per group with matching
 * tab titles. A QuickReplyPlaceholder event from the application-scope event bus triggers a fresh
 * fetch. The settings icon opens the quick reply group route and hands null to the activity-scoped
 * keyboard view model's updateTargetPanel.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyGroupFragmentBinding
import com.bytedance.router.SmartRouter as Router
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.pigeon.service.QuickReplyData
import kotlinx.coroutines.Dispatchers
import app.loadstate.LoadState as LoadStatus
import app.quickreply.QuickReplyGroupState
import app.quickreply.QuickReplyPlaceholder
import stateview.bindRetry
import analytics.events.onShowEvent
import analytics.events.trackViewClick
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope

class QuickReplyGroupsFragment : AbsAssemFragment() {

    private lateinit var binding: ChatKeyboardReplyGroupFragmentBinding

    private val viewModel: QuickReplyGroupViewModel by assemViewModel()

    /**
     * Activity scope lets this fragment share the keyboard view model instance with others in the
     * same activity, so updateTargetPanel reaches that shared state.
     */
    private val keyboardViewModel: ChatKeyboardViewModel by assemViewModel(
        scope = VMScope.Activity
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.chat_keyboard_reply_group_fragment, container, false)
    }

    override fun onDestroy() {
        // This runs before super.onDestroy, so the reload is requested while the fragment is still
        // being torn down.
        viewModel.reloadQuickReplies()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is lateinit and set here, so it must be assigned before the setup calls
        // below read it.
        binding = ChatKeyboardReplyGroupFragmentBinding.bind(view)

        setupSettingIcon()

        subscribeToStatus()

        // Only handled while the view is at least STARTED, and dropped with the view. Each
        // QuickReplyPlaceholder event logs a show event and fetches the tabs again.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            viewLifecycleOwner, QuickReplyPlaceholder::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: QuickReplyPlaceholder ->
            binding.root.onShowEvent("module") {
                put("card_name", "chat_quick_reply_groups")
            }
            viewModel.fetchTabsInfo()
        }

        // This logs the module show once when the view is created. The placeholder handler above
        // logs it again on each event.
        binding.root.onShowEvent("module") {
            put("card_name", "chat_quick_reply_groups")
        }
    }

    private fun subscribeToStatus() {
        viewModel.selectSubscribe(
            QuickReplyGroupState::status,
            QuickReplyGroupState::quickReplyGroupData,
        ) { status, quickReplyGroupData ->
            when (status) {
                // A fetch moves the status away from INIT, and the callback then runs again for
                // LOADING and the result.
                LoadStatus.INIT -> viewModel.fetchTabsInfo()
                LoadStatus.LOADING -> binding.stateView.showDefaultState()
                LoadStatus.FAIL -> binding.stateView.bindRetry { viewModel.fetchTabsInfo() }
                LoadStatus.SUCCESS -> {
                    binding.stateView.hide()
                    // A null or empty list leaves the pager as it was, so any earlier adapter
                    // stays in place.
                    quickReplyGroupData?.replyData?.takeIf { it.isNotEmpty() }?.let(::setupViewPager)
                }
                else -> Unit
            }
        }
    }

    private fun setupSettingIcon() {
        val tabView = binding.tabView
        tabView.styleDropdownButton()

        val iconView = binding.settingIcon
        // The number 300L is given to DebouncedClickListener, and the click work runs only in
        // onDebouncedClick.
        iconView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    Router.buildRoute(context, "ttseller://im/quick_reply_group").open()

                    trackViewClick(binding.settingIcon, "open_quick_reply_group")

                    keyboardViewModel.updateTargetPanel(null)
                }
            }
        })
    }

    private fun setupViewPager(replies: List<QuickReplyData>) {
        // This local copy shadows the lateinit property, so the adapter and tab setup read one
        // reference.
        val binding = binding

        // Each successful load installs a new adapter over the new list. FragmentStateAdapter
        // built from this fragment uses its child fragment manager and lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this@QuickReplyGroupsFragment) {
            override fun getItemCount(): Int = replies.size

            override fun createFragment(position: Int): Fragment =
                ReplyListFragment.newInstance(replies[position])
        }

        // The pager jumps to the first page without animation on every rebuild.
        binding.viewPager.setCurrentItem(0, false)

        val tabView = binding.tabView
        // Tab titles longer than 20 characters are cut and end with "..."
        val replyNames = replies.map { item ->
            if (item.group.groupName.length > 20) {
                // For example, a 25-character name keeps its first 20 characters plus "...", which
                // gives 23 characters. A name of exactly 20 characters stays whole.
                item.group.groupName.substring(0, 20) + "..."
            } else {
                item.group.groupName
            }
        }
        // Titles come in the same order as the pages, so tab i labels page i.
        tabView.setTabs(replyNames, binding.viewPager)
    }

}
