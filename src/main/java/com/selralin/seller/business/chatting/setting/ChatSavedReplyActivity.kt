/*
 * Shows the seller's saved-reply groups in a list and keeps the screen in step with
 * ChatSavedReplyViewModel state, from loading, failure, empty and permission screens to the group
 * count and rows. onCreate inflates the binding, initViews builds the adapter and drag helper,
 * observeViewModel maps each status to views and feeds the adapter, and event-bus subscriptions
 * turn row actions into sheets, dialogs and view-model calls. The fields createGroupSheet and
 * moreDialogSheet hold the sheet currently shown, so the keyboard listener can pad it and event
 * handlers can dismiss it. Select mode, driven by touchEnable, switches rows between a more icon
 * and a drag handle and enables dragging.
 */
package com.selralin.seller.business.chatting.setting

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import assem.viewmodel.createDefaultArgsProvider as defaultKeyProducer
import assem.viewmodel.createStoreOwnerProvider as hostProducer
import assem.viewmodel.createOwnerProvider as lifecycleOwnerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as viewModelOwnerProducer
import res.DrawableIds
import app.resources4.LayoutIds
import app.res.StringResources
import app.resources.ViewIds
import app.agreement.AgreementTextProvider
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyActivityBinding
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.i18n.magellan.mux_business.util.RecyclerItemTouch
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.setting.model.ChatSavedReplyViewModel
import dimension.DimensionUtils
import ui.touch.ReorderableData
import im.cs.data.QuickReplyGroup
import app.albedor.PageTrackable
import kotlinx.coroutines.Dispatchers
import sl.LifecycleTracker
import muxres.MuxIcons
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.state3.ChatSavedReplyState
import app.state3.RequestStatus
import app.chatting.savedreply.GroupDeleteEvent
import app.chatting.savedreply.GroupDialogs
import app.chatting.savedreply.GroupMorePopupEvent
import app.chatting.savedreply.GroupRenameEvent
import app.chatting.savedreply.GroupEventPlaceholder
import app.chatting.savedreply.QuickReplyPlaceholder
import app.chatting.savedreply.PageSource
import stateerror.applyError
import stateerror.errorState
import stateview.bindRetry
import app.check.ViewPagerTagKey
import app.fragment.lookup.findFragment
import app.toast.MuxToast
import analytics.events.trackEvent

/**
 * Activity hosting the group list; it subscribes to view-model state and to application-scope bus
 * events, and it builds every sheet and dialog the list opens.
 */
class ChatSavedReplyActivity : AbsActivity(), PageTrackable, IVMSubscriber {
    /**
     * Assigned in onCreate before any other method touches views.
     */
    private lateinit var binding: ChatSavedReplyActivityBinding
    /**
     * Holds the latest create or rename sheet; each showInputSheet call replaces it, and the
     * keyboard callback pads whichever sheet it holds.
     */
    private var createGroupSheet: MuxSheet? = null
    /**
     * Dismissed before rename, delete and edit-mode handling so the more sheet does not stay over
     * the next dialog.
     */
    private var moreDialogSheet: MuxSheet? = null
    /**
     * Null until initViews runs, so the safe calls on it in earlier code do nothing.
     */
    internal var adapter: GroupAdapter? = null
    private var itemTouch: RecyclerItemTouch<QuickReplyGroup>? = null
    /**
     * Created lazily through AssemVMLazy with this activity as owner and
     * ChatSavedReplyViewModelFactory(this) as factory, so the first access builds or fetches the
     * instance.
     */
    internal val viewModel: ChatSavedReplyViewModel by ChatSavedReplyViewModel::class.let { viewModelClass ->
        AssemVMLazy(
            viewModelOwnerProducer(this, viewModelClass),
            ChatSavedReplyNameSupplier(viewModelClass),
            defaultKeyProducer(),
            lifecycleOwnerProducer(),
            hostProducer(),
            ChatSavedReplyViewModelFactory(this),
            { it }
        )
    }

    /**
     * Also passed as the key to applyError for the permission-denied screen.
     */
    override fun getPopupId(): String = "chat_saved_reply"

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, ChatSavedReplyActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun stopWithPreDrawDispatch(activity: ChatSavedReplyActivity) {
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // a failed pre-draw dispatch is ignored
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectionMode(isSelectMode: Boolean) {
        itemTouch?.setDragEnabled(isSelectMode)
        binding.createGroup.text =
            getString(if (isSelectMode) StringResources.finish else StringResources.create_group)
        // A full rebind is needed because every row reads the mode at bind time for both its icon
        // and its click listener.
        adapter?.notifyDataSetChanged()
    }

    // Keeps the input sheet above the soft keyboard by padding its window.
    private fun setupKeyboardListener(activity: FragmentActivity?): FragmentActivity? {
        if (activity == null) {
            return null
        }
        // Set later by the posted task; until that task runs it stays 0, so an early keyboard
        // event uses no offset.
        var middleHeight = 0
        // Posted so the decor view can be laid out first; for example a decor height of 2400 with
        // a visible-frame bottom of 2280 gives middleHeight 120.
        HandlerHook.viewPost(activity.window.decorView) {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            middleHeight = activity.window.decorView.height - rect.bottom
        }

        KeyBoardVisibilityUtil(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) { isVisible: Boolean, height: Int ->
            createGroupSheet?.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            if (!isVisible) {
                createGroupSheet?.dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
            } else {
                // Padding animates from 0 to decor height minus reported height minus
                // middleHeight; with 2400, 1500 and 120 it ends at 780 pixels. Each show starts
                // again from 0.
                val animator = ValueAnimator.ofInt(
                    0,
                    activity.window.decorView.height - height - middleHeight
                )
                animator.addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    // If no sheet has been created yet, every call in this chain is a no-op.
                    createGroupSheet?.dialog?.window?.decorView?.setPadding(0, 0, 0, value)
                }
                animator.start()
            }
        }
        return activity
    }

    private fun observeViewModel() {
        // One callback receives status, groups, limit and error together, so each branch can read
        // all four values.
        viewModel.selectSubscribe(
            ChatSavedReplyState::status,
            ChatSavedReplyState::groups,
            ChatSavedReplyState::groupLimit,
            ChatSavedReplyState::error
        ) { uiState, list, limit, err ->
            when (uiState) {
                // LOADING shows the spinner with the mask hidden, while LOADING_MASK shows it with
                // the mask visible.
                RequestStatus.LOADING -> {
                    binding.stateContainer.isVisible = true
                    binding.mask.isVisible = false
                    binding.state.showLoading()
                }

                RequestStatus.LOADING_MASK -> {
                    binding.stateContainer.isVisible = true
                    binding.mask.isVisible = true
                    binding.state.showLoading()
                }

                // INIT changes no views; it only asks the view model to load.
                RequestStatus.INIT -> viewModel.initData()
                RequestStatus.FAIL -> {
                    binding.stateContainer.isVisible = true
                    binding.mask.isVisible = true
                    // The retry action reloads through the same initData call that INIT uses.
                    binding.state.bindRetry {
                        viewModel.initData()
                    }
                }

                // Failures of an action keep the list on screen and report by toast instead of
                // replacing the content.
                RequestStatus.FAIL_TIP -> {
                    binding.stateContainer.isVisible = false
                    binding.mask.isVisible = true
                    binding.state.hideLoading()
                    // server error codes that have their own message
                    val toastMsg = when (err?.code) {
                        45112001 -> AgreementTextProvider.nameDuplicatedText(this@ChatSavedReplyActivity)
                        45112002 -> AgreementTextProvider.formatPolicyText(this@ChatSavedReplyActivity)
                        45112003 -> AgreementTextProvider.groupLimitText(
                            this@ChatSavedReplyActivity,
                            viewModel.currentState.groupLimit.toString()
                        )
                        else -> AgreementTextProvider.formatGenericText(this@ChatSavedReplyActivity)
                    }
                    MuxToast.show(this@ChatSavedReplyActivity, toastMsg)
                }

                RequestStatus.SUCCESS -> {
                    // A null list counts as 0 groups.
                    binding.groupCount.text = AgreementTextProvider.groupCountText(this@ChatSavedReplyActivity, list?.size ?: 0, limit)

                    binding.stateContainer.isVisible = false
                    binding.mask.isVisible = true
                    binding.state.hideLoading()

                    adapter?.apply {
                        // The adapter receives its own ArrayList copy, not the list held in the
                        // view-model state.
                        val arrayList = arrayListOf<QuickReplyGroup>()
                        arrayList.addAll(list ?: emptyList())
                        submitList(arrayList)
                    }
                    // Checked after submitList, so a null or empty result shows the empty state
                    // above an empty list.
                    if (list.isNullOrEmpty()) {
                        binding.stateContainer.isVisible = true
                        binding.mask.isVisible = true
                        binding.state.setupEmptyState()
                    }
                }

                RequestStatus.PERMISSION_DENIED -> {
                    binding.stateContainer.isVisible = true
                    binding.mask.isVisible = true
                    binding.state.errorState().applyError(getPopupId(), err)
                }

                else -> Unit
            }
        }
        // A null touchEnable is ignored, leaving the current mode unchanged.
        viewModel.selectSubscribe(ChatSavedReplyState::touchEnable) {
            it?.let { updateSelectionMode(it) }
        }
    }

    private fun initViews() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(ActionBuilder().setIconRes(DrawableIds.ic_back).setOnClickListener {
                    finish()
                })
                .withCenter(ListItemBuilder().withTitle(resources.getString(StringResources.saved_replies)))
        )

        binding.recyclerView.apply {
            // Reads currentState on every call, so each rebind sees the live mode without the
            // adapter storing it; null counts as false.
            val isSelectedCheck = { viewModel.currentState.touchEnable ?: false }
            this@ChatSavedReplyActivity.adapter =
                GroupAdapter(context, viewModel).apply {
                    setSelectionChecker(isSelectedCheck)
                }
            layoutManager = LinearLayoutManager(context)
            // Decoration values are converted from dp with the system display metrics; the three
            // zeros stay 0 and 16dp becomes 32 pixels at density 2.0.
            addItemDecoration(
                MarginItemDecoration(
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0f,
                            Resources.getSystem().displayMetrics
                        )
                    ),
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0f,
                            Resources.getSystem().displayMetrics
                        )
                    ),
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0f,
                            Resources.getSystem().displayMetrics
                        )
                    ),
                    DimensionUtils.roundToInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                )
            )
            // Inside apply this name refers to the RecyclerView's own adapter property, so the
            // activity field is qualified explicitly.
            adapter = this@ChatSavedReplyActivity.adapter
        }

        binding.createGroup.setOnClickListener(SaveClickListener(300L, this))

        // Bound only when the adapter exists, which holds here because it was assigned above.
        itemTouch = RecyclerItemTouch<QuickReplyGroup>()
            .apply {
                this@ChatSavedReplyActivity.adapter?.let { adapter -> bind(binding.recyclerView, adapter) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle hook reports to LifecycleTracker before calling into the superclass.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = ChatSavedReplyActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // initViews runs before observeViewModel because state callbacks use the adapter and
        // itemTouch it creates.
        initViews()
        observeViewModel()
        // Called after setContentView so the decor view has content when its size is read.
        setupKeyboardListener(this)
        // Each bus subscription is keyed by the event class name, delivered on the main dispatcher
        // and active from STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            GroupMorePopupEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: GroupMorePopupEvent ->
            showMoreDialog(event.group)
        }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            GroupRenameEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: GroupRenameEvent ->
            if (event.pageFrom == PageSource.GROUP_LIST) {
                moreDialogSheet?.dismiss()
                // The rename sheet opens with the current group name filled in.
                showInputSheet("rename_group", getString(StringResources.rename_group), event.group.groupName) { newName ->
                    viewModel.renameGroupName(event.group, newName)
                }
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            GroupDeleteEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: GroupDeleteEvent ->
            if (event.pageFrom == PageSource.GROUP_LIST) {
                moreDialogSheet?.dismiss()
                showDeleteConfirm(event.group)
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            GroupEventPlaceholder::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: GroupEventPlaceholder ->
            moreDialogSheet?.dismiss()
            viewModel.setEditMode(true)
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            QuickReplyPlaceholder::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: QuickReplyPlaceholder ->
            viewModel.refreshData()
        }
    }

    /**
     * Also reached from the empty-state button; the tracking event fires before the create
     * request.
     */
    internal fun showCreateGroupDialog() {
        showInputSheet("create_group", getString(StringResources.create_group)) { groupName ->
            trackEvent("create_quick_reply_group")
            viewModel.createGroup(groupName)
        }
    }

    private fun showDeleteConfirm(group: QuickReplyGroup) {
        // The delete request is sent only from the dialog's confirm callback.
        GroupDialogs.showDeleteDialog(this, supportFragmentManager) {
            viewModel.deleteGroup(group)
        }
    }

    private fun showInputSheet(
        module: String,
        title: String,
        tips: String = "",
        submit: (String) -> Unit
    ) {
        // The limit comes from groupNameMaxLength in the current state when the sheet is built.
        createGroupSheet =
            GroupDialogs.createRenameSheet(
                this,
                module,
                title,
                viewModel.currentState.groupNameMaxLength,
                tips,
                submit
            )
        createGroupSheet?.show(supportFragmentManager, "CreateGroupSheet")
    }

    private fun showMoreDialog(group: QuickReplyGroup) {
        // With a null list size is 0; with one group both size checks pass false, and with two or
        // more both pass true.
        val size = viewModel.currentState.groups?.size ?: 0
        moreDialogSheet = GroupDialogs.createMoreSheet(
            group,
            true,
            size > 1,
            size > 1,
            PageSource.GROUP_LIST,
            layoutInflater
        )
        moreDialogSheet?.show(supportFragmentManager, "MoreDialog")
    }

    /**
     * Fills title, content, icon and button, then shows the empty state whose button opens the
     * create sheet.
     */
    private fun MuxStateView.setupEmptyState(): MuxStateView {
        setStateTitle(context.getString(StringResources.no_groups_title))
        setStateContent(context.getString(StringResources.no_groups_content))
        setStateIcon(MuxIcons.ic_empty)
        showEmpty()
        setStateButton(context.getString(StringResources.create_group))
        setOnButtonClickListener { showCreateGroupDialog() }
        isVisible = true
        return this
    }

    /**
     * Row adapter whose data is replaced whole by submitList; ReorderableData lets
     * RecyclerItemTouch read the rows and report moves.
     */
    class GroupAdapter(
        internal val context: Context,
        internal val viewModel: ChatSavedReplyViewModel
    ) : RecyclerView.Adapter<GroupAdapter.ViewHolder>(), ReorderableData<QuickReplyGroup> {
        private var data: List<QuickReplyGroup> = emptyList()
        /**
         * When unset, rows treat selection mode as off.
         */
        internal var isSelectionEnabled: (() -> Boolean)? = null
        override fun getItemCount(): Int = data.size
        override fun getData(): List<QuickReplyGroup> {
            return data
        }

        override fun moveItem(sources: Int, target: Int) {
            notifyItemMoved(sources, target)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * requireViewById throws if the inflated row lacks any of these ids.
             */
            private val container: View = itemView.requireViewById<View>(ViewIds.group_item)
            private val title: MuxTextView = itemView.requireViewById<MuxTextView>(ViewIds.group_name)
            private val count: MuxTextView = itemView.requireViewById<MuxTextView>(ViewIds.group_count)
            private val moreIcon: MuxIconView = itemView.requireViewById<MuxIconView>(ViewIds.group_more)

            fun bind(item: QuickReplyGroup) {
                title.text = item.groupName
                // Counts above 99 are capped: 150 shows "(99+)", 99 shows "(99)" and a null count
                // shows "(0)".
                count.text = "(${if ((item.qucikReplyCnt ?: 0) > 99) "99+" else (item.qucikReplyCnt ?: 0)})"
                val checkSelectionEnabled = isSelectionEnabled?.let { it() } ?: false
                moreIcon.setIconRes(if (checkSelectionEnabled) DrawableIds.ic_drag else DrawableIds.ic_more)
                moreIcon.setOnClickListener(GroupEventClickListener(300L, item))
                // In select mode the more icon turns into a drag handle and stops taking clicks; set
                // after the listener, which makes the view clickable again.
                moreIcon.isClickable = !checkSelectionEnabled
                // The mode flag is captured at bind time, so a later mode change takes effect only
                // after a rebind.
                container.setOnClickListener(GroupOpenClickListener(300L, checkSelectionEnabled, this@GroupAdapter, item))
            }
        }

        /**
         * Tagging failures are printed and ignored; the holder is returned either way.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder = inflateViewHolder(parent, viewType)
            // stores the parent's tag on the item view
            try {
                holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return holder
        }

        fun inflateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated with attachToRoot false, as the RecyclerView attaches rows itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.chat_saved_reply_group_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(data[position])
        }

        @SuppressLint("NotifyDataSetChanged")
        fun submitList(list: List<QuickReplyGroup>) {
            data = list
            notifyDataSetChanged()
        }

        fun setSelectionChecker(isSelectedEnabled: () -> Boolean) {
            this.isSelectionEnabled = isSelectedEnabled
        }

    }

    /**
     * Public so the companion's static helper can reach the superclass onStop.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Does not call super.onStop directly; stopWithPreDrawDispatch does it through superOnStop.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        stopWithPreDrawDispatch(this)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }
}
