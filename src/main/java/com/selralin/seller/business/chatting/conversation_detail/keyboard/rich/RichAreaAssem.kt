/*
 * Runs the rich input area of the chat keyboard: a text field, a horizontal image strip, a close
 * button and a tap mask. It shares an activity-scoped ChatKeyboardViewModel with the rest of the
 * keyboard. It pushes every edit and each close action into that view model, and reacts to four of
 * its state slices: show status, rich images, input state and panel. Image deletions arrive
 * through the application-scoped event bus. The input-state and panel handlers act only while the
 * show status is RICH.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import trackscope.ScopeHolder
import analytics.events.TrackUtils
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.VMScope
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.ies.powerlist.PowerList
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox.InputBoxState as InputState
import brireza.ImageMessage
import app.res.R
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import com.selralin.seller.business.chatting.conversation_detail.keyboard.InputShowStatus
import com.selralin.seller.business.chatting.conversation_detail.keyboard.Panel
import kotlinx.coroutines.Dispatchers
import analytics.events.trackClick
import com.bytedance.assem.arch.viewModel.assemViewModel
import rich.image.RichImageItem
import gallery.media.DeleteImageEvent
import dimension.DimensionUtils
import ui.drawable2.muxShape
import app.chat.setting.LinkSpanHelper

class RichAreaAssem : UIContentAssem(), ScopeHolder {
    private lateinit var richContainer: ViewGroup
    private lateinit var richInput: MuxEditText
    private lateinit var richClose: View
    private lateinit var imagePowerList: PowerList
    private lateinit var richMask: View
    private lateinit var richLayout: View
    /**
     * With activity scope, this assem works on the same view model instance as other components of
     * the activity that use that scope, so state set elsewhere drives this view.
     */
    private val viewModel by assemViewModel<ChatKeyboardViewModel>(scope = VMScope.Activity)

    /**
     * Views are bound before setupViews and subscribeStates because both touch these lateinit
     * fields, and a subscription may deliver its current value right away.
     */
    override fun onContainerViewReady(view: View) {
        richContainer = view.requireViewById(R.id.vg_rich_container)
        richInput = view.requireViewById(R.id.input_rich)
        richClose = view.requireViewById(R.id.tv_rich_close)
        imagePowerList = view.requireViewById(R.id.powerlist_rich)
        richMask = view.requireViewById(R.id.view_rich_mask)
        richLayout = view.requireViewById(R.id.layout_rich)

        val context = view.context
        setupViews(context)
        subscribeStates()
    }

    private fun setupViews(context: Context) {
        // The 8dp radius uses the system display metrics, so at density 3 it becomes 24px.
        richInput.background = muxShape {
            setSolidColor(MuxResourceUtils.getColor(context, R.color.base_bg_video_card_replay))
            setCornerRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ))
        }.createDrawable(context)

        richInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Link spans at the edit position are dropped before the change lands, so typing
                // into a link does not leave a span over altered text.
                LinkSpanHelper.removeLinkSpansAt(s, start)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each change, including one made by setText below, is forwarded to the view
                // model.
                viewModel.invokeAfterTextChanged(s)
            }
        })

        richInput.setOnClickListener {
            TrackUtils.trackClick(this, "input")
        }

        // The 300ms debounce ignores repeat taps; the input is cleared before the input state is
        // reset.
        richClose.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    viewModel.clearInput()
                    viewModel.resetInputState()
                }
            }
        })

        val manager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        imagePowerList.layoutManager = manager
        // Only the third margin is non-zero: 12dp rounded to pixels, for example 24 at density 2.
        imagePowerList.addItemDecoration(
            MarginItemDecoration(
                0,
                0,
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        Resources.getSystem().displayMetrics
                    )
                ),
                0
            )
        )
        imagePowerList.registerCell(RichImageCell::class.java)

        // The listener does nothing, but setting it makes the layout clickable, so taps on it are
        // consumed here rather than passed to views beneath.
        richLayout.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
            }
        })
        // A tap on the mask closes the rich area the same way the close button does.
        richMask.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    viewModel.clearInput()
                    viewModel.resetInputState()
                }
            }
        })
    }

    private fun subscribeStates() {
        viewModel.selectSubscribe(ChatKeyboardState::inputShowStatus) { inputShowStatus ->
            handleInputShowStatus(inputShowStatus)
        }

        viewModel.selectSubscribe(ChatKeyboardState::richImages) { images ->
            handleRichImages(images)
        }

        viewModel.selectSubscribe(ChatKeyboardState::inputState) { state ->
            handleInputState(state)
        }

        viewModel.selectSubscribe(ChatKeyboardState::panel) { panel ->
            handlePanelChange(this, panel)
        }

        // Events are handled only while this assem is at least STARTED, on the main thread without
        // a re-dispatch when already there.
        val eventBusCore = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        eventBusCore.observeEvent(
            this,
            DeleteImageEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: DeleteImageEvent ->
            if (event.source == "IM_RICH") {
                viewModel.removeRichImage(event.deleteUri)
                TrackUtils.trackClick(this, "faq_answer_image_click_delete")
            }
        }
    }

    private fun handleInputShowStatus(
        state: InputShowStatus
    ) {
        if (state == InputShowStatus.RICH) {
            // The text callbacks are registered only when the status becomes RICH and are not
            // cleared when it leaves RICH.
            viewModel.setTextCallbacks(
                onAddText = { text ->
                    richInput.text?.let { editable ->
                        // With no selection (selectionStart -1) the text is appended at the end.
                        val start = richInput.selectionStart
                        editable.insert(if (start < 0) editable.length else start, text)
                    }
                },
                onDeleteText = {
                    richInput.onKeyDown(
                        KeyEvent.KEYCODE_DEL,
                        KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                    )
                    richInput.onKeyUp(
                        KeyEvent.KEYCODE_DEL,
                        KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                    )
                }
            )

            // Focus is taken only when a panel is open, so that showing the area alone does not
            // grab focus.
            if (viewModel.currentState.panel != null) {
                richInput.requestFocus()
            }
        }

        richContainer.visibility = if (state == InputShowStatus.RICH) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun handleRichImages(
        images: List<ImageMessage>?
    ) {
        // The strip shows images only in ContentState with a non-empty list, otherwise it is
        // emptied and hidden. Input state is read from currentState, so a change of input state
        // alone does not re-run this.
        if (viewModel.currentState.inputState is InputState.ContentState && !images.isNullOrEmpty()) {
            imagePowerList.state.submitList(
                images.map { RichImageItem(it) }
            )
            setImageListVisible(true)
        } else {
            imagePowerList.state.submitList(emptyList())
            setImageListVisible(false)
        }
    }

    private fun handleInputState(
        state: InputState
    ) {
        // Input states arriving while another show status is active are ignored.
        if (viewModel.currentState.inputShowStatus == InputShowStatus.RICH) {
            when {
                state is InputState.ContentState -> {
                    richInput.isEnabled = true
                    // Text is replaced only when the new content differs as a string. This keeps
                    // the cursor in place and avoids a needless round trip through the TextWatcher
                    // back into the view model.
                    if (state.content != null && state.shouldRefreshEditView) {
                        if (state.content.toString() != richInput.text.toString()) {
                            richInput.setText(state.content)
                            // After a replacement the cursor goes to the end, or to 0 if the text
                            // is null.
                            richInput.setSelection(richInput.text?.length ?: 0)
                        }
                    }
                }
                // An error state leaves the enabled flag as it was.
                state is InputState.ErrorState -> {}
                state == InputState.HideState -> richInput.isEnabled = false
            }
        }
    }

    private fun handlePanelChange(
        assem: Assem,
        panel: Panel?
    ) {
        if (viewModel.currentState.inputShowStatus == InputShowStatus.RICH) {
            with(MuxInputUtils) {
                // A null panel hides the keyboard and KEYBOARD shows it. The other three panels
                // hide the soft input through the activity, and nothing happens if the activity is
                // gone.
                when (panel) {
                    null -> {
                        richInput.hideKeyboard()
                    }
                    Panel.KEYBOARD -> {
                        richInput.showInput()
                    }
                    Panel.EMOTICONS,
                    Panel.TOOLBAR,
                    Panel.QUICK_REPLY -> {
                        assem.activity?.let { hideInput(it, false) }
                    }
                }
            }
        }
    }

    private fun setImageListVisible(visiable: Boolean) {
        imagePowerList.visibility = if (visiable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Click tracking from this assem attaches to the page node found for it.
     */
    override fun getParentScope(): trackcore.ScopeHolder? {
        return TrackUtils.findPageNode(this)
    }

    companion object
}
