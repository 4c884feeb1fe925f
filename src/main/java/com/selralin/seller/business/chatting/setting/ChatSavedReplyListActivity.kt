/*
 * Shows the saved quick replies of one reply group and lets the seller create, edit and delete
 * replies and rename or delete the group. Launcher.launch puts the group, the group count and a
 * name length limit into the intent. onCreate passes them to the view model, builds the nav bar
 * and list, then subscribes to state: status drives the loading, empty, error and toast views, and
 * the group name drives the title. Group rename and delete requests come back through an app-wide
 * event bus and are handled only when they come from this page. Each sheet with a text field is
 * stored in activeSheet, so the keyboard listener pads whichever one was shown last.
 */
package com.selralin.seller.business.chatting.setting

import trackcore.AlbeDorNode
import analytics.events.TrackUtils
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import stateview.bindRetry
import stateerror.applyError
import stateerror.errorState
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyListActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.setting.model.ChatSavedReplyListViewModel
import app.check.ViewPagerTagKey
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.ids.IconResources
import app.resources4.LayoutIds
import app.res.ResourceIds
import app.res.StringResources
import app.fragment.lookup.findFragment
import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup
import app.albedor.PageTrackable
import kotlinx.coroutines.Dispatchers
import assem.viewmodel.createDefaultArgsProvider as defaultViewModelScope
import assem.viewmodel.createStoreOwnerProvider as hostLifecycleOwner
import assem.viewmodel.createOwnerProvider as hostViewModelStoreOwner
import assem.viewmodel.createViewModelClassProvider as targetViewModelClass
import util.ActivityChecker
import stateicons.StateIcons
import kotlin.math.roundToInt
import app.state3.RequestStatus
import app.state3.ChatSavedReplyListState
import sl.LifecycleTracker
import app.chatting.savedreply.GroupDeleteEvent
import app.chatting.savedreply.GroupDialogs
import app.chatting.savedreply.GroupRenameEvent
import app.chatting.savedreply.PageSource
import app.chatting.savedreply.ReplyEditView
import app.toast.MuxToast
import android.os.Parcelable
import ui.drawable2.muxIcon
import app.agreement.AgreementTextProvider

class ChatSavedReplyListActivity : AbsActivity(), PageTrackable, IVMSubscriber, AlbeDorNode {

    /**
     * Create-reply sheet built by showCreateReplySheet; it is internal, so it can be reached from
     * outside this class as well as from the close action.
     */
    internal var replyEditSheet: MuxSheet? = null
    /**
     * Kept so the rename and delete event handlers can dismiss the more-actions sheet before
     * opening their own dialog.
     */
    private var moreSheet: MuxSheet? = null
    /**
     * The sheet last shown by showRenameSheet or showCreateReplySheet; bindKeyboardInset adjusts
     * only this one, and moreSheet is never stored here.
     */
    private var activeSheet: MuxSheet? = null
    private var renameGroupSheet: MuxSheet? = null
    private lateinit var binding: ChatSavedReplyListActivityBinding
    /**
     * Resolved lazily through AssemVMLazy with this activity's factory provider; the first access
     * happens in onCreate, either through updateGroup or through initViews.
     */
    internal val viewModel: ChatSavedReplyListViewModel by run {
        val viewModelClass = ChatSavedReplyListViewModel::class
        AssemVMLazy(
            targetViewModelClass(viewModelClass),
            ListAssemblyNameProvider(viewModelClass),
            defaultViewModelScope(),
            hostViewModelStoreOwner(),
            hostLifecycleOwner(),
            ListViewModelFactoryProvider(this),
            { it },
        )
    }
    /**
     * Stays null until initViews runs; subscribeViewModel is called after initViews, so the
     * SUCCESS branch's submitList has a target.
     */
    private var adapter: ReplyListAdapter? = null

    /**
     * Also passed as the page key when a permission error is applied to the state view.
     */
    override fun getPopupId(): String = "chat_saved_reply_list"

    /**
     * Keeps the host as an Activity so holders can read strings and find a fragment manager for
     * the delete dialog.
     */
    class ReplyListAdapter(
        internal val context: Activity,
        internal val viewModel: ChatSavedReplyListViewModel
    ) : RecyclerView.Adapter<ReplyListAdapter.ViewHolder>() {
        /**
         * Starts empty, so the list shows no rows until the first submitList.
         */
        private var replies = emptyList<QuickReply>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because the RecyclerView adds the view itself.
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.replyListItem, parent, false)
            val holder = ViewHolder(view)
            // Tags the item view with information about its parent
            try {
                // A failed fragment lookup is only printed, so the holder is still returned
                // without the tag.
                holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return holder
        }

        override fun getItemCount(): Int {
            return replies.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(replies[position])
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val itemRoot: View = itemView.requireViewById<View>(ResourceIds.replyItem)
            private val titleView: MuxTextView = itemView.requireViewById<MuxTextView>(ResourceIds.replyContent)
            private val subtitleView: MuxTextView = itemView.requireViewById<MuxTextView>(ResourceIds.replyShortcut)
            private val editButton: MuxButton = itemView.requireViewById<MuxButton>(ResourceIds.editButton)
            private val deleteButton: MuxButton = itemView.requireViewById<MuxButton>(ResourceIds.deleteButton)

            /**
             * Runs on every bind, so recycled rows get the new text and listeners that refer to
             * the current item.
             */
            fun bind(item: QuickReply) {
                titleView.text = item.content
                // A non-blank shortcut gets a leading slash, so "hi" shows as "/hi"; a null or
                // blank shortcut clears the field, so a recycled row does not keep an old one.
                subtitleView.text = if (item.shortcut?.isNotBlank() == true) "/${item.shortcut}" else null
                // The edit listener gets the adapter and the delete listener gets this holder,
                // which lets it call openDeleteDialog; both get the same 300L value.
                editButton.setOnClickListener(EditReplyClickListener(300L, this@ReplyListAdapter, item))
                deleteButton.setOnClickListener(DeleteReplyClickListener(300L, this, item))
            }

            /**
             * Builds a two-button alert; only the delete button's action calls
             * viewModel.deleteReply for the bound item.
             */
            internal fun openDeleteDialog(item: QuickReply) {
                val dialog = MuxAlertDialog(
                    title = this@ReplyListAdapter.context.getString(StringResources.deleteReplyTitle),
                    content = this@ReplyListAdapter.context.getString(StringResources.deleteReplyContent),
                    actionButtonModels = listOf(
                        ActionButtonModel.SimpleActionButtonModel(
                            this@ReplyListAdapter.context.getString(StringResources.delete),
                            {
                                this@ReplyListAdapter.viewModel.deleteReply(item)
                                true
                            },
                            true
                        ),
                        ActionButtonModel.SimpleActionButtonModel(
                            this@ReplyListAdapter.context.getString(StringResources.cancel),
                            { true }
                        )
                    )
                )
                // Does nothing if the activity is no longer alive, so no dialog is shown on a
                // finishing host.
                if (ActivityChecker.isAlive(this@ReplyListAdapter.context)) {
                    // Walk up the context chain to find the hosting activity
                    var context: Context? = this@ReplyListAdapter.context
                    var activity: FragmentActivity? = null
                    // Unwraps ContextWrapper base contexts until it reaches an AppCompatActivity;
                    // it stops at the first context that is not a wrapper, and then activity stays
                    // null and the dialog is not shown.
                    while (context != null) {
                        if (context is AppCompatActivity) {
                            activity = context
                            break
                        }
                        if (context !is ContextWrapper) {
                            break
                        }
                        context = context.baseContext
                    }
                    activity?.supportFragmentManager?.let {
                        dialog.show(it, "DeleteReplyDialog")
                    }
                }
            }
        }

        /**
         * Replaces the whole list and redraws every row; no diff is computed.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun submitList(dataList: List<QuickReply>) {
            replies = dataList
            notifyDataSetChanged()
        }
    }

    companion object Launcher {

        /**
         * The extra keys must match the ones read in onCreate; the Parcelable cast selects the
         * Parcelable putExtra overload.
         */
        fun launch(context: Context, group: QuickReplyGroup, groupSize: Int, groupNameMaxLength: Int) {
            val intent = Intent(context, ChatSavedReplyListActivity::class.java)
            intent.putExtra("group_data", group as Parcelable)
            intent.putExtra("group_size", groupSize)
            intent.putExtra("group_name_max_length", groupNameMaxLength)
            context.startActivity(intent)
        }
    }

    /**
     * Only result code 1 is handled; each extra is null when data is null, and those nulls are
     * passed on to updateReply as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1) {
            val newContent = data?.getStringExtra("reply_content")
            val newShortcut = data?.getStringExtra("reply_shortcut")
            val replyId = data?.getStringExtra("reply_id")
            viewModel.updateReply(replyId, newContent, newShortcut)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is told about creation before super.onCreate runs.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, and also before initViews and
        // subscribeViewModel touch its views.
        binding = ChatSavedReplyListActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // updateGroup runs before initViews so the first nav title can use the group; missing int
        // extras default to 0, and with no group extra the view model's own group is left alone.
        intent.getParcelableExtra<QuickReplyGroup>("group_data")?.let {
            viewModel.updateGroup(
                it,
                intent.getIntExtra("group_size", 0),
                intent.getIntExtra("group_name_max_length", 0)
            )
        }
        initViews()
        subscribeViewModel()
        bindKeyboardInset(this)
        // Observed from STARTED on the main dispatcher, so events are delivered only while this
        // screen is at least started.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            GroupRenameEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: GroupRenameEvent ->
            if (event.pageFrom == PageSource.REPLY_LIST) {
                // The more-actions sheet is dismissed first, so only the rename sheet stays on
                // screen.
                moreSheet?.dismissAllowingStateLoss()
                showRenameSheet(
                    "rename_group",
                    getString(StringResources.renameGroupTitle),
                    event.group.groupName,
                    onSubmit = { groupName ->
                        viewModel.renameGroupName(event.group, groupName)
                    },
                )
            }
        }
        // Same event-bus setup as for rename, keyed by the delete event's class name.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            GroupDeleteEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: GroupDeleteEvent ->
            if (event.pageFrom == PageSource.REPLY_LIST) {
                moreSheet?.dismissAllowingStateLoss()
                // The group is deleted only after the confirm action in that dialog.
                showDeleteDialog(event.group)
            }
        }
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

    /**
     * After super.onStop, a pre-draw pass is dispatched on the optimizer's context window; any
     * error is swallowed so stopping can go on.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        EnterTransitionCrashOptimizer.getContext()?.run {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }

    // Pads the active sheet so that its content stays above the soft keyboard
    private fun bindKeyboardInset(activity: FragmentActivity?) {
        // A null activity means no keyboard handling is installed.
        activity ?: return
        // Baseline height measured after the first layout: decor height minus the bottom of the
        // visible frame, e.g. 2400 − 2280 = 120 px.
        var keyboardHeight = 0
        HandlerHook.viewPost(activity.window.decorView) {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            keyboardHeight = activity.window.decorView.height - rect.bottom
        }

        // The sheet's window is set to ADJUST_NOTHING so that it does not resize itself; the
        // padding set below is what moves its content.
        KeyBoardVisibilityUtil(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) { isKeyboardShown, keyboardHeightInPx ->
            activeSheet?.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            if (isKeyboardShown.not()) {
                // When the keyboard hides, the padding is reset to zero so the sheet drops back to
                // the bottom.
                activeSheet?.dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
            } else {
                // The target padding is decor height minus the reported px value minus the
                // baseline, e.g. 2400 − 1500 − 120 = 780, animated up from 0 each time the
                // keyboard shows.
                ValueAnimator.ofInt(0, activity.window.decorView.height - keyboardHeightInPx - keyboardHeight).apply {
                    addUpdateListener {
                        activeSheet?.dialog?.window?.decorView?.setPadding(0, 0, 0, it.animatedValue as Int)
                    }
                }.start()
            }
        }
    }

    private fun subscribeViewModel() {
        // Fires when any of status, error or replies changes, so each branch sees all three values
        // together.
        viewModel.selectSubscribe(
            ChatSavedReplyListState::status,
            ChatSavedReplyListState::error,
            ChatSavedReplyListState::replys
        ) { status, error, replies ->
            when (status) {
                RequestStatus.LOADING -> {
                    // Only the loading view is shown here; the list and the state view are left as
                    // they are.
                    binding.emptyStateView.showLoading()
                }
                RequestStatus.INIT -> {
                    // An INIT status makes the subscription itself call initData, so this branch
                    // is where loading starts.
                    viewModel.initData()
                }
                RequestStatus.FAIL -> {
                    // Hides the loader and binds a retry on the state view that calls initData
                    // again.
                    binding.emptyStateView.hide()
                    binding.state.bindRetry {
                        viewModel.initData()
                    }
                }
                RequestStatus.SUCCESS -> {
                    binding.emptyStateView.hide()
                    // The state view is hidden first, so a non-empty result clears an earlier
                    // empty or error state; a null list is sent as an empty one.
                    binding.state.hide()
                    adapter?.submitList(replies ?: emptyList())
                    if (replies.isNullOrEmpty()) {
                        // The empty state is shown only for a null or empty result, on top of the
                        // now empty list.
                        showEmptyState(binding.state)
                    }
                }
                RequestStatus.FAIL_TIP -> {
                    binding.emptyStateView.hide()
                    // The toast text is chosen by the error code; a null error falls through to
                    // the generic text.
                    val activity = this@ChatSavedReplyListActivity
                    MuxToast.show(
                        activity,
                        when (error?.code) {
                            45112007 -> {
                                AgreementTextProvider.formatTosText(activity)
                            }
                            45112004 -> {
                                AgreementTextProvider.formatAdsText(activity)
                            }
                            45112002 -> {
                                AgreementTextProvider.formatPolicyText(activity)
                            }
                            45112003 -> {
                                // Three of the codes pass a length limit from the current state as
                                // text, e.g. groupNameMaxLength 20 becomes "20".
                                AgreementTextProvider.formatPhoneNumberText(activity, "${viewModel.currentState.groupNameMaxLength}")
                            }
                            45112005 -> {
                                AgreementTextProvider.formatPhoneNumberText(activity, "${viewModel.currentState.shortcutMaxLength}")
                            }
                            45112006 -> {
                                AgreementTextProvider.formatPhoneNumberText(activity, "${viewModel.currentState.contentMaxLength}")
                            }
                            else -> {
                                AgreementTextProvider.formatGenericText(activity)
                            }
                        }
                    )
                }
                RequestStatus.PERMISSION_DENIED -> {
                    binding.emptyStateView.hide()
                    // The error is applied to the state view, keyed by this page's popup id.
                    binding.state.errorState().applyError(getPopupId(), error)
                }

                else -> {}
            }
        }
        // Keeps the nav title in step with the group after a rename, with the same default-name
        // fallback used in initViews.
        viewModel.selectSubscribe(ChatSavedReplyListState::group) { group ->
            binding.navBar.updateCenterAction(ListItemBuilder().withTitle(group?.groupName ?: resources.getString(StringResources.defaultGroupName)))
        }

        viewModel.selectSubscribe(ChatSavedReplyListState::canFinish) { canFinish ->
            if (canFinish) {
                // The activity closes once the view model sets canFinish.
                finish()
            }
        }

        viewModel.selectSubscribe(ChatSavedReplyListState::showBottom) { show ->
            binding.bottomLayout.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun initViews() {
        // Read once for the first title; later changes come through the group subscription.
        val group = viewModel.currentState.group

        // 1. NavBar
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconResources.back)
                        .setEnabled(true)
                        .setOnClickListener {
                            finish()
                        }
                )
                .withCenter(
                    ListItemBuilder()
                        .withTitle(group?.groupName ?: resources.getString(StringResources.defaultGroupName))
                )
                .addEndActions(
                    ActionBuilder()
                        .setIconRes(IconResources.more)
                        .setEnabled(true)
                        .setOnClickListener {
                            // The group is read when the button is clicked, not when the nav bar
                            // is built; a null group opens nothing.
                            viewModel.currentState.group?.let {
                                showMoreSheet(it)
                            }
                        }
                )
        )

        // 2. RecyclerView Adapter
        val recyclerView = binding.recyclerView
        adapter = ReplyListAdapter(this, viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The four dp values are converted with the system display metrics, e.g. 8 dp at density
        // 2.75 rounds to 22 px; the two 0 dp values stay 0.
        recyclerView.addItemDecoration(
            MarginItemDecoration(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
            )
        )
        recyclerView.adapter = adapter

        // 3. Add Button
        binding.createReply.setOnClickListener(AddReplyClickListener(300L, this))
    }

    private fun showRenameSheet(
        moduleName: String,
        title: String,
        defaultText: String?,
        onSubmit: (String) -> Unit
    ) {
        // The sheet uses the group name length limit from current state, and a null default text
        // becomes an empty field.
        renameGroupSheet = GroupDialogs.createRenameSheet(
            this,
            moduleName,
            title,
            viewModel.currentState.groupNameMaxLength,
            defaultText.orEmpty(),
            onSubmit
        )
        // Marked active so the keyboard listener pads the rename sheet.
        activeSheet = renameGroupSheet
        renameGroupSheet?.show(supportFragmentManager, "CreateGroupSheet")
    }

    private fun showMoreSheet(group: QuickReplyGroup) {
        // The sort option is offered only when there is more than one group, e.g. group_size 1
        // hides it.
        val showSort = viewModel.currentState.groupSize > 1
        moreSheet = GroupDialogs.createMoreSheet(
            group,
            false,
            false,
            showSort,
            PageSource.REPLY_LIST,
            layoutInflater
        )
        // Kept in moreSheet so the rename and delete handlers can dismiss it; it is not made
        // active.
        moreSheet?.show(supportFragmentManager, "MoreDialog")
    }

    private fun showDeleteDialog(group: QuickReplyGroup) {
        GroupDialogs.showDeleteDialog(this, supportFragmentManager) {
            // The captured group is passed to deleteGroup; the result then comes back through the
            // view model state.
            viewModel.deleteGroup(group)
        }
    }

    /**
     * Clears the title and button, sets the no-replies text and icon, and forces the view visible,
     * because the SUCCESS branch hid it just before.
     */
    private fun showEmptyState(view: MuxStateView): MuxStateView {
        view.setStateTitle(null)
        view.setStateContent(view.context.getString(StringResources.noReplies))
        view.setStateIcon(StateIcons.empty)
        view.showEmpty()
        view.setStateButton(null)
        view.visibility = View.VISIBLE
        return view
    }

    internal fun showCreateReplySheet() {
        val content = ReplyEditView(this).apply {
            // The create view is tagged with module_name create_reply for tracking.
            TrackUtils.setTrackParams(this) { params ->
                params.put("module_name", "create_reply")
            }
            // The listener gets both the edit view and this activity, and limits come from current
            // state.
            setListener(ReplyCreateListener(this, this@ChatSavedReplyListActivity))
            setLimits(viewModel.currentState.contentMaxLength, viewModel.currentState.shortcutMaxLength)
        }

        // The sheet cannot be cancelled or hidden by dragging; ADJUST_NOTHING and zero bottom
        // padding leave keyboard spacing to bindKeyboardInset.
        replyEditSheet = MuxSheet.Builder()
            .setContentView(content)
            .setCancelable(false)
            .setCompactNavBar(false)
            .setHideable(false)
            .setVariant(2)
            .setHandleViewShow(false)
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            .setWindowPaddingBottom(0)
            .setNavActions(
                MuxNavBar.NavActions()
                    .withCenter(ListItemBuilder().withTitle(getString(StringResources.createReplyTitle)))
                    .addEndActions(
                        ActionBuilder()
                            .setIcon(
                                muxIcon {
                                    setIconRes(IconResources.close)
                                    // The close icon is 16 dp on each side, converted to px like
                                    // the list margins.
                                    setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                                    setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                                }
                            )
                            .setOnClickListener {
                                // Dismissing while allowing state loss still works after the
                                // activity has saved its state.
                                replyEditSheet?.dismissAllowingStateLoss()
                            }
                    )
            )
            .build()
        // Stored as active before show, so the keyboard padding targets this sheet as soon as it
        // opens.
        activeSheet = replyEditSheet
        replyEditSheet?.show(supportFragmentManager, "CreateReplySheet")
    }
}
