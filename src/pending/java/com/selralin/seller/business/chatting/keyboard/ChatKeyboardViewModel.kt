/*
 * Backs the chat keyboard: its visible state lives in ChatKeyboardState and changes only through
 * reducer objects passed to setState or mutate, while the draft text, conversation detail and
 * text-edit callbacks are plain fields outside that state. Text edits flow out through callbacks
 * that the input box owner registers, so deleteText, appendText and notifyTextChanged do nothing
 * until setTextCallbacks or setAfterTextChanged has been called. handleStatus turns a conversation
 * status into an input box state and reads the draft text, so setDraftText should run first.
 * buildToolItems builds every toolbar entry keyed by message type, then lets the pigeon service
 * decide which ones appear and in what order. The picker methods start the shared media picker
 * with per-scene settings and hand results back through callback objects.
 */
package com.selralin.seller.business.chatting.keyboard

import android.app.Activity
import android.text.Editable
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.service.AssemServiceLazy
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.chatting.impl.R
import gallery.media.MediaViewerLauncher as IImageviewer
import com.bytedance.i18n.magellan.business.gallery.service.MediaPickerBuilder
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaItem
import com.bytedance.i18n.magellan.business.gallery.service.bean.PreviewSource
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dispatchers.AppDispatchers
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.event_sender.track.TrackNodeHelper
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.keva.Keva
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetail
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.transfer.TransferOperatorFragment
import com.selralin.seller.business.chatting.keyboard.inputbox.InputBoxState
import com.selralin.seller.business.chatting.settings.IMSetting
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.selralin.seller.business.pigeon.service.model.ConversationStatus
import com.selralin.seller.business.pigeon.service.model.ServingStatus
import com.selralin.seller.business.pigeon.service.type.IMMessageType
import brireza.ImageMessage
import com.alvabex.lib.track.TrackNode
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatKeyboardViewModel : AssemViewModel<ChatKeyboardState>() {

    /**
     * Each view model starts from a fresh ChatKeyboardState with that class's own defaults.
     */
    override fun createDefaultState(): ChatKeyboardState {
        return ChatKeyboardState()
    }

    private var mode: Int = 0

    /**
     * Repo opened by its name "im_keva_repo", so other code opening the same name sees the same
     * values; buildToolItems reads the voucher badge flag from it through getKeva.
     */
    private val keva: Keva = Keva.getRepo("im_keva_repo")
    /**
     * Stays null until setConversationDetail is called; this class only stores it and hands it
     * back.
     */
    private var conversationDetail: ConversationDetail? = null

    fun getKeva(): Keva {
        return keva
    }

    /**
     * Resolved lazily on first access; in this class only fetchOrderUri uses it.
     */
    private val service by AssemServiceLazy.create(this, ConversationListArchSupplier)

    // Text edits are forwarded to the owner of the input box through these callbacks
    private var onAddText: ((String) -> Unit)? = null
    /**
     * Both text callbacks are null until setTextCallbacks runs, and calls made before then are
     * silently dropped by the safe-call invoke.
     */
    private var onDeleteText: (() -> Unit)? = null
    private var afterTextChanged: ((Editable?) -> Unit)? = null

    /**
     * Starts empty; handleStatus copies it into a text input state for Idle and ReOpenable
     * conversations, so an unset draft restores an empty box.
     */
    private var draftText: String = ""
    fun setDraftText(draftText: String) {
        this.draftText = draftText
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setConversationDetail(conversationDetail: ConversationDetail?) {
        this.conversationDetail = conversationDetail
    }

    fun getConversationDetail(): ConversationDetail? {
        return conversationDetail
    }

    /**
     * Switches to the IO dispatcher and suspends the caller until the service returns, so it must
     * be called from a coroutine.
     */
    suspend fun fetchOrderUri(orderId: String) = withContext(AppDispatchers.io()) {
        service.obtain().getOrderUri(orderId)
    }

    fun updateInputBox(
        state: InputBoxState
    ) {
        setState(SetInputBoxReducer(state))
    }

    /**
     * allowEmpty defaults to true, which is how clearInput can pass an empty string through the
     * same reducer.
     */
    fun sendText(text: CharSequence, allowEmpty: Boolean = true) {
        mutate(SetInputStateReducer(text, allowEmpty))
    }

    fun setImages(images: List<ImageMessage>?) {
        setState(SetImagesReducer(images))
    }

    fun setInputShowStatus(inputShowStatus: InputShowStatus) {
        mutate(SetStateReducer(inputShowStatus))
    }

    /**
     * Images go back to null, not an empty list, so previewImage and removeImage both treat the
     * reset state as having no images.
     */
    fun reset() {
        setInputShowStatus(InputShowStatus.NORMAL)
        setImages(null)
    }

    fun previewImage(url: String, activity: Activity?) {
        activity ?: return
        // A null image list becomes an empty list, which makes the check below fail and the viewer
        // stays closed.
        val urlList = currentState().images?.map { message -> message.url() } ?: emptyList()

        // indexOf gives the first match, or -1 when the url is absent; with images [a, b, b] and
        // url b the viewer opens at position 1.
        val position = urlList.indexOf(url)
        if (urlList.isNotEmpty() && position >= 0 && position < urlList.size) {
            // The viewer gets the whole url list plus the start position, so the user can swipe
            // through every attached image; with [a, b, c] and url c it opens on the third.
            ServiceManager.getService(
                IImageviewer::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IImageviewer"
            ).show(
                activity, urlList, null, position, true, true,
                PreviewSource.IM_RICH.name
            )
        }
    }

    fun removeImage(url: String) {
        // Drops every image whose url equals the given one, duplicates included; a null list stays
        // null, and removing the last image leaves an empty list rather than null.
        val newImages = currentState().images?.filter {
            url != it.url()
        }
        setImages(newImages)
    }

    /**
     * Replaces any earlier pair, so the view model keeps references to whichever owner registered
     * last.
     */
    fun setTextCallbacks(onAddText: (String) -> Unit, onDeleteText: () -> Unit) {
        this.onAddText = onAddText
        this.onDeleteText = onDeleteText
    }

    fun setAfterTextChanged(afterTextChanged: (Editable?) -> Unit) {
        this.afterTextChanged = afterTextChanged
    }

    fun deleteText() {
        onDeleteText?.invoke()
    }

    fun appendText(append: String) {
        onAddText?.invoke(append)
    }

    fun notifyTextChanged(text: Editable?) {
        afterTextChanged?.invoke(text)
    }

    fun clearInput() {
        sendText("")
    }

    /**
     * Idle and ReOpenable restore the saved draft, Expired builds a localized hint, OtherServing
     * shows the status's own hint text, UNASSIGNED disables input, Closed gets a hint with no
     * text, and any other status leaves the input box unchanged.
     */
    fun handleStatus(status: ConversationStatus) {

        when (status) {
            ConversationStatus.Idle -> {
                updateInputBox(InputBoxState.TextInputState(draftText))
            }

            is ConversationStatus.Serving -> {
                // Serving sub-statuses not matched below fall into the empty else branch, so the
                // current input box state is kept.
                when (status.servingStatus()) {
                    ServingStatus.ReOpenable -> {
                        updateInputBox(InputBoxState.TextInputState(draftText))
                    }

                    ServingStatus.Expired -> {
                        // The configured expiry time is turned into a string and placed into the
                        // hint resource, so the text follows the current IMSetting value.
                        val hint: String = ServiceManager.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(
                            R.string.im_conversation_expired_hint,
                            IMSetting.instance().conversationExpiredTime().toString()
                        )
                        updateInputBox(InputBoxState.Hint(hint))
                    }

                    ServingStatus.OtherServing -> {
                        updateInputBox(InputBoxState.Hint(status.hintText()))
                    }

                    ServingStatus.UNASSIGNED -> {
                        updateInputBox(InputBoxState.Disabled)
                    }

                    else -> {

                    }
                }
            }

            is ConversationStatus.Closed -> {
                updateInputBox(InputBoxState.Hint(""))
            }

            else -> {

            }
        }
    }

    /**
     * The panel, which may be null, is handed to TogglePanelReducer unchanged; deciding what to
     * show is left to that reducer.
     */
    fun handleKeyboardAction(panel: ChatPanel?) {
        setState(TogglePanelReducer(panel))
    }

    internal fun showTransferPanel(activity: FragmentActivity, trackNode: TrackNode) {
        // Adds the fragment over android.R.id.content with the same enter and exit animations for
        // push and pop, and puts it on the back stack so Back removes it; commitAllowingStateLoss
        // lets the commit go through even after the activity has saved its state.
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.im_panel_enter,
                R.anim.im_panel_exit,
                R.anim.im_panel_enter,
                R.anim.im_panel_exit
            )
            .add(
                android.R.id.content, TrackNodeHelper.bindTrackNode(
                    TransferOperatorFragment(),
                    trackNode
                )
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }


    /**
     * icon is a drawable resource id, badge defaults to false, and clickAction is the handler
     * bound to the entry.
     */
    data class ToolItem(
        val icon: Int,
        val text: String,
        val badge: Boolean = false,
        val clickAction: () -> Unit
    )

    internal fun pickSingleImage(
        activity: FragmentActivity,
        onComplete: (List<MediaItem.Image>) -> Unit
    ) {
        /**
         * Single-image picker with editing turned off; the selection reaches onComplete through
         * ImageSelectionCallback.
         */
        MediaPickerBuilder().apply {
            setSceneName("im")
            setSelectMode(1)
            setEnableEdit(false)
            setCallback(ImageSelectionCallback(
                onComplete
            ))
        }.start(activity)
    }

    internal fun pickMultipleImages(
        activity: FragmentActivity,
        onComplete: (List<MediaItem.Image>) -> Unit
    ) {
        // Multi-select picker capped at 9 items with editing and preview off; this variant uses a
        // callback that also handles cancel.
        MediaPickerBuilder().apply {
            setEnableEdit(false)
            setMultiSelect(true)
            setMaxCount(9)
            setEnablePreview(false)
            setSelectMode(2)
            setSceneName("im")
            setCallback(
                ImageSelectionCallbackWithCancel(
                    onComplete
                )
            )
        }.start(activity)
    }

    internal fun pickVideo(
        activity: FragmentActivity,
        onComplete: (List<MediaItem.Video>) -> Unit
    ) {
        // The same start time goes into the "start" event and into the callback, so later events
        // can be measured against this moment.
        val startTime = System.currentTimeMillis()
        EventBuilder("rd_im_video_selection").apply {
            put("event", "start")
            put("start_time", startTime)
            send()
        }
        MediaPickerBuilder().apply {
            setSceneName("im")
            setEnableEdit(false)
            setMultiSelect(false)
            setMaxCount(9)
            setMaxFileSize(31457280L)
            setEnablePreview(false)
            setSelectMode(3)
            setSourceName("im")
            setCallback(
                VideoSelectionCallback(
                    startTime,
                    onComplete
                )
            )
        }.start(activity)
    }

    fun buildToolItems(
        context: FragmentActivity,
        isBuyerClosed: Boolean,
        isBuyerNotReplied: Boolean,
        trackNode: TrackNode,
        detailViewModel: ConversationDetailViewModel
    ): List<ToolItem> {

        // Entries are keyed by IMMessageType value, so insertion order here does not matter; the
        // final order comes from the pigeon service list.
        val items = mutableMapOf<Int, ToolItem>().apply {
            put(
                IMMessageType.IMAGE.value(),
                ToolItem(
                    icon = R.drawable.ic_im_toolbar_image,
                    text = context.getString(R.string.im_chat_toolbar_image),
                    clickAction = ImageToolAction(
                        trackNode,
                        this@ChatKeyboardViewModel,
                        context,
                        detailViewModel
                    )
                )
            )
            put(
                IMMessageType.VIDEO.value(),
                ToolItem(
                    icon = R.drawable.ic_im_toolbar_video,
                    text = context.getString(R.string.im_chat_toolbar_video),
                    clickAction = VideoToolAction(
                        trackNode,
                        this@ChatKeyboardViewModel,
                        context,
                        detailViewModel
                    )
                )
            )
            put(
                IMMessageType.CAMERA.value(),
                ToolItem(
                    icon = R.drawable.ic_im_toolbar_camera,
                    text = context.getString(R.string.im_chat_toolbar_camera),
                    clickAction = CameraToolAction(
                        trackNode,
                        this@ChatKeyboardViewModel,
                        context,
                        detailViewModel
                    )
                )
            )

            // Order history and product run their work as coroutines on the main dispatcher in
            // viewModelScope rather than calling an action object directly.
            put(
                IMMessageType.ORDER_HISTORY.value(),
                ToolItem(
                    icon = R.drawable.ic_im_toolbar_order_history,
                    text = context.getString(R.string.im_chat_toolbar_order_history),
                    clickAction = {
                        viewModelScope.launch(
                            AppDispatchers.main(),
                            block = ChatKeyboardViewModelGClosure(
                                trackNode,
                                this@ChatKeyboardViewModel,
                                detailViewModel,
                                context
                            )
                        )
                    }
                )
            )

            put(
                IMMessageType.PRODUCT.value(),
                ToolItem(
                    icon = R.drawable.ic_im_toolbar_product,
                    text = context.getString(R.string.im_product_desktop_title),
                    clickAction = {
                        viewModelScope.launch(
                            AppDispatchers.main(),
                            block = ChatKeyboardViewModelHClosure(
                                trackNode,
                                context,
                                detailViewModel
                            )
                        )
                    }
                )
            )

            put(
                IMMessageType.TRANSFER.value(),
                ToolItem(
                    icon = R.drawable.ic_im_toolbar_transfer,
                    text = context.getString(R.string.im_chat_toolbar_transfer),
                    clickAction = TransferToolAction(
                        trackNode,
                        this@ChatKeyboardViewModel,
                        context
                    )
                )
            )

            put(
                IMMessageType.VOUCHER.value(),
                ToolItem(
                    icon = R.drawable.ic_im_toolbar_voucher,
                    text = context.getString(R.string.im_workbench_title_voucher),
                    badge = getKeva().getBoolean("click_voucher_tool", true),
                    clickAction = VoucherSelectionAction(
                        trackNode,
                        this@ChatKeyboardViewModel,
                        detailViewModel,
                        context
                    )
                )
            )
        }

        // Either flag alone removes the transfer tool; when both are true the second remove finds
        // nothing and does nothing.
        if (isBuyerNotReplied) {
            items.remove(IMMessageType.TRANSFER.value())
        }

        if (isBuyerClosed) {
            items.remove(IMMessageType.TRANSFER.value())
        }

        // Only the tools listed by the pigeon service are shown, in its order
        return ServiceManager.getService(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).toolbarItemTypes().mapNotNull {
            items[it]
        }
    }

    companion object {

    }
}
