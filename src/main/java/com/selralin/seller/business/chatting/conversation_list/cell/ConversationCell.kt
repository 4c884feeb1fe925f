/*
 * Binds one row of the seller chat conversation list. Each bind asks a list view model, shared
 * across the activity, for paging, user info and conversation metadata. It then fills the platform
 * badge and tag label and, when the new-UI flag is on, the priority tag style, the overdue
 * indicator and a countdown or relative-time status line. A long press copies the row's visible
 * state into a detached copy of the same layout and posts that copy, with the row's vertical
 * window position, as a refresh event on an activity-scoped event bus. The nested function classes
 * each return one piece of view-model wiring (component, scope, store, factory, owner or tag),
 * taken from a lazy holder, a cell host or an Assem owner.
 */
package com.selralin.seller.business.chatting.conversation_list.cell

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.pulse.tag.PulseTagV2
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationCellBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.selralin.seller.business.chatting.cell.AbsConversationCell
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel
import com.selralin.seller.business.chatting.conversation_list.view.ConversationListRecyclerView
import chat2.UIConversation
import events.ConversationRefreshEvent
import app.conversation.ConversationItem
import java.util.Date
import kotlin.math.roundToInt
import conversation.list.ConversationGroupType
import res.R
import ui.drawable2.MuxShapeScope
import ui.drawable2.muxShape
import pulsetag.TagStyle
import app.chat.model2.TagType
import app.chat.setting.BuyerAppUtils
import app.chat.setting.ConversationTagUtils
import app.chat.setting.formatRelativeTime
import app.chat.setting.ImFeatureFlags
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.viewModel.ViewState
import app.scope2.VScope
import app.scope2.ScopeFactory
import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.viewModel.StateStore
import assem.owner.AssemVMLazyFactory
import app.scope4.ScopeResolver
import kotlin.reflect.KClass
import conversation.list.ConversationListState
import reflection.ClassNameResolver
import cell.CellHost
import assem.ui.getFragmentForAssemVm

class ConversationCell : AbsConversationCell<ConversationItem>() {

    /**
     * Activity scope means every cell in the activity reads and drives the same
     * ConversationListViewModel, so all of them see one renderList.
     */
    private val viewModel: ConversationListViewModel by assemViewModel(scope = VMScope.Activity)

    private fun loadMoreIfNeeded(item: ConversationItem) {
        val renderList = viewModel.currentState.renderList
        val count = renderList?.size ?: 0
        // Loads more only when more than 8 items are rendered and this row is within 5 of the end.
        // With 20 items, position 15 gives 5 and calls loadMore, while position 14 gives 6 and
        // does not. A null list counts as 0 and never loads.
        if (count > 8 && count - bindingAdapterPosition <= 5) {
            viewModel.loadMore()
        }
    }

    override fun onBind(item: ConversationItem) {
        super.onBind(item)
        loadMoreIfNeeded(item)

        // Both lookups run on every bind, including when a recycled holder is rebound to another
        // conversation.
        viewModel.lookupUserInfo(item.conversation.pigeonUid)
        viewModel.fetchMeta(item.conversation)

        // 1. Platform Badge
        val iconRes = BuyerAppUtils.getBuyerAppLabelRes(item.conversation.buyerApp)
        if (iconRes != null) {
            binding.platformIcon.setIconRes(iconRes)
        }
        // Visibility is set on every bind, so a recycled row never keeps the badge of the
        // conversation it showed before.
        binding.platformIcon.isVisible = iconRes != null

        // 2. User Tags
        val context = itemView.context
        val tagText = ConversationTagUtils.getTagLabel(context, item.conversation.tagInfo)
        binding.autoTag.text = tagText
        // The tag is hidden when the label is null or empty.
        binding.autoTag.isVisible = tagText.isNullOrEmpty().not()

        // The listener returns true (consumed) only when the context is a FragmentActivity;
        // otherwise it returns false so the press is not consumed.
        binding.root.setOnLongClickListener { view ->
            (view.context as? FragmentActivity)?.let { activity ->
                val recyclerView = itemView.parent as? ConversationListRecyclerView
                // canMove works as a one-shot guard: the first press clears it, so later presses
                // post nothing until it is set again. When the parent is not a
                // ConversationListRecyclerView there is no guard, and every press posts.
                if (recyclerView == null || recyclerView.canMove) {
                    recyclerView?.canMove = false
                    // The snapshot is built in a posted runnable, so the window location is read
                    // when that runnable runs, not at the moment of the press.
                    HandlerHook.viewPost(itemView) {
                        val location = IntArray(2)
                        // location[1] is the row's top y in window coordinates and becomes the
                        // event's vertical position.
                        itemView.getLocationInWindow(location)
                        // Inflating with a null parent and attachToRoot false gives a copy outside
                        // the list. Text and visibility are copied from the live binding, while
                        // the avatar, dot and badge are rebuilt from item.
                        val tempBinding = ChatConversationCellBinding.bind(
                            LayoutInflater.from(activity).inflate(R.layout.chat_conversation_cell, null, false)
                        )
                        tempBinding.countText.text = binding.countText.text
                        // The font code follows the same flag choice that onBind makes for the
                        // live row.
                        if (ImFeatureFlags.isNewUI()) {
                            tempBinding.countText.setMuxFont(602)
                        } else {
                            tempBinding.countText.setMuxFont(41)
                        }
                        tempBinding.trailingIcon.visibility = binding.trailingIcon.visibility
                        tempBinding.avatarView.setAvatarUrl(item.conversation.userAvatar)
                        // Unassigned conversations show only the dot, driven by isDot; every other
                        // group shows the unread count instead.
                        if (item.conversation.groupType == ConversationGroupType.UNASSIGNED) {
                            tempBinding.avatarView.setDotStatus(false)
                            tempBinding.avatarView.setDotShow(item.conversation.isDot)
                        } else {
                            tempBinding.avatarView.setDotStatus(true)
                            tempBinding.avatarView.setUnreadCount(item.conversation.unreadCount.toInt())
                        }
                        tempBinding.statusText.text = binding.statusText.text
                        tempBinding.contentText.text = binding.contentText.text
                        tempBinding.labelText.visibility = binding.labelText.visibility
                        tempBinding.autoTag.text = binding.autoTag.text
                        tempBinding.autoTag.isVisible = binding.autoTag.isVisible
                        // iconRes is the value captured when onBind ran, not looked up again at
                        // press time.
                        if (iconRes != null) {
                            tempBinding.platformIcon.setIconRes(iconRes)
                        }
                        tempBinding.platformIcon.isVisible = iconRes != null
                        val event = ConversationRefreshEvent(item, tempBinding.root, location[1].toFloat())
                        // Getting EventBusCore through ViewModelProvider(activity) yields the
                        // activity-scoped instance, and the event is posted under its class name
                        // as the key.
                        ViewModelProvider(activity).get(EventBusCore::class.java)
                            .postEvent(ConversationRefreshEvent::class.java.name, event, 0L)
                    }
                }
                true // 表示已经处理了此事件
            } ?: false
        } // 设置长按监听器

        // In the legacy branch the priority tag, tag style, overdue indicator and status text are
        // not touched here, so they keep whatever the layout or an earlier bind left.
        if (ImFeatureFlags.isNewUI()) {
            // 1. Interaction Message
            val message = item.conversation.systemTagName
            binding.highPriorityTag.text = message
            // Shown only when the message is non-null and non-empty.
            binding.highPriorityTag.isVisible = message?.isNotEmpty() == true

            // 2. Tag Style
            item.conversation.tagInfo?.systemTags?.firstOrNull()?.type?.let {
                applyTagStyle(it)
            }
            binding.avatarView.setOverdueIndicator(item.conversation.isInReminderWindow())

            bindStatusText(item.conversation)

            binding.countText.setMuxFont(602)
        } else {
            binding.countText.setMuxFont(41)
        }
    }

    /**
     * Apply style to the high priority tag based on its type
     */
    private fun applyTagStyle(type: TagType) {
        val context = itemView.context

        // Build tag style based on type
        val style = when (type) {
            // The when has no else and covers every TagType, so a new TagType value needs its own
            // branch. INFOMATIVE maps to WARNING, and both UNSPECIFIED and NEUTRAL map to NEUTRAL.
            TagType.TAG_TYPE_UNSPECIFIED -> TagStyle.NEUTRAL
            TagType.TAG_TYPE_POSITIVE -> TagStyle.POSITIVE
            TagType.TAG_TYPE_INFOMATIVE -> TagStyle.WARNING
            TagType.TAG_TYPE_NEGATIVE -> TagStyle.NEGATIVE
            TagType.TAG_TYPE_NOTICE -> TagStyle.HIGHLIGHT
            TagType.TAG_TYPE_NEUTRAL -> TagStyle.NEUTRAL
        }

        // In the pair, first becomes the fill color in configureTagShape and second becomes the
        // text color.
        val tagColor = PulseTagV2.getColor(context, style)

        // Create background with color from style
        val bgDrawable = muxShape {
            configureTagShape(tagColor, this)
        }.createDrawable(context)

        binding.highPriorityTag.background = bgDrawable
        binding.highPriorityTag.setTextColor(tagColor.second)
    }

    /**
     * The 9dp radius is converted with the system display metrics and rounded to whole pixels:
     * density 3.0 gives 27px, and density 2.625 gives 23.625, which rounds to 24px.
     */
    private fun configureTagShape(tagColor: Pair<Int, Int>, shape: MuxShapeScope) {
        // Set fill color
        shape.setSolidColor(tagColor.first)

        // Rounded corners
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            9f,
            Resources.getSystem().displayMetrics
        ).roundToInt().toFloat()

        shape.setCornerRadius(cornerRadius)
    }

    /**
     * Chooses by priority: reminder window first, then a positive finite countdown, and otherwise
     * the relative update time.
     */
    private fun bindStatusText(conversation: UIConversation) {
        // 3. Other status text
        val context = itemView.context

        if (conversation.isInReminderWindow()) {
            // 红色 即将逾期 字样
            binding.statusText.text = context.getString(R.string.w_a_near_overdue)
            binding.statusText.setTextColor(Color.parseColor("#E14140"))
            binding.statusText.setMuxFont(702)
        } else if (conversation.getRemainingCountdown().let { it > 0 && it != Long.MAX_VALUE }) {
            // Milliseconds become whole minutes, with truncation: 7,530,000 ms is 125 minutes, so
            // hour 2 and min 5. A countdown of 2,700,000 ms is 45 minutes with hour 0, so the
            // minutes-only string is used. Anything under 60,000 ms shows 0 minutes.
            val totalMinute = conversation.getRemainingCountdown() / 1000 / 60
            val hour = totalMinute / 60
            val min = totalMinute % 60

            // Placeholders are filled by plain text replacement, so the resource strings must
            // contain these exact tokens.
            binding.statusText.text = if (hour > 0) {
                context.getString(R.string.w_a_hours_to_ship_reminder)
                    .replace("{remainingHour}", hour.toInt().toString())
                    .replace("{remainingMin}", min.toInt().toString())
            } else {
                context.getString(R.string.w_a_mins_to_ship_reminder)
                    .replace("{remainingMin}", min.toInt().toString())
            }

            // 橙色 即将逾期 (Yellow text)
            binding.statusText.setTextColor(Color.parseColor("#D3A323"))
            binding.statusText.setMuxFont(702)
        } else {
            // 普通显示
            // 普通 日期
            binding.statusText.text = formatRelativeTime(Date(conversation.updatedTime))
            binding.statusText.setTextColor(
                MuxResourceUtils.getColor(context, R.attr.strong) ?: Color.GRAY
            )
            binding.statusText.setMuxFont(701)
        }
    }

    /**
     * Returns the root factory's result from the holder that AssemVMLazyFactory resolves for this
     * lazy, or null when no root factory is set.
     */
    class AssemblerProvider2(private val holder: Lazy<*>): () -> AssemblerComponent? {
        override fun invoke() : AssemblerComponent? {
            return AssemVMLazyFactory.getHolder(holder).rootFactory?.invoke()
        }
    }
    class ComponentProvider(private val holder: Lazy<*>): () -> AssemComponentProvider? {
        override fun invoke() : AssemComponentProvider? {
            return AssemVMLazyFactory.getHolder(holder).childFactory?.invoke()
        }
    }
    class ServiceProvider(private val holder: Lazy<*>): () -> VScope? {
        override fun invoke() : VScope? {
            return AssemVMLazyFactory.getHolder(holder).defaultArgsFactory?.invoke()
        }
    }
    /**
     * Returns the class it was built with, unchanged.
     */
    class ViewModelClassHolder(private val viewModelClass: KClass<ConversationListViewModel>): () -> KClass<ConversationListViewModel> {
        override fun invoke() : KClass<ConversationListViewModel> {
            return viewModelClass
        }
    }
    class AssemTagSupplier(private val viewModelClass: KClass<ConversationListViewModel>): () -> String {
        override fun invoke() : String {
            // Builds the tag as "assem_" followed by the Java class name of the view-model class.
            return "assem_" + ClassNameResolver.javaClassOf(viewModelClass).name
        }
    }
    /**
     * Every call creates a new ViewModelBinder instead of reusing one.
     */
    object EmptyViewModelHolderProvider: () -> StateStore<ConversationListState> {
        override fun invoke() : StateStore<ConversationListState> {
            return ViewModelBinder()
        }
    }
    /**
     * Resolves the fragment from the host's lifecycle owner through getFragmentForAssemVm, the
     * same way ViewModelStoreSupplier and FragmentAssemblySupplier do.
     */
    class LifecycleOwnerSupplier(private val host: CellHost): () -> LifecycleOwner {
        override fun invoke() : androidx.lifecycle.LifecycleOwner {
            return getFragmentForAssemVm(host.getLifecycleOwner())
        }
    }

    class ViewModelStoreSupplier(private val host: CellHost): () -> ViewModelStore {
        override fun invoke() : ViewModelStore {
            return getFragmentForAssemVm(host.getLifecycleOwner()).viewModelStore
        }
    }
    class DefaultViewModelFactorySupplier2(private val factoryOwner: HasDefaultViewModelProviderFactory): () -> ViewModelProvider.Factory {
        override fun invoke() : ViewModelProvider.Factory {
            return factoryOwner.defaultViewModelProviderFactory
        }
    }

    class AssemRootSupplier(private val host: CellHost): () -> AssemblerComponent? {
        override fun invoke() : AssemblerComponent? {
            val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
            // Returns null when the resolved fragment has no activity, for example when it is
            // detached.
            val activity = fragment.activity ?: return null
            return Assembler.of(activity).getComponent(fragment)
        }
    }
    class FragmentAssemblySupplier(private val host: CellHost): () -> VScope {
        override fun invoke() : VScope {
            return ScopeFactory.forFragment(getFragmentForAssemVm(host.getLifecycleOwner()))
        }
    }
    class ViewModelTypeSupplier(private val viewModelClass: KClass<ConversationListViewModel>): () -> KClass<ConversationListViewModel> {
        override fun invoke() : KClass<ConversationListViewModel> {
            return viewModelClass
        }
    }
    object EmptyViewModelHolderFactory: () -> StateStore<ConversationListState> {
        override fun invoke() : StateStore<ConversationListState> {
            return ViewModelBinder()
        }
    }
    /**
     * Requires the host's lifecycle owner to be an Assem and throws IllegalStateException("Check
     * failed.") otherwise. The next three suppliers follow the same check.
     */
    class AssemOwnerSupplier(private val host: CellHost): () -> LifecycleOwner {
        override fun invoke() : LifecycleOwner {
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            val view = host.getLifecycleOwner()
            return view as Assem
        }
    }

    class AssemViewModelStoreSupplier(private val host: CellHost): () -> ViewModelStore {
        override fun invoke() : ViewModelStore {
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            val view = host.getLifecycleOwner()
            return (view as Assem).viewModelStore
        }
    }
    /**
     * Returns the view state unchanged.
     */
    object IdentityFunction: (ViewState) -> ViewState {
        override fun invoke(value: ViewState) : ViewState {
            return value
        }
    }
    class AssemViewModelFactorySupplier(private val host: CellHost): () -> ViewModelProvider.Factory {
        override fun invoke() : ViewModelProvider.Factory {
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            val view = host.getLifecycleOwner()
            return (view as Assem).defaultViewModelProviderFactory
        }
    }
    /**
     * Throws unless the host's lifecycle owner is an Assem, and otherwise returns the scope that
     * ScopeResolver gives for that owner.
     */
    class AssemScopeSupplier(private val host: CellHost): () -> VScope? {
        override fun invoke() : VScope? {
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            // The owner is read again after the check, so it is tested once more here.
            val view = host.getLifecycleOwner()
            return if (view is Assem) ScopeResolver.assemScope(view) else null
        }
    }

    companion object
}
