package com.selralin.seller.business.chatting.conversation_detail.keyboard

import brireza.ImageMessage
import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox.InputBoxState

/** The panel open under the chat input: the soft keyboard or one of the keyboard's pages. */
enum class Panel { KEYBOARD, TOOLBAR, QUICK_REPLY, EMOTICONS }

/** Which box takes the typing: the normal input box or the rich area (text with images). */
enum class InputShowStatus { NORMAL, RICH }

/**
 * The chat keyboard's state, shared by the detail page and the keyboard's assems: the input box
 * (its text or why it is closed), which box shows, the open panel, the rich area's images and
 * whether a tool is loading.
 */
data class ChatKeyboardState(
    val inputState: InputBoxState = InputBoxState.ContentState(""),
    val inputShowStatus: InputShowStatus = InputShowStatus.NORMAL,
    val panel: Panel? = null,
    val richImages: List<ImageMessage>? = null,
    val loading: Boolean = false,
) : ViewState
