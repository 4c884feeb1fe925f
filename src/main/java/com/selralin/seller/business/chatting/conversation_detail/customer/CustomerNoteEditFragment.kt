/*
 * Lets the user edit a customer's note of up to 500 characters, starting from the "user_note"
 * argument, and then save it, clear it or leave. Saving and clearing both show a loading dialog
 * and call saveUserNote on a view model shared across the activity. The page closes only when that
 * view model's noteResult becomes a success; a failure just dismisses the dialog. Leaving by the
 * close icon or the back button goes through saveNote, which asks for confirmation only when the
 * text differs from the starting note. onViewCreated must read the argument before initViews,
 * because the views depend on it.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import customerstate.CustomerDetailState
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationCustomerNoteEditFragmentBinding
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditArea
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import app.chat.setting.SheetDialogHelper
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageTrackable
import im.message.Result
import app.ids.IconResources
import app.res.StringResources
import viewbinding.ext.fragmentInflateBinding

class CustomerNoteEditFragment : AbsAssemFragment(), PageTrackable {

    companion object

    /**
     * Created in initViews and null until then, so every show and dismiss is null-guarded.
     */
    private var loadingDialog: MuxLoadingDialog? = null
    private val binding by fragmentInflateBinding(ChatConversationCustomerNoteEditFragmentBinding::inflate)
    /**
     * Activity scope shares this view model, and its noteResult, with other fragments of the same
     * activity instead of tying it to this page.
     */
    private val viewModel: CustomerDetailViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Set once from the arguments and compared with currentNote, both to enable the save button
     * and to decide whether leaving needs confirmation.
     */
    private var initialNote: String = ""
    private var currentNote: String = ""

    // Nav bar action that clears the note after confirmation
    private val discardDialog: ActionBuilder by lazy {
        ActionBuilder().setIconRes(IconResources.delete).setEnabled(true).setOnClickListener {
            SheetDialogHelper.showFragmentSheet(
                this,
                StringResources.deleteNoteTitle,
                StringResources.deleteNoteMessage,
                StringResources.deleteNoteConfirm,
                StringResources.deleteNoteCancel,
                {
                    // Copied to a local so the null check and the call both see the same value.
                    val dialog = loadingDialog
                    if (dialog != null) {
                        showLoading(
                            dialog,
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqXePGN8ZEH8GXfHlkJEu7cH4eNjAYmQqzanj3jSN7yqXjb6i2FkeSs2C655WPkGXiY9bBnn6g3UiD8++yo",
                                null
                            )
                        )
                    }
                    // Saving an empty string is how the note is cleared. The page then closes only
                    // when observeViewModel receives a success.
                    viewModel.saveUserNote("")
                },
                {}
            )
        }
    }

    private fun initViews() {
        loadingDialog = MuxLoadingDialog(requireContext())
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(ActionBuilder().setIconRes(IconResources.close).setEnabled(true).setOnClickListener { saveNote() })
                .withCenter(ListItemBuilder().withTitle(resources.getString(StringResources.customerNoteTitle)))
        )
        // The delete action is offered only when there was a note to start with.
        if (initialNote.isNotEmpty()) {
            binding.navBar.addEndAction(discardDialog)
        }
        // Debounced with 300L, so quick repeated taps do not start overlapping saves.
        binding.noteSave.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    val dialog = loadingDialog
                    if (dialog != null) {
                        showLoading(
                            dialog,
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqXePGN8ZEH8GXfHlkJEu7cH4eNjAYmQqzanj3jSN7yqXjb6i2FkeSs2C655WPkGXiY9bBnn6g3UiD8++yo",
                                null
                            )
                        )
                    }
                    // The saved text is trimmed, but the enable check compares untrimmed text.
                    // Starting from "abc", typing "abc " enables save, yet "abc" is what gets
                    // saved.
                    viewModel.saveUserNote(binding.warningEditArea.text.trim())
                }
            }

            // Shows the dialog through the code-point hook, which may intercept the call
            private fun showLoading(dialog: MuxLoadingDialog, info: CodePointInfo) {
                val invoker = HookInvoker()
                val args = arrayOf<Any?>()
                val callback = HookCallback(false, "()V", info)
                // If the hook reports an interception, dialog.show() is skipped and after()
                // receives false. Otherwise the dialog is shown and after() receives true.
                if (invoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                        "void", callback).isIntercepted()) {
                    invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                        callback, false)
                    return
                }
                dialog.show()
                invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                    callback, true)
            }
        })
        binding.warningEditArea.setTextEditListener(object : MuxWarningEditArea.TextEditListener {
            override fun onTextEntered(text: String, enteredNumber: Int) {
                currentNote = binding.warningEditArea.text
                // Example: with initialNote "hi", typing "hi!" enables save, while editing back to
                // "hi" or clearing the field disables it.
                binding.noteSave.isEnabled = currentNote.isNotEmpty() && initialNote != currentNote
            }
        })
        // Fills the editor with the starting note after the text listener is registered.
        binding.warningEditArea.setText(initialNote)
        binding.warningEditArea.setMaxTextNumber(500)
        binding.warningEditArea.setHelperTextRes(0)
        val editText = binding.warningEditArea.editText
        editText.setNeedRequestDisallow(true)
        // Text input with the multi-line flag, so the note may span several lines.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }

    private fun saveNote() {
        // Reads the editor directly instead of relying on the value the listener last stored.
        currentNote = binding.warningEditArea.text
        // Any difference from the starting note, including whitespace, brings up the
        // leave-confirmation sheet. Its cancel action does nothing, so the user stays on the page.
        if (initialNote != currentNote) {
            SheetDialogHelper.showFragmentSheet(
                this,
                StringResources.leaveEditTitle,
                StringResources.leaveEditMessage,
                StringResources.leaveEditConfirm,
                StringResources.leaveEditCancel,
                {
                    // The keyboard is hidden before the fragment is popped from the back stack.
                    activity?.let { act -> with(MuxInputUtils) { act.hideKeyboard() } }
                    activity?.supportFragmentManager?.popBackStack()
                },
                {}
            )
        } else {
            activity?.let { act -> with(MuxInputUtils) { act.hideKeyboard() } }
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    // Shows the dialog through the code-point hook, which may intercept the call
    private fun showLoading(dialog: MuxLoadingDialog, info: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", info)
        if (invoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback).isIntercepted()) {
            invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callback, false)
            return
        }
        dialog.show()
        invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, true)
    }

    private fun observeViewModel() {
        // A null result means nothing has finished yet, so it is ignored.
        viewModel.selectSubscribe(CustomerDetailState::noteResult) { result ->
            if (result == null) {
                return@selectSubscribe
            }
            when (result) {
                is Result.Failure -> {
                    // On failure the page stays open with the user's text intact, so the save can
                    // be retried.
                    loadingDialog?.dismiss()
                }
                is Result.Success -> {
                    loadingDialog?.dismiss()
                    activity?.let { act -> with(MuxInputUtils) { act.hideKeyboard() } }
                    // Success covers both saving and clearing, and in each case closes the page
                    // the same way a confirmed leave does.
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        }
    }

    /**
     * Fixed identifier that names this page for PageTrackable.
     */
    override fun getPopupId(): String {
        return "customer_note_page"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to an empty note, which also hides the delete action.
        initialNote = arguments?.getString("user_note") ?: ""
        initViews()
        observeViewModel()
        // With this fragment as the lifecycle owner, the callback lives only as long as the
        // fragment. A back press then goes to saveNote instead of the default behavior.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            saveNote()
        }
    }
}
