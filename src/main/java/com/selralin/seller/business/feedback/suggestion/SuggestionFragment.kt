/*
 * Lets the user write feedback of up to 500 characters inside a sheet, shows a live character
 * counter and submits through the view model, reflecting the submit task's loading, failure and
 * success. Each edit runs through a second text watcher that refreshes the counter and the submit
 * button's enabled state. The nav bar close icon and the sheet's back key both go through
 * handleClose, which closes at once when the text is empty and asks before discarding otherwise.
 * When the parent is a MuxSheet with a dialog, the dialog window's bottom padding is animated to
 * follow the keyboard. setupSoftInputAdjust runs in onCreateView, before the view exists, while
 * the key listener and the submit observer are set in onViewCreated.
 */
package com.selralin.seller.business.feedback.suggestion

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import analytics.events.TrackUtils
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.feedback.impl.databinding.FeedbackSuggestFragmentBinding
import executor.ExecutorDispatchers.mainDispatcher
import ui.drawable2.muxIcon
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import res.R
import app.suggestion.SuggestionState
import app.toast.MuxToast
import mt.AssemTrackingHost
import viewbinding.ext.fragmentViewBinding as viewBinding
import assem.viewmodel.createDefaultArgsProvider as defaultArgumentsAcceptor
import assem.viewmodel.createOwnerProvider as ownerProducer
import assem.viewmodel.createStoreOwnerProvider as storeOwnerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as viewModelClassOf

class SuggestionFragment : AbsFragment(), NavBarHolder, IVMSubscriber, AssemTrackingHost {
    /**
     * Resolved lazily on first access; the last argument is an unchecked cast to a
     * SuggestionState-to-SuggestionState function.
     */
    internal val viewModel: SuggestionViewModel by SuggestionViewModel::class.let { viewModelClass ->
        AssemVMLazy(
            viewModelClassOf(this, viewModelClass),
            AssemTagName(viewModelClass),
            defaultArgumentsAcceptor(),
            ownerProducer(),
            storeOwnerProducer(),
            DefaultFactoryProvider(this),
            @Suppress("UNCHECKED_CAST") (IdentityFunction as (SuggestionState) -> SuggestionState),
        )
    }
    internal val binding by viewBinding(FeedbackSuggestFragmentBinding::bind)
    /**
     * Lazy, so the dialog is built from requireContext only on first use; a dismiss in onFail or
     * onSuccess creates it if it was never shown.
     */
    private val loadingDialog by lazy { createLoadingDialog() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Caps input at 500 characters, the same limit shown by updateCount; longer pasted text is
        // cut to fit.
        binding.feedbackMuxedittext.filters = arrayOf(InputFilter.LengthFilter(500))
        binding.feedbackMuxedittext.addTextChangedListener(NewlineStripWatcher())
        // Sets the counter from the text already present, so "0/500" and a disabled submit button
        // show before the first edit.
        updateCount(binding.feedbackMuxedittext.text.toString().length)

        binding.feedbackMuxedittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after the length filter has applied, so the reported length never exceeds
                // 500.
                updateCount(s.toString().length)
            }
        })

        binding.submit.setOnClickListener(SubmitClickListener(300L, this))

        requireActivity().onBackPressedDispatcher.addCallback(owner = this,
            onBackPressed = {
                MuxToast.showText("yes")
            })

        observeSubmitTask()
        setupKeyListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation and depends only on the parent sheet's dialog; without a MuxSheet
        // parent or its dialog it returns and does nothing.
        setupSoftInputAdjust()
        return inflater.inflate(R.layout.feedback_suggest_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        TrackUtils.trackPageShow(this, "popup")
    }

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("popup_name", "faq_suggestion_page")
    }

    /**
     * Builds a centered title and one close icon that routes to handleClose.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(requireActivity().getString(R.string.magellan_send_feedback_title)))
            .addEndActions(
                ActionBuilder()
                    .setIcon(muxIcon {
                        setTintColor(requireContext().getColor(R.color.neutral_500))
                        // Converts 16dp using the system display metrics, not the fragment
                        // context's; at density 2.0 this gives 32px.
                        setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                        setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                    })
                    .setEnabled(true)
                    .setOnClickListener { handleClose() }
            )
            .withShown(true)
    }

    private fun handleClose() {
        // Any non-empty text, even whitespace only, leads to the discard confirmation instead of
        // closing.
        if (binding.feedbackMuxedittext.text.toString().isEmpty()) {
            MuxSheet.close(this)
            activity?.let { MuxInputUtils.hideKeyboard(it, true) }
        } else {
            showDiscardDialog()
        }
    }

    internal fun updateCount(count: Int) {
        // For example, 42 typed characters show "42/500" and enable submit; 0 characters disable
        // it.
        binding.titleText.text = "$count/500"
        binding.submit.isEnabled = count > 0
    }

    private fun setupKeyListener() {
        // Only a MuxSheet parent whose dialog exists gets the back-key listener; otherwise the key
        // is left to the dialog's default handling.
        val dialog = parentFragment as? MuxSheet ?: return
        val muxSheet = dialog.dialog ?: return
        muxSheet.setOnKeyListener(MuxSheet.BackKeyListener { handleClose() })
    }

    private fun showDiscardDialog() {
        // Only a positive callback is passed; it closes the sheet, hides the keyboard and returns
        // true. The fragment tag is an empty string.
        MuxAlertDialog.createWithCallbacks(
            title = getString(R.string.magellan_leave_this_page),
            content = getString(R.string.magellan_discard_changes_body),
            positiveTitle = getString(R.string.magellan_discard),
            negativeTitle = getString(R.string.magellan_keep_editing),
            positiveCallback = {
            MuxSheet.close(this@SuggestionFragment)
            activity?.let { MuxInputUtils.hideKeyboard(it, true) }
            true
        }).show(childFragmentManager, "")
    }

    private fun setupSoftInputAdjust() {
        val dialog = parentFragment as? MuxSheet ?: return
        val muxSheet = dialog.dialog ?: return
        val window = muxSheet.window ?: return
        // Measured once, after layout, in a posted runnable: the gap between the decor view's
        // height and the bottom of its visible frame at that moment.
        var keyboardHeight = 0
        HandlerHook.viewPost(window.decorView) {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            keyboardHeight = window.decorView.height - r.bottom
        }
        // Each keyboard change sets ADJUST_NOTHING so the window no longer resizes itself, leaving
        // the padding animation to move the content.
        KeyBoardVisibilityUtil(requireActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) { isOpen, height ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            val valueAnimator = if (!isOpen) {
                // keyboard is closed, reset
                ValueAnimator.ofInt(window.decorView.paddingBottom, 0)
            } else {
                // Example: decor height 2000, reported height 1200 and keyboardHeight 100 animate
                // the padding from 0 to 700; on closing it animates from the current padding back
                // to 0.
                ValueAnimator.ofInt(0, window.decorView.height - height - keyboardHeight)
            }
            valueAnimator.addUpdateListener {
                val animatedValue = it.animatedValue as Int
                val contentView = window.decorView
                // Padding is set on the decor view itself, which raises all dialog content above
                // the keyboard.
                contentView.setPadding(0, 0, 0, animatedValue)
            }
            valueAnimator.start()
        }
    }

    private fun observeSubmitTask() {
        // Bound to the view lifecycle, so the callbacks stop once the view is destroyed.
        viewModel.asyncSubscribe(
            prop = SuggestionState::submitTask,
            lifecycleOwner = viewLifecycleOwner,
            onFail = { throwable ->
                loadingDialog.dismiss()
                MuxToast.show(
                    requireContext(),
                    throwable.message ?: getString(R.string.magellan_something_went_wrong_try_again_later),
                )
            },
            onLoading = {
                showHooked(
                    loadingDialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrY/+l5fTsC1FeJljgA15dVJKOTnnW8qdowmL689lN05a0eXZhbx4",
                        null,
                    ),
                )
            },
            onSuccess = {
                loadingDialog.dismiss()
                binding.submitSuccess.root.isVisible = true
                val toastView = binding.submitSuccess.icon
                toastView.scaleX = 0.5f
                toastView.scaleY = 0.5f
                toastView.animate().scaleX(1f).scaleY(1f).start()
                lifecycleScope.launch(mainDispatcher) {
                    // Keeps the success overlay visible for 1.5 seconds before closing the sheet.
                    delay(1500L)
                    MuxSheet.close(this@SuggestionFragment)
                }
            }
        )
    }

    // Shows the dialog through the code-point hook, which may intercept the call.
    private fun showHooked(dialog: MuxLoadingDialog, info: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOfNulls<Any>(0)
        val callback = HookCallback(false, "()V", info)
        // When enter reports an interception, show is skipped and exit is called with false.
        if (invoker.enter(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback).isIntercepted()) {
            invoker.exit(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callback, false)
            return
        }
        // Not intercepted: the dialog is shown and exit is called with true, with the same
        // receiver, arguments and callback as enter.
        dialog.show()
        invoker.exit(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, callback,
            true)
    }

    private fun createLoadingDialog() = MuxLoadingDialog(requireContext())

    companion object
}
