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

class ChatKeyboardViewModelV2 {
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
            // Each action logs the page event and then the track event before opening anything, so
            // both are sent even if the picker is cancelled.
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
                // Mapping and the list update run on the IO dispatcher, not on the picker
                // callback's thread.
                viewModel.scope.launch(DispatcherProvider.io()) {
                    val imageList = medias.map {
                        // The constructor takes height before width; video content below uses
                        // named width and height instead.
                        ImageAttachment("file://${it.path}", it.height, it.width)
                    }
                    conversationDetailViewModel.updateImageList(imageList)
                }
            }
        }
    }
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
                    val imageList = medias.map { item ->
                        PigeonVideoContent(
                            url = "file://${item.path}",
                            width = item.width,
                            height = item.height,
                            // whole seconds, rounded up
                            duration = ceil(item.durationMs/1000f).toInt()
                        )
                    }
                    // Videos go through the same updateImageList as images, so the list receives
                    // PigeonVideoContent items as well as ImageAttachment.
                    conversationDetailViewModel.updateImageList(imageList)
                }
            }
        }
    }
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
            // Unlike the gallery pickers, the camera result is mapped and applied directly in the
            // callback, with no coroutine or scope check.
            viewModel.pickSingleImageOf(activity) { medias ->
                val imageList = medias.map {
                    ImageAttachment("file://${it.path}", it.height, it.width)
                }
                conversationDetailViewModel.updateImageList(imageList)
            }
        }
    }

    class ChatKeyboardViewModelV2GClosure(
        private val activity: FragmentActivity,
        private val track: TrackParams2,
        private val viewModel: ChatKeyboardViewModelV2,
        private val conversationDetailViewModel: ConversationDetailViewModelV2
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope argument is not used; work runs in the caller's coroutine.
         */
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
                // The id passed here is conversationInfo.id, while the route below takes
                // conversationListItem's conversationId(), which falls back to an empty string when
                // the item is null.
                val result = viewModel.fetchOrderUri(conversationDetailViewModel.conversationInfo.id)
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
                    // A null message from the error falls back to the generic try-again string.
                    ToastUtils.show(activity, result.message.orDefault(activity.getString(ChatResources.ChatStringKeys.some_wrong_try_again_common)))
                }
            } finally {
                viewModel.setState { copy(isLoading = false) }
            }
        }
    }
}
