/*
 * Holds the chat keyboard's state for one conversation screen and turns conversation status, text
 * edits, panel choices and rich images into ChatKeyboardState through setState. The view registers
 * text callbacks that this view model forwards to. The draft kept here is put back into the input
 * box when the status turns Idle or to a ReOpenable handoff. buildToolItems makes one ToolItem per
 * known tool type, then filters and orders them by the scene ids from IPigeonInfoService. Each
 * item's click action runs a companion helper that opens a picker, route or fragment, or launches
 * a task, and picked media or chosen vouchers are sent through the ConversationDetailViewModel
 * passed in.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import android.app.Activity
import android.text.Editable
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import card.CardType
import trackcore.ChainType
import app.chat.ChatToolType
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.keva.Keva
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox.InputBoxState
import com.selralin.seller.business.chatting.conversation_detail.transfer.TransferOperatorFragment
import com.selralin.seller.business.chatting.settings.IMSetting
import com.selralin.seller.business.chatting.voucher.bean.CardParam
import app.pigeon.conversationlist.PigeonServiceHolder
import app.pigeon.conversationlist.PigeonServiceProxy
import brireza.ImageMessage
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import gallery.media.MediaViewerLauncher as IImageviewer
import gallery.media.MediaSelectBuilder
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import rr.MediaSource
import com.bytedance.tts.pigeon.model.ImageMessageExtra as ImageMessageExtra2
import im.message.Result
import pigeon.service.PigeonInfoService as IPigeonInfoService
import pigeon.state.HistoryType
import pigeon.state.PigeonStatus
import recommend.ChatKeyboardPanel
import repository.RepositoryHolder
import repository.viewModelDelegate
import res.AnimResources
import app.ids.IconResources
import app.res.StringResources
import app.tracking.putTrackParamsToFragment
import analytics.events.ButtonClickTracker
import analytics.events.EventBuilder
import tracking.setPageName

class ChatKeyboardViewModel : AssemViewModel<ChatKeyboardState>() {
    /**
     * The Pigeon service proxy holder comes from viewModelDelegate with createBridge as its
     * factory; fetchOrderUri and fetchAfterSalesUri call into it.
     */
    internal val bridge by viewModelDelegate(::createBridge)
    /**
     * Key-value repo that records whether the voucher tool has been clicked: buildToolItems reads
     * it for the badge and openVoucher writes it.
     */
    private val keva = Keva.getRepo("im_keva_repo")
    private var toolIndex: Int = 0
    /**
     * Both text callbacks stay null until the view calls setTextCallbacks, so appendText and
     * invokeDeleteText do nothing before then.
     */
    private var addTextCallback: ((String) -> Unit)? = null
    private var deleteTextCallback: (() -> Unit)? = null

    /**
     * Null until setAfterTextChangedListener runs, so invokeAfterTextChanged is a no-op before
     * that.
     */
    private var afterTextChangedCallback: ((Editable?) -> Unit)? = null
    var panel: ChatKeyboardPanel? = null


    // 未发送的草稿框内容
    private var draft = ""
    private fun createBridge(): RepositoryHolder<PigeonServiceProxy> =
        PigeonServiceHolder()

    fun setTextCallbacks(
        onAddText: (String) -> Unit,
        onDeleteText: () -> Unit,
    ) {
        this.addTextCallback = onAddText
        this.deleteTextCallback = onDeleteText
    }

    fun invokeDeleteText() {
        deleteTextCallback?.invoke()
    }

    override fun q(): ChatKeyboardState = ChatKeyboardState()

    fun setAfterTextChangedListener(afterTextChanged: (Editable?) -> Unit) {
        this.afterTextChangedCallback = afterTextChanged
    }

    /**
     * Replaces the text only while the input box is in ContentState and carries
     * shouldRefreshEditView into the new state; in reset or error states the state is returned
     * unchanged, so clearInput has no effect there either.
     */
    fun setText(text: CharSequence, shouldRefreshEditView: Boolean = true) {
        setState {
            if (inputState is InputBoxState.ContentState) {
                copy(inputState = InputBoxState.ContentState(text, shouldRefreshEditView))
            } else {
                this
            }
        }
    }

    fun invokeAfterTextChanged(text: Editable?) {
        afterTextChangedCallback?.invoke(text)
    }

    fun appendText(append: String) {
        addTextCallback?.invoke(append)
    }

    fun clearInput() {
        setText("")
    }

    /**
     * Only stores the text; updateStatus reads it when the status becomes Idle or a ReOpenable
     * handoff, so the latest draft must be set before that call to be restored.
     */
    fun setDraft(draft: String) {
        this.draft = draft
    }

    /**
     * Maps conversation status to an input box state: Closed leaves the state as is, Idle and
     * ReOpenable restore the draft, an UNASSIGNED handoff resets the box, and OtherServing,
     * Expired and Error switch to an error state.
     */
    fun updateStatus(status: PigeonStatus) {
        when (status) {
            PigeonStatus.Closed -> {
            }

            PigeonStatus.Idle -> {
                updateInputBoxState(InputBoxState.ContentState(draft))
            }

            is PigeonStatus.Handoff -> {
                when (status.historyType) {
                    HistoryType.UNASSIGNED -> {
                        updateInputBoxState(InputBoxState.ResetState)
                    }

                    HistoryType.OtherServing -> {
                        // The handoff's own reason becomes the text of the error state.
                        updateInputBoxState(InputBoxState.ErrorState(status.reason))
                    }

                    HistoryType.Expired -> {
                        // The expired message is a string resource filled with the configured
                        // conversationExpiredTime, resolved through the app context provider's
                        // context.
                        val content = ServiceRegistry.first(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).context.getString(
                            StringResources.im_conv_reopenable_session_with_sla, IMSetting.getIMConfig2().conversationExpiredTime.toString()
                        )
                        updateInputBoxState(InputBoxState.ErrorState(content))
                    }

                    HistoryType.ReOpenable -> {
                        updateInputBoxState(InputBoxState.ContentState(draft))
                    }
                }
            }

            is PigeonStatus.Error -> {
                updateInputBoxState(InputBoxState.ErrorState(""))
            }
        }
    }

    /** The unassigned conversation was assigned to this seller: the input box opens, with the draft, as in one they serve. */
    fun loadAssignedConversation() {
        updateStatus(PigeonStatus.Idle)
    }

    fun updateInputShowStatus(inputShowStatus: InputShowStatus) {
        setState {
            copy(inputShowStatus = inputShowStatus)
        }
    }

    fun updateInputBoxState(state: InputBoxState) {
        setState { copy(inputState = state) }
    }

    fun setToolIndex(index: Int) {
        toolIndex = index
    }

    fun updateTargetPanel(targetPanel: Panel?) {
        setState {
            // selecting the panel that is already open switches back to the keyboard
            if (targetPanel != null && targetPanel == this.panel) {
                copy(panel = Panel.KEYBOARD)
            } else {
                copy(panel = targetPanel)
            }
        }
    }

    fun updateRichImages(richImages: List<ImageMessage>?) {
        setState { copy(richImages = richImages) }
    }

    /**
     * Runs the bridge's inviteReview for the order on the IO dispatcher and hands back its Result,
     * so callers must be inside a coroutine.
     */
    suspend fun fetchOrderUri(orderId: String): Result<String?> = withContext(ExecutorDispatchers.ioDispatcher) {
        bridge.get().inviteReview(orderId)
    }

    /**
     * Same pattern as fetchOrderUri, but it calls fetchCustomerUid on the bridge.
     */
    suspend fun fetchAfterSalesUri(orderId: String): Result<String?> = withContext(ExecutorDispatchers.ioDispatcher) {
        bridge.get().fetchCustomerUid(orderId)
    }

    /**
     * Opens the image viewer over every rich image URL, starting at the tapped one, with download
     * allowed. With a null activity, no images or a URL not in the list, it returns without
     * opening anything. For URLs [a, b, c] and url b, the viewer starts at position 1.
     */
    fun previewRichImage(url: String, activity: Activity?) {
        activity ?: return
        val list = z().richImages?.map { it.url } ?: emptyList()
        val index = list.indexOf(url)
        if (list.isEmpty() || index < 0 || index >= list.size) return
        ServiceRegistry.first(
            IImageviewer::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IImageviewer"
        ).start(
            activity = activity,
            uris = list,
            startPosition = index,
            canDownload = true,
            openSource = "IM_RICH"
        )
    }

    /**
     * Drops every image with this URL. A null list stays null, while removing the last image
     * leaves an empty list rather than null.
     */
    fun removeRichImage(url: String) {
        val list = z().richImages?.filter { it.url != url }
        updateRichImages(list)
    }

    /**
     * Returns to the normal show status and drops all rich images; the input box text and the open
     * panel are left unchanged.
     */
    fun resetInputState() {
        updateInputShowStatus(InputShowStatus.NORMAL)
        updateRichImages(null)
    }

    /**
     * Builds the toolbar items keyed by ChatToolType code. The returned list follows the order of
     * supportedSceneIds and skips ids with no entry, so a tool appears only if its scene is
     * supported. For scene ids [VIDEO, TRANSFER] with isSingleOperator true, only the video item
     * is returned.
     */
    fun buildToolItems(
        context: FragmentActivity,
        isHistoryMessageList: Boolean,
        isSingleOperator: Boolean,
        trackNode: ChainType,
        detailViewModel: ConversationDetailViewModel,
    ): List<ToolItem> {
        val allTools = mutableMapOf<Int, ToolItem>()
        allTools[ChatToolType.IMAGE.code] = ToolItem(
            IconResources.ic_img_tool_selector,
            context.getString(StringResources.im_keyboard_pick_image),
            clickAction = { openImage(context, trackNode, this, detailViewModel) }
        )

        allTools[ChatToolType.VIDEO.code] = ToolItem(
            IconResources.ic_video_tool_selector,
            context.getString(StringResources.im_kb_video_title),
            clickAction = { openVideo(context, trackNode, this, detailViewModel) }
        )

        allTools[ChatToolType.CAMERA.code] = ToolItem(
            IconResources.ic_camera_tool_selector,
            context.getString(StringResources.im_keyboard_camera),
            clickAction = { openCamera(context, trackNode, this, detailViewModel) }
        )

        allTools[ChatToolType.ORDER_HISTORY.code] = ToolItem(
            IconResources.im_ic_chat_tool_order_history,
            context.getString(StringResources.im_keyboard_recommend_order_history),
            clickAction = { openOrderHistory(context, trackNode, this, detailViewModel) }
        )

        allTools[ChatToolType.PRODUCT.code] = ToolItem(
            IconResources.im_ic_chat_tool_product,
            context.getString(StringResources.im_kb_product_title),
            clickAction = { openProduct(this, context, trackNode, detailViewModel) }
        )

        allTools[ChatToolType.TRANSFER.code] = ToolItem(
            IconResources.ic_transfer_tool_selector,
            context.getString(StringResources.im_cs_transfer_button_description),
            clickAction = { openTransfer(context, trackNode, this) }
        )

        // The badge shows until the voucher tool has been clicked once, because openVoucher stores
        // false under this key. When nothing is stored yet, it defaults to true.
        allTools[ChatToolType.VOUCHER.code] = ToolItem(
            IconResources.ic_voucher_tool_selector,
            context.getString(StringResources.im_title_voucher_create),
            keva.getBoolean(SHOW_VOUCHER_TOOL_KEY, true),
            clickAction = { openVoucher(context, trackNode, this, detailViewModel) }
        )

        allTools[ChatToolType.AFTER_SALES.code] = ToolItem(
            IconResources.after_sales_tool_check,
            context.getString(StringResources.im_aftersale_tool),
            clickAction = { openAfterSales(context, trackNode, this, detailViewModel) }
        )
        // Transfer is not offered in the history message list or for a single operator, and either
        // flag alone removes it.
        if (isHistoryMessageList) {
            allTools.remove(ChatToolType.TRANSFER.code)
        }
        if (isSingleOperator) {
            allTools.remove(ChatToolType.TRANSFER.code)
        }
        // filter
        val scenes = ServiceRegistry.first(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).supportedSceneIds
        return scenes.mapNotNull { allTools[it] }
    }

    /**
     * Adds TransferOperatorFragment over the activity's content view with panel animations for
     * enter, exit and pop, and puts it on the back stack so back closes it.
     * commitAllowingStateLoss lets the commit go through even after the activity's state has been
     * saved.
     */
    private fun openTransferPanel(activity: FragmentActivity, trackNode: ChainType) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction
            .setCustomAnimations(
                AnimResources.panel_enter,
                AnimResources.panel_exit,
                AnimResources.panel_enter,
                AnimResources.panel_exit
            )
            .add(android.R.id.content, TransferOperatorFragment().putTrackParamsToFragment(trackNode))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Picker used by openCamera: no crop, at most one video, and the result reported through
     * ImageSelectionCallback.
     */
    private fun pickSingleImage(context: FragmentActivity, onSelectResult: (List<MediaSource.Image>) -> Unit) {
        val builder = MediaSelectBuilder()
        builder.bizTag = "im"
        builder.maxVideoCount = 1
        builder.isShowCrop = false
        builder.mMediaSelectListener = ImageSelectionCallback(onSelectResult)
        builder.launch(context)
    }

    /**
     * Picker used by openImage: up to 9 items, at most 2 videos, originals allowed, no crop or
     * preview, and the result reported through SilentImageSelectionCallback.
     */
    private fun pickMultipleImages(context: FragmentActivity, onSelectResult: (List<MediaSource.Image>) -> Unit) {
        val builder = MediaSelectBuilder()
        builder.isShowCrop = false
        builder.enableOriginal = true
        builder.selectCount = 9
        builder.isShowPreview = false
        builder.maxVideoCount = 2
        builder.bizTag = "im"
        builder.mMediaSelectListener = SilentImageSelectionCallback(onSelectResult)
        builder.launch(context)
    }

    /**
     * Sends a start event stamped with the current time and passes the same timestamp to
     * VideoSelectionCallback. The picker then allows up to 9 items with at most 3 videos, without
     * compression and with upload scene im.
     */
    private fun pickVideos(context: FragmentActivity, onSelectResult: (List<MediaSource.Video>) -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        val event = EventBuilder("rd_im_video_selection")
        event.put("event", "start")
        event.put("start_time", currentTimeMillis)
        event.send()
        val builder = MediaSelectBuilder()
        builder.bizTag = "im"
        builder.isShowCrop = false
        builder.enableOriginal = false
        builder.selectCount = 9
        // 50 MB
        builder.timeLimit = 52428800L
        builder.isShowPreview = false
        builder.maxVideoCount = 3
        builder.uploadScene = "im"
        builder.enableCompress = false
        builder.mMediaSelectListener = VideoSelectionCallback(currentTimeMillis, onSelectResult)
        builder.launch(context)
    }

    /**
     * One toolbar entry: an icon resource, a label, whether a badge shows, and the action run on
     * click.
     */
    data class ToolItem(
        @DrawableRes val icon: Int,
        val text: String,
        val badge: Boolean = false,
        val clickAction: () -> Unit,
    )

    /**
     * The helpers below are the click actions built in buildToolItems. Those for image, video,
     * camera, transfer and voucher report a button click and set the track node's page name first.
     * The order history, product and after-sales helpers only launch a task.
     */
    companion object {
        private const val SHOW_VOUCHER_TOOL_KEY = "click_voucher_tool"
        /**
         * Request code passed when opening the voucher route, and the result code that marks a
         * chosen voucher in its callback.
         */
        private val voucherResult = 1023
        private val voucherReturn = 1024

        private fun openImage(
            context: FragmentActivity,
            trackNode: ChainType,
            viewModel: ChatKeyboardViewModel,
            bindingViewModel: ConversationDetailViewModel
        ) {
            ButtonClickTracker.reportClick("image", "c12562.d60542", PageFinder.via(context))
            trackNode.setPageName("image")
            // Picked images are sent by SendImagesTask on the calc dispatcher. The isActive check
            // only reports through Ensure, and the launch runs after it either way.
            viewModel.pickMultipleImages(context) { imageMessages ->
                if (!viewModel.r().isActive) {
                    Ensure.ensureNotReachHere("send image, but activity is destroyed")
                }
                viewModel.r().launch(
                    ExecutorDispatchers.calcDispatcher,
                    block = SendImagesTask(bindingViewModel, imageMessages)
                )

            }
        }

        private fun openVideo(
            context: FragmentActivity,
            trackNode: ChainType,
            viewModel: ChatKeyboardViewModel,
            bindingViewModel: ConversationDetailViewModel
        ) {
            ButtonClickTracker.reportClick("video", "c12562.d4638", PageFinder.via(context))
            trackNode.setPageName("video")
            // Picked videos are handed to SendVideosTask, launched on the calc dispatcher.
            viewModel.pickVideos(context) { videoMessages ->
                viewModel.r().launch(
                    ExecutorDispatchers.calcDispatcher,
                    block = SendVideosTask(bindingViewModel, videoMessages)
                )
            }
        }

        private fun openCamera(
            context: FragmentActivity,
            trackNode: ChainType,
            viewModel: ChatKeyboardViewModel,
            bindingViewModel: ConversationDetailViewModel
        ) {
            ButtonClickTracker.reportClick("camera", "c12562.d58515", PageFinder.via(context))
            trackNode.setPageName("camera")
            viewModel.pickSingleImage(context) { imageMessages ->
                val imageMessage = imageMessages.map {
                    ImageMessageExtra2("file://" + it.localPath, it.height, it.width)
                }
                bindingViewModel.sendMessages(imageMessage)
            }
        }

        private fun openOrderHistory(
            context: FragmentActivity,
            trackNode: ChainType,
            viewModel: ChatKeyboardViewModel,
            bindingViewModel: ConversationDetailViewModel
        ) {
            // All of the order history work happens in OrderToolClickTask, launched on the main
            // dispatcher with both view models.
            viewModel.r().launch(
                ExecutorDispatchers.mainDispatcher,
                block = OrderToolClickTask(context, trackNode, viewModel, bindingViewModel)
            )
        }

        private fun openProduct(
            viewModel: ChatKeyboardViewModel,
            context: FragmentActivity,
            trackNode: ChainType,
            bindingViewModel: ConversationDetailViewModel
        ) {
            // Product selection runs in ProductToolClickTask on the main dispatcher; this keyboard
            // view model is not passed to it.
            viewModel.r().launch(
                ExecutorDispatchers.mainDispatcher,
                block = ProductToolClickTask(context, trackNode, bindingViewModel)
            )
        }

        private fun openTransfer(context: FragmentActivity, trackNode: ChainType, viewModel: ChatKeyboardViewModel) {
            ButtonClickTracker.reportClick("transfer", "c12562.d705273", PageFinder.via(context))
            trackNode.setPageName("transfer")
            // The transfer panel is opened with the same track node, so it carries the tracking
            // params.
            viewModel.openTransferPanel(context, trackNode)
        }

        // 上报 button_click ，点击类型为Voucher
        private fun openVoucher(
            context: FragmentActivity,
            trackNode: ChainType,
            viewModel: ChatKeyboardViewModel,
            bindingViewModel: ConversationDetailViewModel
        ) {
            ButtonClickTracker.reportClick("voucher", "c12562.d4014", PageFinder.via(context))
            trackNode.setPageName("voucher")
            // Storing false turns off the voucher badge the next time buildToolItems runs.
            viewModel.keva.storeBoolean(SHOW_VOUCHER_TOOL_KEY, false)
            // Captures the conversation instance before routing, so a voucher picked after the
            // user has moved to another conversation is not sent into it.
            val currentSessionId = bindingViewModel.instanceId
            SmartRouter.buildRoute(context, "ttseller://im/voucher/list")
                .withParam("im_buyer_id", bindingViewModel.uiConversation2?.pigeonUid)
                .open(voucherResult) { _, resultCode, data ->
                    if (resultCode == voucherReturn) {
                        // A voucher card is sent only when the result carries a batch id and the
                        // instance id still matches the one captured before routing. The batch id
                        // is wrapped in CardParam JSON, with the voucher card type code as the
                        // card type.
                        val batchId = data.getStringExtra("voucher_batch_id")
                        if (batchId != null && bindingViewModel.instanceId == currentSessionId) {
                            bindingViewModel.sendCardWithParams(
                                CardType.VOUCHER_CARD.code.toString(),
                                CardParam(batchId).toJson(),
                                "im_voucher_workbench_placeholder_voucher_card"
                            )
                        }
                    }
                }
        }

        private fun openAfterSales(
            context: FragmentActivity,
            trackNode: ChainType,
            viewModel: ChatKeyboardViewModel,
            bindingViewModel: ConversationDetailViewModel
        ) {
            // After-sales work runs in AfterSalesToolClickTask on the main dispatcher, which
            // receives the track node, both view models and the activity.
            viewModel.r().launch(
                ExecutorDispatchers.mainDispatcher,
                block = AfterSalesToolClickTask(trackNode, viewModel, bindingViewModel, context)
            )
        }
    }
}
