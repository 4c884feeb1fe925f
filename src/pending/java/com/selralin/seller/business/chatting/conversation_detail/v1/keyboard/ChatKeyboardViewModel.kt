/*
 * Backs the chat input area of a conversation detail screen: it turns page and assignment status
 * into an input-box state, keeps the list of pending images, relays text edits to callbacks the
 * view registers, and builds the toolbar entries. State changes go through reducer objects handed
 * to reduceState or reduceStateImmediately, so the UI reads results from KeyboardState rather than
 * from fields here. The dispatch methods do nothing until the matching setter has stored a
 * callback. Gallery pickers, the image viewer and the transfer screen open on a FragmentActivity
 * the caller supplies. buildToolItems orders its result by the tool types a registry service
 * returns.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import android.app.Activity
import android.text.Editable
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.store.AssemStore
import com.bytedance.assem.arch.store.composeStateHolder
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.gallery.service.GalleryBuilder
import gallery.media.MediaViewerLauncher as IImageviewer
import com.bytedance.i18n.magellan.business.gallery.service.bean.GalleryResult
import com.bytedance.i18n.magellan.business.gallery.service.bean.GalleryScene
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dispatchers.AppDispatchers
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.event_sender.ext.withTrackParams
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.keva.Keva
import com.alvabex.lib.track.TrackParams2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailListener
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox.InputBoxState
import com.selralin.seller.business.chatting.conversation_detail.v1.transfer.TransferOperatorFragment
import com.selralin.seller.business.chatting.conversation_list.store.ChatSessionState
import com.selralin.seller.business.chatting.settings.IMSetting
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.selralin.seller.business.pigeon.service.assistant.assistantTypeName
import com.selralin.seller.business.pigeon.service.model.AssignStatus
import com.selralin.seller.business.pigeon.service.model.PageStatus
import com.selralin.seller.business.pigeon.service.model.PigeonResult
import brireza.ImageMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatKeyboardViewModel : AssemViewModel<KeyboardState>() {

    companion object

    override fun defaultState(): KeyboardState = KeyboardState()

    /**
     * One toolbar entry: an icon resource, a label, whether to show a badge (false unless given),
     * and the action run on tap.
     */
    data class ToolItem(
        val icon: Int,
        val text: String,
        val badge: Boolean = false,
        val clickAction: () -> Unit
    )

    // 创建本地K-V缓存库
    private val keva = Keva.getRepo("im_keva_repo")

    // 用于记录keyboard高度
    private var keyboardHeight = 0

    // 当前 conversation detail 页面的listener
    private var detailListener: ConversationDetailListener? = null

    /**
     * Only read here, by setInputStatus, which seeds an enabled input box with it; nothing in this
     * class writes it, so callers must keep it current with the draft.
     */
    var inputText: String = ""

    /**
     * These three callbacks stay null until setOnAddTextListener or setAfterTextChangedListener
     * stores them; the dispatch methods skip the call while they are null.
     */
    private var onDeleteText: (()-> Unit)? = null
    private var onAddText: ((String) -> Unit)? = null
    private var afterTextChanged: ((Editable?) ->Unit)? = null

    /**
     * Session-level store holder, built from a default ChatSessionState; fetchOrderUri reaches the
     * order request through its store.
     */
    internal val stateHolder: AssemStore<ChatSessionState> by composeStateHolder { ChatSessionState() }

    /**
     * Exposes the same repo that buildToolItems reads for the voucher badge flag.
     */
    fun getRepo(): Keva = keva

    fun setKeyboardHeight(keyboardHeight: Int) {
        this.keyboardHeight = keyboardHeight
    }

    fun setDetailListener(detailListener: ConversationDetailListener?) {
        this.detailListener = detailListener
    }

    fun getDetailListener() = detailListener

    /**
     * Suspends and runs the store request on the IO dispatcher, so it must be called from a
     * coroutine; the result comes back wrapped in PigeonResult.
     */
    suspend fun fetchOrderUri(conversationId: String?): PigeonResult<String> = withContext(AppDispatchers.IO) {
        return@withContext stateHolder.getStore().fetchOrderUrl(conversationId)
    }

    fun setInputBox(state: InputBoxState) {
        reduceState(SetInputBoxState(state))
    }

    /**
     * Applied with reduceStateImmediately, like setInputShowStatus, while the box and image list
     * use the queued reduceState; clear defaults to true.
     */
    fun setInputText(text: CharSequence, clear: Boolean = true) {
        reduceStateImmediately(SetInputTextState(text, clear))
    }

    fun setImageList(newImages: List<ImageMessage>?) {
        reduceState(SetImageListState(newImages))
    }

    fun setInputShowStatus(inputShowStatus: InputShowStatus) {
        reduceStateImmediately(SetKeyboardStateReducer(inputShowStatus))
    }

    /**
     * Two separate reductions: the status change is applied immediately, while clearing the images
     * goes through the queued reduceState.
     */
    fun resetInputState() {
        setInputShowStatus(InputShowStatus.NORMAL)
        setImageList(null)
    }

    /**
     * Shows the pending images in the viewer, opened at the tapped one: for images with uris [a,
     * b, c] and url b, the viewer opens at index 1.
     */
    fun openImagePreview(url: String, activity: Activity?) {
        val currUrl = url
        if (activity == null) return
        val imgList: List<String> = state.imageList?.map { it.uri } ?: listOf()
        val index = imgList.indexOf(currUrl)
        // Returns silently when there is no activity, no images, or the url is not among the
        // current uris (indexOf gives -1).
        if (imgList.isEmpty() || index < 0 || index >= imgList.size) return

        // The viewer service is looked up by class and key string, then given the uri list and the
        // start index along with fixed flags and the IM_RICH scene name.
        ServiceLocator.get(
            IImageviewer::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IImageviewer"
        ).openImageViewer(
            activity,
            imgList,
            null,
            index,
            true,
            true,
            GalleryScene.IM_RICH.name
        )
    }


    /**
     * Drops every entry whose uri equals url, duplicates included: [a, b, a] with url a leaves
     * [b]. A null list stays null.
     */
    fun removeImage(url: String) {
        val newImages: List<ImageMessage>? = state.imageList?.filter { url != it.uri }
        setImageList(newImages)
    }


    /**
     * 设置文本变化的监听器
     */
    fun setOnAddTextListener(onAddText: (String) -> Unit, onDeleteText: ()->Unit) {
        this.onAddText = onAddText
        this.onDeleteText = onDeleteText
    }

    /**
     * 设置文本变化的监听器
     */
    fun setAfterTextChangedListener(afterTextChanged: (Editable?) -> Unit) {
        this.afterTextChanged = afterTextChanged
    }

    fun dispatchDeleteText() {
        onDeleteText?.invoke()
    }

    fun dispatchAddText(append: String) {
        onAddText?.invoke(append)
    }

    fun dispatchAfterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }

    /**
     * Goes through setInputText, so clear takes its default of true.
     */
    fun clearInput() {
        setInputText("")
    }

    /**
     * Maps page status to the input box. LOADING keeps the box enabled with the current draft
     * text, ERROR disables it with an empty message, and IDLE changes nothing.
     */
    fun setInputStatus(status: PageStatus) {
        when (status) {
            PageStatus.LOADING -> {
                setInputBox(InputBoxState.Enabled(inputText))
            }
            is PageStatus.SUCCESS -> {
                // Assign statuses not listed below fall through to the empty else branch and leave
                // the box as it is.
                when (status.assignStatus) {
                    AssignStatus.ReOpenable -> {
                        setInputBox(InputBoxState.Enabled(inputText))
                    }

                    AssignStatus.OtherServing -> {
                        // The disabled box shows the name carried by the status.
                        val message = status.otherServerName
                        setInputBox(InputBoxState.Disabled(message))
                    }

                    AssignStatus.Expired -> {
                        // The expiry hint is a string resource formatted with the configured
                        // session expiry time, turned into text by toString.
                        val message: String = ServiceLocator.get(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(
                            R.string.im_conversation_expired_hint,
                            IMSetting.getInstance().sessionExpiredTime.toString()
                        )
                        setInputBox(InputBoxState.Disabled(message))
                    }

                    AssignStatus.UNASSIGNED -> {
                        setInputBox(InputBoxState.Unassigned)
                    }

                    else -> {}
                }
            }
            is PageStatus.ERROR -> {
                setInputBox(InputBoxState.Disabled(""))
            }
            PageStatus.IDLE -> {}
        }
    }

    /**
     * The listener reaches the state through the ToggleKeyboardTypeState reducer, not a field.
     */
    fun setPanelListener(listener: KeyboardPanelListener?) {
        reduceState(ToggleKeyboardTypeState(listener))
    }

    /**
     * Adds a TransferOperatorFragment that carries trackNode over the activity content view, with
     * the same slide animations for enter and pop. Adding it to the back stack lets Back remove
     * it, and commitAllowingStateLoss lets the commit run even after the activity has saved its
     * state.
     */
    internal fun openCameraAndTransfer(activity: FragmentActivity, trackNode: TrackParams2) {
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_right_to_left,
                R.anim.exit_right_to_left,
                R.anim.enter_right_to_left,
                R.anim.exit_right_to_left
            )
            .add(
                android.R.id.content,
                TransferOperatorFragment().withTrackParams(trackNode)
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the gallery from the im source with cropping off and mediaType(1); pickVideos uses 2
     * and selectVideo uses 3. Selected media reach the callback through ImageListCallback.
     */
    internal fun pickImages(
        activity: FragmentActivity,
        callback: (List<GalleryResult.GalleryMedia>) -> Unit
    ) {
        GalleryBuilder().apply {
            source("im")
            mediaType(1)
            enableCrop(false)
            mediaSelectionListener(ImageListCallback(callback))
            create(activity)
        }
    }

    /**
     * Same gallery builder with zoom on, 9 columns and no count. Results go through
     * ImageListCallbackNoOp instead of ImageListCallback.
     */
    internal fun pickVideos(activity: FragmentActivity, callback: (List<GalleryResult.GalleryMedia>) -> Unit) {
        GalleryBuilder().apply {
            enableCrop(false)
            supportZoomer(true)
            numColumns(9)
            showCount(false)
            mediaType(2)
            source("im")
            mediaSelectionListener(ImageListCallbackNoOp(callback))
            create(activity)
        }
    }

    /**
     * The same startTime goes into the "start" event and into VideoSelectionCallback, so later
     * reports can be measured from the moment the picker opened.
     */
    internal fun selectVideo(activity: FragmentActivity, callback: (List<GalleryResult.GalleryVideo>) -> Unit) {
        val startTime = System.currentTimeMillis()
        // 客户选择视频事件埋点
        EventBuilder("rd_im_video_selection").apply {
            put("event", "start")
            put("start_time", startTime)
            send()
        }
        GalleryBuilder().apply {
            source("im")
            enableCrop(false)
            supportZoomer(false)
            numColumns(9)
            // 30 * 1024 * 1024L evaluates to 31,457,280; the L suffix keeps the product a Long.
            limit(30 * 1024 * 1024L)
            showCount(false)
            mediaType(3)
            stat("im")
            setOptVideo(false)
            mediaSelectionListener(VideoSelectionCallback(startTime, callback))
            create(activity)
        }
    }

    /**
     * @param context 提供了fragmentManager给转单fragment使用
     */
    fun buildToolItems(
        context: FragmentActivity,
        isAssignedOther: Boolean,
        isReOpen: Boolean,
        trackNode: TrackParams2,
        detailViewModel: ConversationDetailViewModel
    ): List<ToolItem> {
        // Holds every candidate entry keyed by its assistantTypeName value; the two removals below
        // and the service's type list decide which entries survive and in what order.
        val map = mutableMapOf(
            assistantTypeName.IMAGE.value to
                ToolItem(
                    R.drawable.keyboard_feature_image,
                    context.getString(R.string.im_chat_toolbar_image),
                    clickAction = SendImageAction(trackNode, this, context, detailViewModel)
                ),
            assistantTypeName.VIDEO.value to
                ToolItem(
                    R.drawable.keyboard_feature_video,
                    context.getString(R.string.im_send_video_icon_name_mobile),
                    clickAction = SendVideoAction(trackNode, this, context, detailViewModel)
                ),
            assistantTypeName.CAMERA.value to
                ToolItem(
                    R.drawable.keyboard_feature_camera,
                    context.getString(R.string.im_chat_toolbar_camera),
                    clickAction = OpenCameraAction(trackNode, this, context, detailViewModel)
                ),
            assistantTypeName.ORDER_HISTORY.value to
                ToolItem(
                    R.drawable.keyboard_feature_order,
                    context.getString(R.string.im_chat_toolbar_order_history)
                ) {
                    // Order history and product entries start their work in viewModelScope on the
                    // Default dispatcher. That work is cancelled with the view model, not with the
                    // tapped view.
                    viewModelScope.launch(
                        AppDispatchers.Default,
                        block = SendOrderCoroutine(
                            trackNode,
                            this@ChatKeyboardViewModel,
                            detailViewModel,
                            context
                        )
                    )
                    return@ToolItem
                },
            assistantTypeName.PRODUCT.value to
                ToolItem(
                    R.drawable.keyboard_feature_product,
                    context.getString(R.string.im_product_desktop_title)
                ) {
                    viewModelScope.launch(
                        AppDispatchers.Default,
                        block = SendProductCoroutine(trackNode, context, detailViewModel)
                    )
                    return@ToolItem
                },
            assistantTypeName.TRANSFER.value to
                ToolItem(
                    R.drawable.transfer2op_transfer2op,
                    context.getString(R.string.im_chat_toolbar_transfer),
                    clickAction = TransferClickHandler(trackNode, this, context)
                ),
            assistantTypeName.VOUCHER.value to
                ToolItem(
                    R.drawable.keyboard_feature_vocher,
                    context.getString(R.string.im_workbench_title_voucher),
                    getRepo().getBoolean("click_voucher_tool", true),
                    VoucherClickHandler(trackNode, this, detailViewModel, context)
                )
        )
        // Either flag alone removes the transfer entry; both checks remove the same key, so having
        // both set is harmless.
        if (isAssignedOther) {
            map.remove(assistantTypeName.TRANSFER.value)
        }
        if (isReOpen) {
            map.remove(assistantTypeName.TRANSFER.value)
        }
        // Output order follows getToolTypes: types with no map entry are dropped, and a repeated
        // type yields its item twice. For example, [VIDEO, TRANSFER, UNKNOWN] with isReOpen true
        // gives just the video item.
        return ServiceLocator.get(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).getToolTypes().mapNotNull { map[it] }
    }


}
