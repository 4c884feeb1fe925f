/*
 * Holds the chat keyboard's state and actions: input box mode, attached images, open panel, and
 * the toolbox under the input. State changes go through dispatchAction, while one-off effects such
 * as inserting text go through dispatchSideEffect. The view registers text callbacks that other
 * code fires through the invoke and notify methods. handleStatus turns the conversation's page
 * status into an input box state. buildToolItems makes the toolbox entries, whose click actions
 * log events and then open a media picker, a route or the transfer screen, and pass picked media
 * to ConversationDetailViewModelV2.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.PageEventSender
import com.bytedance.i18n.magellan.infra.coroutine.dispatcher.DispatcherProvider
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import com.bytedance.i18n.magellan.infra.utillib.text.orDefault
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import router.RouteNavigator as SmartRouter
import com.alvabex.lib.track.TrackParams2
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.router.ChatPageRouter
import com.selralin.seller.business.pigeon.service.model.ImageAttachment
import com.selralin.seller.business.pigeon.service.model.PigeonResult
import com.selralin.seller.business.pigeon.service.model.PigeonVideoContent
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import android.app.Activity
import android.text.Editable
import androidx.annotation.DrawableRes
import com.bytedance.assem.arch.store.AssemStore
import com.bytedance.assem.arch.store.assemStore
import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.registry.ServiceRegistry as Services
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.gallery.service.GalleryBuilder
import gallery.media.MediaViewerLauncher as IImageviewer
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean2
import com.bytedance.i18n.magellan.business.gallery.service.bean.ViewerSource
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dispatchers.AppDispatchers
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.event_sender.ext.withTrackNode
import com.bytedance.keva.Keva
import com.selralin.seller.business.chatting.conversation_detail.v2.AssistSuggestion
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox.InputBoxState
import com.selralin.seller.business.chatting.conversation_detail.v2.transfer.TransferOperatorFragmentV2
import com.selralin.seller.business.chatting.conversation_list.data.ChatSessionState
import com.selralin.seller.business.chatting.settings.IMSetting
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.selralin.seller.business.pigeon.service.model.AssignStatus
import com.selralin.seller.business.pigeon.service.model.PageStatus
import com.selralin.seller.business.pigeon.service.tool.ToolType
import brireza.ImageMessage
import kotlinx.coroutines.withContext

class ChatKeyboardViewModelV2 : AssemViewModel<KeyboardState>() {
    override fun defaultState() = KeyboardState()

    /**
     * Key-value store opened by repo name; buildToolItems reads the voucher badge flag from it.
     */
    val keva = Keva.getRepo("im_keva_repo")

    /**
     * Store that holds ChatSessionState, created with a default ChatSessionState() when first
     * needed; the fetch methods call into chatService.get().
     */
    internal val chatService: AssemStore<ChatSessionState> by assemStore(this) { ChatSessionState() }

    var mode : Int = 0


    fun applyInputBox(state: InputBoxState) {
        dispatchAction(SetInputBoxState(state))
    }

    fun insertText(text: CharSequence, setCursorToEnd: Boolean = true) {
        dispatchSideEffect(SetInputTextState(text, setCursorToEnd))
    }

    fun updateImageList(list: List<ImageMessage>?) {
        dispatchAction(SetImageList(list))
    }

    fun setInputShowStatus(inputShowStatus: InputShowStatus) {
        dispatchSideEffect(SetStateImmediate(inputShowStatus))
    }

    /**
     * Puts the input back to NORMAL and then clears the attached images by setting the list to
     * null, not to an empty list.
     */
    fun resetInput() {
        setInputShowStatus(InputShowStatus.NORMAL)
        updateImageList(null)
    }

    /**
     * Opens the image viewer on the current attachments, starting at the one whose url matches.
     * With no activity, no attachments or no match (indexOf gives -1, which is outside
     * list.indices), nothing happens. If the same url appears twice, indexOf picks the first one.
     */
    fun previewImage(url: String, activity: Activity?) {
        activity ?: return

        val list = viewState.imageList?.map { it.url } ?: emptyList()
        val index = list.indexOf(url)
        if (list.isNotEmpty() && index in list.indices) {
            Services.get(
                IImageviewer::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IImageviewer"
            ).preview(
                activity,
                list,
                null,
                index,
                true,
                true,
                ViewerSource.IM_RICH.name
            )
        }
    }

    fun removeImage(url: String) {
        // Drops every entry with this url, duplicates included. When imageList is null the result
        // is null too, so updateImageList(null) runs.
        val list = viewState.imageList?.filter {
            url != it.url
        }
        updateImageList(list)
    }

    /**
     * View-supplied text hooks. Until they are set, the matching invoke and notify calls do
     * nothing.
     */
    private var onAddText: ((String) -> Unit)? = null
    private var onDeleteText: (() -> Unit)? = null
    private var afterTextChanged: ((Editable?) -> Unit)? = null

    fun invokeAddText(append: String) {
        onAddText?.invoke(append)
    }

    /**
     * Replaces both hooks at once; calling it again overwrites the earlier pair.
     */
    fun setTextCallbacks(onAddText: (String) -> Unit, onDeleteText: () -> Unit) {
        this.onAddText = onAddText
        this.onDeleteText = onDeleteText
    }

    fun setAfterTextChanged(afterTextChanged: (Editable?) -> Unit) {
        this.afterTextChanged = afterTextChanged
    }

    fun invokeDeleteText() {
        onDeleteText?.invoke()
    }

    fun notifyAfterTextChanged(editable: Editable?) {
        afterTextChanged?.invoke(editable)
    }

    /**
     * Text used to fill TextInputState when handleStatus moves the box back to text entry.
     */
    var inputText: String = ""

    fun clearInput() {
        // Sends an empty insert as a side effect, with setCursorToEnd left at its default of true.
        insertText("")
    }

    var callback: AssistSuggestion ?= null

    /**
     * Picks the input box for a page status. Open and a ReOpenable assignment restore inputText.
     * Expired shows a hint built from the session expired time setting. OtherServing shows the
     * status message, UNASSIGNED shows loading, and Closed shows an empty hint. Idle and any other
     * assignment status dispatch nothing, so the current box stays as it is.
     */
    fun handleStatus(status: PageStatus) {
        when (status) {
            PageStatus.Open -> applyInputBox(InputBoxState.TextInputState(inputText))

            is PageStatus.Assigned -> {
                when (status.assignStatus) {
                    AssignStatus.ReOpenable -> applyInputBox(InputBoxState.TextInputState(inputText))

                    AssignStatus.Expired -> applyInputBox(
                        InputBoxState.HintState(
                            Services.get(
                                IAppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                            ).getContext().getString(
                                R.string.im_session_expired_hint,
                                IMSetting.instance().sessionExpiredTime.toString(),
                            )
                        )
                    )

                    AssignStatus.OtherServing -> applyInputBox(InputBoxState.HintState(status.message))
                    AssignStatus.UNASSIGNED -> applyInputBox(InputBoxState.LoadingState)
                    else -> Unit
                }
            }

            is PageStatus.Closed -> applyInputBox(InputBoxState.HintState(""))

            PageStatus.Idle -> Unit
        }
    }

    fun postUiAction(panel: KeyboardPanel?) {
        dispatchAction(SetKeyboardType(panel))
    }
    //拉取运单页面接口信息
    suspend fun fetchOrderUri(orderId: String?): PigeonResult<String> {
        // Switches to the IO dispatcher for the call and suspends the caller until the result
        // comes back; the launch that calls it runs on the UI dispatcher.
        return withContext(AppDispatchers.io()) {
            chatService.get().fetchOrderUri(orderId)
        }
    }

    //拉取售后页面接口信息
    suspend fun fetchAfterSalesUri(orderId: String?): PigeonResult<String> {
        return withContext(AppDispatchers.io()) {
            chatService.get().fetchAfterSalesUri(orderId)
        }
    }

    /**
     * Adds the transfer screen on top of the activity's content view, with slide animations for
     * enter, exit, pop enter and pop exit. addToBackStack lets Back remove it.
     * commitAllowingStateLoss does not throw once the activity state is saved, but the transaction
     * may then be lost if the activity is restored.
     */
    internal fun openTransferOperator(activity: FragmentActivity, trackNode: TrackParams2) {
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.anim_slide_right_in,
                R.anim.anim_slide_right_out,
                R.anim.anim_slide_right_in,
                R.anim.anim_slide_right_out
            )
            .add(
                android.R.id.content,
                TransferOperatorFragmentV2()
                    .withTrackNode(trackNode)
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }


    /**
     * Starts the gallery for the "im" scene with the camera turned off, and wraps the caller's
     * lambda in ImageSelectionCallback.
     */
    internal fun pickSingleImage(activity: FragmentActivity, callback: (List<MediaBean2.GalleryMedia>) -> Unit) {
        GalleryBuilder().apply {
            setScene("im")
            setMediaType(1)
            setEnableCamera(false)
            setCallback(ImageSelectionCallback(callback))
        }.start(activity)
    }

    /**
     * Multi-select gallery with up to 9 items, editing and camera turned off; the result goes
     * through SimpleImageSelectionCallback.
     */
    internal fun pickMultipleImages(
        activity: FragmentActivity,
        callback: (List<MediaBean2.GalleryMedia>) -> Unit
    ) {
        GalleryBuilder().apply {
            setEnableCamera(false)
            setMultiSelect(true)
            setMaxCount(9)
            setEnableEdit(false)
            setMediaType(2)
            setScene("im")
            setCallback(SimpleImageSelectionCallback(callback))
        }.start(activity)
    }


    /**
     * Sends a "start" event stamped with the current time before the gallery opens, and hands that
     * same start time to VideoSelectionCallback.
     */
    internal fun pickVideos(activity: FragmentActivity, callback: (List<MediaBean2.GalleryVideo>) -> Unit) {
        val start = System.currentTimeMillis()
        EventBuilder("rd_im_video_selection").apply {
            put("event", "start")
            put("start_time", start)
            send()
        }
        GalleryBuilder().apply {
            setScene("im")
            setEnableCamera(false)
            setMultiSelect(false)
            setMaxCount(9)
            // 50 × 1024 × 1024 = 52,428,800 bytes.
            setMaxFileSize(50L * 1024 * 1024)
            setEnableEdit(false)
            setMediaType(3)
            setSource("im")
            setEnableCompress(false)
            setCallback(VideoSelectionCallback(start, callback))
        }.start(activity)
    }

    /**
     * Builds every known tool keyed by its ToolType id, removes the ones the flags exclude, and
     * returns the tools in the order of the ids given by the pigeon service. For example, ids
     * [VOUCHER, IMAGE, X], where X has no entry, give [voucher, image]. An id listed twice gives
     * the same ToolItem twice.
     */
    fun buildToolItems(context: FragmentActivity,enabled:Boolean,attachButtonReadOnly:Boolean, trackNode: TrackParams2, detailViewModel: ConversationDetailViewModelV2): List<ToolItem>{
        val map = mutableMapOf(
            ToolType.IMAGE.id to ToolItem(icon = R.drawable.ic_chat_drawer_album, text = context.getString(
                R.string.im_chat_toolbar_image), clickAction = ImagePickerAction(context,trackNode,this,detailViewModel) ),
            ToolType.VIDEO.id to ToolItem(icon = R.drawable.ic_chat_drawer_camera, text = context.getString(
                R.string.im_send_video_icon_name_mobile), clickAction = VideoPickerAction(context,trackNode,this,detailViewModel)) ,
            ToolType.CAMERA.id to ToolItem(icon = R.drawable.ic_chat_toolbox_photo, text = context.getString(
                R.string.im_chat_toolbar_camera), clickAction = CameraAction(context,trackNode,this,detailViewModel)),
            ToolType.ORDER_HISTORY.id to ToolItem(icon = R.drawable.ic_chat_toolbox_order, text = context.getString(
                R.string.im_chat_toolbar_order_history), clickAction = {
                assemScope().launch(
                    AppDispatchers.ui(),
                    block = ChatKeyboardViewModelV2GClosure(context, trackNode, this@ChatKeyboardViewModelV2, detailViewModel)
                )
            }),
            ToolType.PRODUCT.id to ToolItem(icon = R.drawable.ic_chat_toolbox_product, text = context.getString(
                R.string.im_product_desktop_title), clickAction = {
                assemScope().launch(
                    AppDispatchers.ui(),
                    block = ProductToolCoroutine( context, trackNode, detailViewModel)
                )
            }),
            ToolType.TRANSFER.id to ToolItem(icon = R.drawable.ic_chat_toolbox_transfer, text = context.getString(
                R.string.im_chat_toolbar_transfer), clickAction = TransferToolClick( context, trackNode, this)),
            ToolType.VOUCHER.id to ToolItem(icon = R.drawable.ic_chat_toolbox_coupon, text = context.getString(
                R.string.im_workbench_title_voucher),  badge = keva.getBoolean("click_voucher_tool", true), clickAction = VoucherToolClick( context, trackNode, this, detailViewModel)),
            ToolType.AFTER_SALES.id to ToolItem(icon = R.drawable.ic_chat_toolbox_aftersales, text = context.getString(
                R.string.im_workbench_aftersales_btn), clickAction = {
                assemScope().launch(
                    AppDispatchers.ui(),
                    block = AfterSalesToolCoroutine( trackNode,this@ChatKeyboardViewModelV2, detailViewModel, context)
                )
            })
        )
        // When attachButtonReadOnly is true, the transfer entry is left out.
        if(attachButtonReadOnly){
            map.remove(ToolType.TRANSFER.id)
        }
        if(enabled){
            map.remove(ToolType.TRANSFER.id)
        }
        // Tools are listed in the order configured by the pigeon service; unknown ids are skipped
        return Services.get(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).toolIds().map {
            map[it]
        }.filterNotNull()
    }
    /**
     * One toolbox entry. clickAction is a plain () -> Unit, so the action classes below, which
     * implement that function type, can be passed in directly. badge defaults to false except for
     * the voucher tool, which reads it from keva, with true when the key is missing.
     */
    data class ToolItem(
        @DrawableRes val icon: Int,
        val text: String,
        val badge:Boolean = false,
        val clickAction: () -> Unit
    )

    /**
     * Logs the image click, once as a page element event and once on the track node, then opens a
     * multi-image picker. The picked files are turned into ImageAttachment entries on the IO
     * dispatcher.
     */
    class ImagePickerAction(
        private val activity: FragmentActivity,
        private val track: TrackParams2,
        private val viewModel: ChatKeyboardViewModelV2,
        private val conversationDetailViewModel: ConversationDetailViewModelV2
    ) : () -> Unit {
        override fun invoke() {
            openImagePicker()
        }

        private fun openImagePicker() {
            // Page element event, tied to the page found through the activity.
            PageEventSender.send(
                elName = "image",
                eleId = "c12562.d60542",
                pageFinder = PageFinder.via(activity)
            )
            EventSender.send(track, "image")
            viewModel.pickMultipleImagesOf(activity) { medias ->
                if (!viewModel.scope.isActive) {
                    ExceptionReporter.report("send image, but activity is destroyed")
                }
                viewModel.scope.launch(DispatcherProvider.io()) {
                    val imageList = medias.map {
                        ImageAttachment("file://${it.path}", it.height, it.width)
                    }
                    conversationDetailViewModel.updateImageList(imageList)
                }
            }
        }
    }
    /**
     * Same flow as the image action, but the picked videos become PigeonVideoContent entries in
     * the conversation detail's attachment list.
     */
    class VideoPickerAction(
        private val activity: FragmentActivity,
        private val track: TrackParams2,
        private val viewModel: ChatKeyboardViewModelV2,
        private val conversationDetailViewModel: ConversationDetailViewModelV2
    ) : () -> Unit {
        override fun invoke() {
            openVideoPicker()
        }

        private fun openVideoPicker() {
            PageEventSender.send(
                elName = "video",
                eleId = "c12562.d4638",
                pageFinder = PageFinder.via(activity)
            )
            EventSender.send(track, "video")
            viewModel.pickVideosOf(activity) { medias ->
                viewModel.scope.launch(DispatcherProvider.io()) {
                    // Builds one entry per video with width, height and duration. For example,
                    // durationMs 1500 gives ceil(1.5) = 2, and 3000 gives exactly 3; the float
                    // division keeps the fraction until ceil rounds it up.
                    val imageList = medias.map { item ->
                        PigeonVideoContent(
                            url = "file://${item.path}",
                            width = item.width,
                            height = item.height,
                            // whole seconds, rounded up
                            duration = ceil(item.durationMs/1000f).toInt()
                        )
                    }
                    conversationDetailViewModel.updateImageList(imageList)
                }
            }
        }
    }
    /**
     * Logs the camera click and then opens the single-image picker. Unlike the other two actions,
     * the mapping and the update run right in the picker callback, with no coroutine launched.
     */
    class CameraAction(
        private val activity: FragmentActivity,
        private val track: TrackParams2,
        private val viewModel: ChatKeyboardViewModelV2,
        private val conversationDetailViewModel: ConversationDetailViewModelV2
    ) : () -> Unit {
        override fun invoke() {
            openCamera()
        }

        private fun openCamera() {
            PageEventSender.send(
                elName = "camera",
                eleId = "c12562.d58515",
                pageFinder = PageFinder.via(activity)
            )
            EventSender.send(track, "camera")
            viewModel.pickSingleImageOf(activity) { medias ->
                val imageList = medias.map {
                    ImageAttachment("file://${it.path}", it.height, it.width)
                }
                conversationDetailViewModel.updateImageList(imageList)
            }
        }
    }

    /**
     * The order history tool as a suspend (CoroutineScope) -> Unit, so it can be passed as the
     * block of launch on the UI dispatcher. It logs the click, fetches the order page URI with the
     * conversation id, and opens a chat page route with it.
     */
    class ChatKeyboardViewModelV2GClosure(
        private val activity: FragmentActivity,
        private val track: TrackParams2,
        private val viewModel: ChatKeyboardViewModelV2,
        private val conversationDetailViewModel: ConversationDetailViewModelV2
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            PageEventSender.send(
                elName = "order",
                eleId = "c12562.d8740",
                pageFinder = PageFinder.via(activity)
            )
            EventSender.send(track, "order")

            // isLoading is cleared in the finally block, so a result that is neither PigeonSuccess
            // nor PigeonError, or an exception thrown by fetchOrderUri, still resets it.
            viewModel.setState { copy(isLoading = true) }
            try {
                val result = viewModel.fetchOrderUri(conversationDetailViewModel.conversationInfo.id)
                // On success, the route carries the conversation id (empty when there is no list
                // item), the shop id and the fetched URI, with the order icon shown.
                if (result is PigeonResult.PigeonSuccess) {
                    SmartRouter.open(
                        activity,
                        ChatPageRouter.buildRoute(
                            track,
                            conversationDetailViewModel.conversationListItem?.conversationId().orEmpty(),
                            shopId = conversationDetailViewModel.shopId,
                            result.value,
                            isShowOrderIcon = true
                        )
                    )
                } else if (result is PigeonResult.PigeonError) {
                    // On error, shows the server message, or the generic try-again string when the
                    // message is null or empty as orDefault treats it.
                    ToastUtils.show(activity, result.message.orDefault(activity.getString(ChatResources.ChatStringKeys.some_wrong_try_again_common)))
                }
            } finally {
                viewModel.setState { copy(isLoading = false) }
            }
        }
    }

    companion object
}
