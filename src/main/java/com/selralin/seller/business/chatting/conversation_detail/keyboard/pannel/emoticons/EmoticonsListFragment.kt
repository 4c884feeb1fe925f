/*
 * Shows one EmoticonsGroup as a wrapping grid inside the chat keyboard's emoticon panel.
 * newInstance puts the group into the fragment arguments, and onViewCreated reads it back.
 * onViewCreated then picks emoji or sticker items, adds trailing ImageOptions items, and hands the
 * list to the list view's state. The delete button's icon tint follows the input state of the
 * activity-scoped ChatKeyboardViewModel. Clicking the button asks that same view model to delete
 * text, so this fragment shares keyboard state with every other user of that view model in the
 * activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel as assemVM
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsListFragmentBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox.InputBoxState as InputState
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell.EmojiCell
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell.EmoticonImageCell
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell.PlaceHolderCell
import dimension.DimensionUtils
import emoticon.CacheItem
import stickeritem.ChainType
import emoticon.ImageOptions
import diff.DiffableItem
import com.google.android.flexbox.JustifyContent
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import app.viewproxy.ProxyRenderState
import app.res.ColorRes2
import app.resources4.LayoutIds

class EmoticonsListFragment : AbsAssemFragment() {

    /**
     * Activity scope makes this the same view model instance the rest of the keyboard in the
     * activity uses.
     */
    private val keyboardVm by assemVM(ChatKeyboardViewModel::class, VMScope.Activity)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.chat_keyboard_emoticons_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bindings = ChatKeyboardEmoticonsListFragmentBinding.bind(view)

        // Throws if the fragment was not created through newInstance or the arguments lack the
        // group.
        val group = arguments?.getParcelable<EmoticonsGroup>(KEY_DATA)!!

        bindings.emoticonList.apply {
            val lm = FlexboxLayoutManager(this@EmoticonsListFragment.context).apply {
                // SPACE_BETWEEN spreads the items of each wrapped row across its full width.
                justifyContent = JustifyContent.SPACE_BETWEEN
            }
            setLayoutManager(lm)
            // All three cell types are registered before any items are set, so each item kind has
            // a cell to render it.
            registerCell(EmojiCell::class.java)
            registerCell(EmoticonImageCell::class.java)
            registerCell(PlaceHolderCell::class.java)
        }

        // Any type other than "emoji" takes the sticker branch, and only the emoji branch shows
        // the delete button.
        val data = if (group.type == "emoji") {
            bindings.deleteButton.visibility = View.VISIBLE
            ArrayList<DiffableItem>(group.emojies?.map {
                CacheItem(it)
            }
                ?: emptyList())
                .apply {
                    // Nine 48dp items with a 1dp right margin follow the emojis, then one 60dp
                    // item with a 76dp bottom margin. At density 2.0 these become 96px, 2px, 120px
                    // and 152px.
                    addAll(List(10) {
                        if (it < 9) {
                            ImageOptions(
                                width = 48.roundToPixels(),
                                marginRight = 1.roundToPixels()
                            )
                        } else {
                            ImageOptions(
                                width = 60.roundToPixels(),
                                marginLeft = 16.roundToPixels(),
                                marginRight = 16.roundToPixels(),
                                marginBottom = 76.roundToPixels()
                            )
                        }
                    })
                }
        } else {
            bindings.deleteButton.visibility = View.GONE
            ArrayList<DiffableItem>(group.stickers?.map {
                ChainType(it)
            }
                ?: emptyList()).apply {
                // The sticker list gets three 60dp items with 16dp side margins appended after the
                // stickers.
                addAll(List(3) {
                    ImageOptions(
                        width = 60.roundToPixels(),
                        marginLeft = 16.roundToPixels(),
                        marginRight = 16.roundToPixels()
                    )
                })
            }
        }

        bindings.deleteButton.setOnClickListener(::onActionClick)

        // The callback runs whenever inputState changes, so the delete icon tint stays in step
        // with the input box.
        keyboardVm.selectSubscribe(ConversationKeyboardController::inputState) { inputState ->
            updateSendIconTint(bindings, this, inputState)
        }

        // Items are set last, after the layout manager and cells are configured.
        bindings.emoticonList.state.setItems(data)
    }

    private fun updateSendIconTint(
        binding: ChatKeyboardEmoticonsListFragmentBinding,
        renderState: ProxyRenderState,
        inputState: InputState) {
        // Any state that is not ContentState gives null content, which falls through to the
        // disabled tint.
        val content = (inputState as? InputState.ContentState)?.content
        // Only non-empty content gives the enabled tint. Null or empty content gives the disabled
        // tint.
        if (content?.isNotEmpty() == true) {
            binding.deleteIcon.setTintColorRes(ColorRes2.icon_enabled)
        } else {
            binding.deleteIcon.setTintColorRes(ColorRes2.icon_disabled)
        }
    }

    private fun onActionClick(v: View) {
        // Deletion is done by the shared view model, not by this fragment.
        keyboardVm.invokeDeleteText()
    }

    companion object {
        private const val KEY_DATA = "data"

        /**
         * This is the intended way to create the fragment, because onViewCreated requires the
         * group under KEY_DATA.
         */
        fun newInstance(group: EmoticonsGroup): EmoticonsListFragment {
            val args = Bundle()
            args.putParcelable(KEY_DATA, group)
            val fragment = EmoticonsListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

// Converts a dp value to rounded pixels.
private fun Int.roundToPixels(): Int =
    DimensionUtils.round(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)
    )
