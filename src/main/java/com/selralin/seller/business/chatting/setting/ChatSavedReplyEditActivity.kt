/*
 * Edits one saved chat reply. The caller passes the reply and two length limits as extras, the
 * screen fills two text fields, and each edit is pushed into the view model as a draft. The view
 * model's state drives the screen back. Its status toggles the loading view, returns the edited
 * content, shortcut and id to the caller and closes on success, or shows a toast chosen by error
 * code on failure. Its change flag enables the save button and decides whether leaving asks for
 * confirmation. setReply must run before setupViews, because the fields, limits and counter read
 * the reply and limits back from the view model.
 */
package com.selralin.seller.business.chatting.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import app.agreement.AgreementTextProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyEditActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.state3.ChatSavedReplyEditState
import com.selralin.seller.business.chatting.setting.model.ChatSavedReplyEditViewModel
import app.state3.RequestStatus
import im.cs.data.QuickReply
import app.albedor.PageTrackable
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import sl.LifecycleTracker
import res.ColorRes
import res.IconRes
import app.res.StringResources
import app.toast.MuxToast
import trackcore.AlbeDorNode
import java.util.regex.Pattern

class ChatSavedReplyEditActivity : AbsActivity(), PageTrackable, IVMSubscriber, AlbeDorNode {

    internal lateinit var binding: ChatSavedReplyEditActivityBinding

    internal val viewModel: ChatSavedReplyEditViewModel by assemViewModel()

    companion object Launcher {

        // Opens the editor with request code 0. Any int is accepted for the limits because
        // onCreate clamps them on the receiving side.
        fun start(activity: Activity, reply: QuickReply, maxContentLength: Int, maxShortCutLength: Int) {
            val intent = Intent(activity ,ChatSavedReplyEditActivity::class.java).apply {
                // The cast selects the Parcelable overload of putExtra, so onCreate can read the
                // reply back with getParcelableExtra.
                putExtra("quick_reply_data" ,reply as Parcelable)
                putExtra("content_max_length", maxContentLength)
                putExtra("shortcut_max_length", maxShortCutLength)
            }
            activity.startActivityForResult(intent, 0)
        }

        // Stops the activity, then forces a pre-draw pass; failures of that pass are ignored
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: ChatSavedReplyEditActivity) {
            // Runs the framework onStop through the activity, because the activity's own onStop
            // does not call super directly.
            activity.callSuperOnStop()
            // With no optimizer context, only the stop runs and no pre-draw pass is forced.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun getPopupId(): String = "chat_saved_reply_edit"

    override fun onCreate(savedInstanceState: Bundle?) {

        LifecycleTracker.onCreate(this,savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = ChatSavedReplyEditActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val reply = intent.getParcelableExtra<QuickReply>("quick_reply_data")
        // A missing extra reads as 0 and becomes 1, and 5000 becomes 3000, so the content limit is
        // always 1..3000 and the shortcut limit 1..50.
        val contentMaxLength = intent.getIntExtra("content_max_length", 0).coerceIn(1, 3000)
        val shortCutMaxLength = intent.getIntExtra("shortcut_max_length", 0).coerceIn(1, 50)
        // Must come before setupViews, which reads quickReply and both limits back from the view
        // model.
        viewModel.setReply(reply, contentMaxLength, shortCutMaxLength)

        setupViews()
        subscribeToState()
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

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop is reached only through this helper's call to callSuperOnStop.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Kept public so the companion helper can reach super.onStop from outside the class.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    private fun subscribeToState() {
        // Status and error arrive together, so the failure branch can read the error code for its
        // toast.
        viewModel.selectSubscribe(ChatSavedReplyEditState::status, ChatSavedReplyEditState::error) { status, error ->
            when (status) {
                RequestStatus.LOADING -> binding.stateView.showLoading()
                RequestStatus.SUCCESS -> {
                    binding.stateView.hideLoading()
                    // Returns result code 1. Content and shortcut are read from the view model at
                    // success time, and the id is null when no reply was passed in.
                    setResult(
                        1,
                        Intent()
                            .putExtra("reply_content", viewModel.content)
                            .putExtra("reply_shortcut", viewModel.shortcut)
                            .putExtra("reply_id", viewModel.quickReply?.quickReplyId)
                    )
                    finish()
                }
                RequestStatus.FAIL_TIP -> {
                    binding.stateView.hideLoading()

                    // Each known code picks a provider text. The two phone-number codes differ
                    // only in the limit passed: 45112005 uses the shortcut limit and 45112006 the
                    // content limit. A null error or any other code falls back to the generic
                    // text.
                    val text = when (error?.code) {
                        45112007 -> AgreementTextProvider.formatTosText(this@ChatSavedReplyEditActivity)
                        45112004 -> AgreementTextProvider.formatAdsText(this@ChatSavedReplyEditActivity)
                        45112005 -> AgreementTextProvider.formatPhoneNumberText(
                            this@ChatSavedReplyEditActivity, viewModel.shortcutMaxLength.toString()
                        )
                        45112006 -> AgreementTextProvider.formatPhoneNumberText(
                            this@ChatSavedReplyEditActivity, viewModel.contentMaxLength.toString()
                        )
                        else -> AgreementTextProvider.formatGenericText(this@ChatSavedReplyEditActivity)
                    }

                    MuxToast.show(this@ChatSavedReplyEditActivity, text)
                }
                else -> Unit
            }
        }

        // The save button is enabled only while the state reports that the draft differs.
        viewModel.selectSubscribe(ChatSavedReplyEditState::hasChanged) { hasChanged ->
            binding.saveReplySubmit.setEnabled(hasChanged)
        }
    }

    private fun setupViews() {
        binding.navBar.setNavActions(MuxNavBar.NavActions()
            .addStartActions(
                ActionBuilder()
                    .setIconRes(IconRes.back)
                    .setEnabled(true)
                    .setOnClickListener {
                        // Reads the state once at click time. Unchanged drafts close at once, and
                        // changed ones ask first.
                        withState(viewModel) { subState ->
                            if (subState.hasChanged) {
                                // The stay button's callback only returns true. The leave button
                                // finishes the activity and then returns true.
                                MuxAlertDialog(
                                    title = resources.getString(StringResources.leaveEditDialogTitle),
                                    content = resources.getString(StringResources.leaveEditDialogContent),
                                    actionButtonModels = listOf(
                                        ActionButtonModel.SimpleActionButtonModel(
                                            name = resources.getString(StringResources.leaveEditDialogStay),
                                            callback = { true },
                                            isHighlight = true,
                                            highlightColor = ColorRes.highlight
                                        ),
                                        ActionButtonModel.SimpleActionButtonModel(
                                            name = resources.getString(StringResources.leaveEditDialogLeave),
                                            callback = { finish(); true },
                                            isHighlight = false
                                        )
                                    )
                                ).show(supportFragmentManager, "ReplyEditBack")
                            } else {
                                finish()
                            }
                        }
                    }
            )
            .withCenter(
                ListItemBuilder()
                    .withTitle(resources.getString(StringResources.savedReplyEditTitle))
            )
        )

        // The fields are filled before the watchers are attached, so this initial text does not
        // reach updateDraft. A null shortcut is shown as an empty field.
        viewModel.quickReply?.let { reply ->
            binding.replyContent.setText(reply.content)
            binding.shortcutContent.setText(reply.shortcut ?: "")
        }

        binding.replyContent.setSingleLine(false)
        binding.replyContent.setNeedRequestDisallow(true)
        binding.shortcutContent.setSingleLine(true)
        binding.shortcutContent.setNeedRequestDisallow(true)

        binding.replyContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            // Counter and draft follow every edit. A null editable counts as length 0.
            override fun afterTextChanged(s: Editable?) {
                updateCountText(s?.length ?: 0)
                viewModel.updateDraft(content = s?.toString())
            }
        })

        binding.shortcutContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Strip regex special characters from the shortcut
                val matcher = Pattern.compile("[.*+?^\${}()|\\[\\]\\\\/]").matcher(s ?: "")
                val rs = matcher.replaceAll("")
                // setText re-enters this watcher, but the second pass finds equal lengths and
                // stops. A null s resets the field to empty.
                if (s == null || s.length != rs.length) {
                    binding.shortcutContent.setText(rs)
                    binding.shortcutContent.setSelection(rs.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field instead of s, because onTextChanged may have replaced the text
                // during this change.
                viewModel.updateDraft(shortcut = binding.shortcutContent.text?.toString())
            }
        })

        binding.saveReplySubmit.setOnClickListener(SaveClickListener(300, this))

        // Runs after the reply text is set, so the counter starts from the real content length.
        applyLengthLimits(viewModel.contentMaxLength, viewModel.shortcutMaxLength)
    }

    internal fun updateCountText(textSize: Int) {
        // For example, 12 characters with a 3000 limit show "12/3000".
        binding.titleView.text = "$textSize/${viewModel.contentMaxLength}"
    }

    private fun applyLengthLimits(maxContentLength: Int, maxShortCutLength: Int) {

        // The one-element array replaces any filters already on the content field, leaving only
        // this length cap.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(maxContentLength)
        binding.replyContent.setFilters(filters)

        // Sets the counter's starting value, since no watcher event has fired for the prefilled
        // text.
        updateCountText(binding.replyContent.length())
    }
}
