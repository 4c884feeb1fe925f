/*
 * Shows the chat toolbar panel as a grid of tool buttons inside a FlowLayout. The fragment lazily
 * obtains the keyboard view model and the conversation detail view model, both from the host
 * activity's store. Once its view exists, it subscribes to the conversation's page status, online
 * services and single-customer flag. Each callback asks the keyboard view model for the tool items
 * and binds them as fixed-width cells with an icon, a label and a badge. A click runs the item's
 * action and hides that cell's badge.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import torravan.AssemScope2 as ViewModelScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.mux.tools.ScreenUtil
import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.infra.event_sender.track.EventSenderBinder
import com.bytedance.i18n.magellan.mux_business.util.ViewGroupBindUtil
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import com.selralin.seller.business.pigeon.service.model.DetailStatus

class ChatToolsFragmentV2 : AbsAssemFragment(), EventSenderBinder {
  /**
   * Resolved on first read through getKeyboardViewModel; in the activity branch its providers call
   * requireActivity(), which throws if the fragment is not attached.
   */
  private val chatKeyboardViewModelLazy: Lazy<ChatKeyboardViewModelV2>
  private val conversationDetailViewModelLazy: Lazy<ConversationDetailViewModelV2>

  init {
    val fragment: Fragment = this

    // Fixed to ActivityScope, so the first branch is taken and the view model comes from the
    // activity's ViewModelStore, shared by any owner asking that store with the same key.
    val keyboardScope: ViewModelScope? = ViewModelScope.ActivityScope
    val keyboardClass = ChatKeyboardViewModelV2::class
    val keyboardKeyProvider = AssemTagProvider(keyboardClass)
    // Identity acceptor: the state is handed through unchanged.
    val keyboardStateAcceptor: (KeyboardState) -> KeyboardState = { it }
    // Only the activity and fragment scopes can host the view model here
    chatKeyboardViewModelLazy = if (keyboardScope == ViewModelScope.ActivityScope) {
      AssemViewModelLazy(
        keyboardClass,
        keyboardKeyProvider,
        { ViewModelHolder<KeyboardState>() },
        { fragment.requireActivity() },
        { fragment.requireActivity().viewModelStore },
        { AssemViewModelFactory() },
        keyboardStateAcceptor,
        { Assembler.of(fragment.requireActivity()).assemblerOf(fragment.activity) },
        { Assembler.of(fragment.requireActivity()).componentOf(fragment.activity) }
      )
    } else {
      // A null scope is handled like FragmentScope; any other scope fails at construction time.
      if (keyboardScope != null && keyboardScope != ViewModelScope.FragmentScope) {
        throw IllegalArgumentException("Do not support this scope here.")
      }
      AssemViewModelLazy(
        keyboardClass,
        keyboardKeyProvider,
        { ViewModelHolder<KeyboardState>() },
        FragmentProvider(fragment),
        FragmentViewModelStoreProvider(fragment),
        { AssemViewModelFactory() },
        keyboardStateAcceptor,
        FragmentAssemblerProvider2(fragment),
        FragmentAssemblerComponentProvider(fragment)
      )
    }

    // Also fixed to ActivityScope, so this view model is taken from the host activity's store
    // rather than the fragment's.
    val conversationScope: ViewModelScope? = ViewModelScope.ActivityScope
    val conversationClass = ConversationDetailViewModelV2::class
    val conversationKeyProvider = AssemTagNameProvider(conversationClass)
    val conversationStateAcceptor: (ConversationDetailState) -> ConversationDetailState = { it }
    conversationDetailViewModelLazy = if (conversationScope == ViewModelScope.ActivityScope) {
      AssemViewModelLazy(
        conversationClass,
        conversationKeyProvider,
        { ViewModelHolder<ConversationDetailState>() },
        FragmentActivityProvider(fragment),
        ActivityViewModelStoreProvider2(fragment),
        { AssemViewModelFactory() },
        conversationStateAcceptor,
        ParentActivityAssemblerProvider(fragment),
        ParentActivityComponentProvider(fragment)
      )
    } else {
      if (conversationScope != null && conversationScope != ViewModelScope.FragmentScope) {
        throw IllegalArgumentException("Do not support this scope here.")
      }
      AssemViewModelLazy(
        conversationClass,
        conversationKeyProvider,
        { ViewModelHolder<ConversationDetailState>() },
        FragmentSelfProvider(fragment),
        FragmentViewModelStoreGetter(fragment),
        { AssemViewModelFactory() },
        conversationStateAcceptor,
        FragmentLifecycleAssemblerProvider(fragment),
        { Assembler.of(fragment.requireActivity()).componentOf(fragment) }
      )
    }
  }

  /**
   * Each call after the first returns the same instance held by the Lazy.
   */
  internal fun getKeyboardViewModel(): ChatKeyboardViewModelV2 {
    return chatKeyboardViewModelLazy.value
  }

  internal fun getConversationDetailViewModel(): ConversationDetailViewModelV2 {
    return conversationDetailViewModelLazy.value
  }

  override fun fillTrackParams(params: TrackParams) {
    // The interface default fills its parameters first, then the tool and toolbar module names are
    // added.
    super<EventSenderBinder>.fillTrackParams(params)
    params.put("module_name", "tool")
    params.put("second_module_name", "toolbar")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The layout's root must be a FlowLayout, because onViewCreated casts the inflated view to
    // one; attachToRoot is false because the container attaches the view itself.
    return inflater.inflate(ChatResources.layout.chat_tools_panel, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val flowLayout = view as FlowLayout
    // The callback receives the three selected properties and rebuilds the whole tool list each
    // time it runs.
    getConversationDetailViewModel().selectSubscribe(
      ConversationDetailState::pageStatus,
      ConversationDetailState::onlineServices,
      ConversationDetailState::isSingleCustomer
    ) { detailStatus, onlineServices, isSingleCustomer ->
      // Without an explicit flag, a single online service counts as a single customer
      val singleCustomer = isSingleCustomer ?: (onlineServices.size <= 1)
      // Example: a null flag with two online services gives singleCustomer false, while zero or
      // one service gives true. Active passes false as the second argument to getToolItems and any
      // Inactive instance passes true; any other status leaves the panel as last rendered.
      if (detailStatus == DetailStatus.Active) {
        renderToolItems(
          getKeyboardViewModel().getToolItems(requireActivity(), false, singleCustomer, this@ChatToolsFragmentV2, getConversationDetailViewModel()),
          flowLayout
        )
      } else if (detailStatus is DetailStatus.Inactive) {
        renderToolItems(
          getKeyboardViewModel().getToolItems(requireActivity(), true, singleCustomer, this@ChatToolsFragmentV2, getConversationDetailViewModel()),
          flowLayout
        )
      }
    }
  }

  /**
   * Rebinds every child of the container from list, using the first lambda to inflate a new tool
   * cell and the second to fill one cell from one item.
   */
  internal fun renderToolItems(list: List<ChatKeyboardViewModelV2.ToolItem>, container: FlowLayout) {
    // Three tool items per row
    val itemWidth = ScreenUtil.getScreenWidth(container.context) / 3
    ViewGroupBindUtil.bindChildren(container, list, { _: Int ->
      LayoutInflater.from(context).inflate(ChatResources.layout.chat_tool_item, null, false)
    }, { view, item, _ ->
      val layoutParams = view.layoutParams as ViewGroup.LayoutParams
      layoutParams.width = itemWidth
      // Assigning the params back through the setter makes the view request a new layout with the
      // new width.
      view.layoutParams = layoutParams
      val iconView = view.findViewById<MuxIconView>(ChatResources.id.tool_icon)
      val textView = view.findViewById<MuxTextView>(ChatResources.id.tool_name)
      val badge = view.findViewById<MuxAlertBadge>(ChatResources.id.tool_badge)
      iconView.setIconRes(item.icon)
      textView.text = item.text
      // GONE also removes the badge's space from the cell.
      badge.visibility = if (item.badge) View.VISIBLE else View.GONE
      view.setOnClickListener(object : DebounceClickListener(300L) {
        override fun onDebounceClick(view: View?) {
          // The action runs before the badge is hidden. The hide touches only this view, so a
          // later rebind sets the badge again from item.badge.
          if (view != null) {
            item.clickAction.invoke()
            badge.visibility = View.GONE
          }
        }
      })
    })
  }
}
