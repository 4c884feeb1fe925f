package com.selralin.seller.view

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.btm.api.model.PageFinder
import assem.viewmodel.AsyncResult as Async
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.fadeIn
import com.bytedance.i18n.android.magellan.mux.tools.hideAnimated
import com.bytedance.i18n.android.magellan.mux.tools.showAnimated
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterTemplatePlayerCoverBinding
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.TkVideoTemplateListItemBinding
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.R as KsR
import com.ss.android.ugc.playerkit.model.ImageModel
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.math.roundToInt
import res.DrawableResources
import app.res.StringResources
import seller.data.livestream.TemplateDetailData
import app.state2.TemplateVideoState
import tracker.TrackParamsSource
import tracker.bindTrackParams
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import tracking.sendClickEvent
import tracking.sendShowEvent
import tracking.trackPopupShow
import text.util.intOrDefault

/**
 * Cover layer over the template video player: favorite, remakes list, use-template and back actions.
 */
internal class VideoPlayerCoverAssem(
    internal val args: VideoPlayArgs
) : MagellanAssem<VideoCenterTemplatePlayerCoverBinding, VideoPlayArgs>(
    clazz = VideoCenterTemplatePlayerCoverBinding::class.java,
    arguments = args
) {

    internal val viewModel:TemplateVideoViewModel by mvRxViewModelLazy()

    internal lateinit var binding: VideoCenterTemplatePlayerCoverBinding

    // Set once the user accepted the legal notice shown before using a template
    internal var allowCCPolicy: Boolean = false

    override fun onBindingCreated(vb: VideoCenterTemplatePlayerCoverBinding) {
        binding = vb
        mvWatchAsync(
            viewModel, TemplateDetailDataProperty,
            onFail = { e: Throwable -> handleTemplateDetailFailed(e) },
            onLoading = { _: Async<TemplateDetailData> -> handleTemplateDetailLoading() },
            onSuccess = { d: TemplateDetailData -> handleTemplateDetailData(d) },
        )
        mvWatchAsync(
            viewModel, FavorProperty,
            onFail = { e: Throwable -> handleUpdateFavorFailed(e) },
        )

        // Debounce windows are in milliseconds. Use-template and related cells use 400 ms, and the
        // other actions use 800 ms.
        vb.favorContainer.setOnDebouncedClickListener(FavorClickListener(800, this))
        vb.backContainer.setOnDebouncedClickListener(BackClickListener(800, this))
        vb.useTemplate.setOnDebouncedClickListener(UseTemplateClickListener(400, this))
        vb.templateDetailRemake.setOnDebouncedClickListener(RemakeClickListener(800, this))
        vb.relateVideoListClose.setOnDebouncedClickListener(RelatedListCloseClickListener(800, this))
        // Setting a no-op listener makes the list consume taps, so they do not fall through to the
        // views under it.
        vb.relateVideoList.setOnDebouncedClickListener(EmptyClickListener(800))
    }

    private fun handleUpdateFavorFailed(e: Throwable?) {

    }

    private fun handleTemplateDetailLoading() {

    }

    private fun handleTemplateDetailFailed(e: Throwable) {

    }

    private fun handleTemplateDetailData(templateDetailData: TemplateDetailData) {

    }


    /**
     * Property reference that mvWatchAsync uses to observe templateDetailData. get casts the
     * receiver, so it must only be given a TemplateVideoState.
     */
    private object TemplateDetailDataProperty : PropertyReference1Impl(
        TemplateVideoState::class.java,
        "templateDetailData",
        "getTemplateDetailData()Lcom/bytedance/assem/arch/extensions/Async;",
        0
    ) {
        override fun get(receiver: Any?): Any? {
            return (receiver as TemplateVideoState).templateDetailData
        }
    }


    /**
     * Property reference for the favor state. Only failures are observed for it.
     */
    private object FavorProperty : PropertyReference1Impl(
        TemplateVideoState::class.java,
        "favor",
        "getFavor()Lcom/selralin/seller/vm/FavorState;",
        0
    ) {
        override fun get(receiver: Any?): Any? {
            return (receiver as TemplateVideoState).favor
        }
    }


    private object RemakesPopupTracker : TrackParamsSource {
        override fun consume(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_remakes_popup")
        }
    }


    private object LegalNoticePopupTracker : (TrackParams) -> Unit {
        override fun invoke(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_legal_notice")
        }
    }


    private object AllowLegalNoticeTracker : (TrackParams) -> Unit {
        override fun invoke(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_legal_notice")
        }
    }


    private object DenyLegalNoticeTracker : (TrackParams) -> Unit {
        override fun invoke(trackParams: TrackParams) {
            trackParams.put("popup_name", "svc_template_detail_legal_notice")
        }
    }


    private class RelatedListCloseClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            mAssem.binding.relateVideoListClose.sendShowEvent("close")
            mAssem.binding.relateVideoList.hideAnimated()
            mAssem.binding.templateDetail.showAnimated()
        }
    }


    private class RemakeClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            mAssem.binding.templateDetailRemake.sendClickEvent("remakes", "c2192.d37061", PageFinder.via(mAssem.containerView))
            mAssem.binding.relateVideoList.trackPopupShow("popup", RelatedListPopupTracker)
            // A null detail, a null list or an empty list all give a size that goes through
            // intOrDefault. The list only opens when that size is above zero. The remakes click
            // and popup-show events are still sent in every case.
            val size = mAssem.viewModel.state.templateDetailData()?.relatedVideos?.size
            if (size.intOrDefault() > 0) {
                mAssem.binding.relateVideoList.fadeIn(600)
                mAssem.binding.templateDetail.hideAnimated()
            }
        }
    }


    private class FavorClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            if (mAssem.viewModel.state.templateDetailData() != null) {
                // 数据存在的情况才回传服务
                mAssem.viewModel.updateFavor(!mAssem.viewModel.state.favor.isFavor, mAssem.args.templateId)
            }
            // The event name is picked from isFavor as read right after the update call. This runs
            // whether or not detail data was loaded, so the tracking event fires even when no
            // favor change was sent.
            if (mAssem.viewModel.state.favor.isFavor) {
                mAssem.binding.useTemplate.sendShowEvent("cancel_favorite")
            } else {
                mAssem.binding.useTemplate.sendShowEvent("add_to_favorite")
            }
        }
    }


    private class BackClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            // Walks the ContextWrapper chain until it finds an AppCompatActivity. It stops at the
            // first context that is not a wrapper. If no activity is found, the back click does
            // nothing.
            var context: Context? = mAssem.context
            var activity: ComponentActivity? = null
            while (context != null) {
                if (context is AppCompatActivity) {
                    activity = context
                    break
                }
                if (context !is ContextWrapper) {
                    break
                }
                context = context.baseContext
            }
            activity?.onBackPressed()
        }
    }


    private class UseTemplateClickListener(
        delayMs: Long,
        private val mAssem: VideoPlayerCoverAssem
    ) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
            val view = v ?: return
            // The remakes popup params are bound only while the related list is visible. Binding
            // null otherwise clears a binding left from an earlier click, so the use_template
            // click event carries the popup name only when the list is open.
            if (mAssem.binding.relateVideoList.isVisible) {
                // 录制相似视频的列表展开
                mAssem.binding.useTemplate.bindTrackParams(RemakesPopupTracker)
            } else {
                mAssem.binding.useTemplate.bindTrackParams(null)
            }
            mAssem.binding.useTemplate.sendClickEvent("use_template", "c2192.d4220", PageFinder.via(mAssem.containerView))
            val action: () -> Unit = UseTemplateAction(mAssem, view)
            // The legal notice is shown on every use-template click until the user accepts it.
            // Accepting runs the use action and then sets allowCCPolicy, so later clicks skip the
            // dialog. Denying leaves the flag false, so the next click shows the dialog again.
            if (mAssem.allowCCPolicy.not()) {
                // The legal-notice show event is sent before the dialog is built. It is sent even
                // if no activity is later found to host the dialog.
                mAssem.binding.useTemplate.onShowEvent("popup", "c84078.d0", PageFinder.via(mAssem.containerView), LegalNoticePopupTracker)
                val dialog = MuxAlertDialog.create(
                    mAssem.context?.getString(
                        StringResources.titleRes) ?: "",
                    mAssem.context?.getString(StringResources.contentRes) ?: "",
                    MuxAlertDialog.getResourceUri(
                        mAssem.context?.resources ?: Resources.getSystem(),
                        DrawableResources.coverRes
                    ),
                    actions = listOf(
                        ActionButtonModel(
                            mAssem.context?.getString(StringResources.positiveRes) ?: "",
                            AllowLegalNoticeAction(mAssem, action),
                            0
                        ),
                        ActionButtonModel(
                            mAssem.context?.getString(StringResources.negativeRes) ?: "",
                            DenyLegalNoticeAction(mAssem),
                            -1
                        )
                    )
                )
                // Same chain walk as the back button. The dialog needs the activity's
                // supportFragmentManager. Without an activity, or without a fragment manager, no
                // dialog is shown and the action does not run.
                var context: Context? = mAssem.context
                var activity: FragmentActivity? = null
                while (context != null) {
                    if (context is AppCompatActivity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    val supportFragmentManager = activity.supportFragmentManager ?: return
                    dialog.show(supportFragmentManager, "MuxRichDialog")
                }
            } else {
                action()
            }
        }
    }

    private class DenyLegalNoticeAction(
        private val mAssem: VideoPlayerCoverAssem
    ) : () -> Boolean {
        /**
         * Only tracks the denial. allowCCPolicy is left as it was.
         */
        override fun invoke(): Boolean {
            mAssem.binding.useTemplate.onButtonClickEvent("do_not_allow_legal_notice", "c84078.d3228", PageFinder.via(mAssem.containerView), DenyLegalNoticeTracker)
            return true
        }
    }

    private class AllowLegalNoticeAction(
        private val mAssem: VideoPlayerCoverAssem,
        private val action: () -> Unit
    ) : () -> Boolean {
        /**
         * The click event is sent before the action runs. The flag is set only after the action
         * returns.
         */
        override fun invoke(): Boolean {
            mAssem.binding.useTemplate.onButtonClickEvent("allow_legal_notice", "c84078.d3341", PageFinder.via(mAssem.containerView), AllowLegalNoticeTracker)
            action()
            mAssem.allowCCPolicy = true
            return true
        }
    }

    private class EmptyClickListener(delayMs: Long) : DebouncedClickListener(delayMs) {
        override fun onDebouncedClick(v: View?) {
        }
    }


    class TemplateRelatedCell : MuxAssemCell<TemplateRelatedCell.TemplateRelatedItem>(
        type = cellType(),
        layoutRes = KsR.layout.tk_video_template_list_item,
    ) {

        override fun onViewCreated(holder: ContainerViewHolder) {
            itemView.updateLayoutParams {
                // Each related cell is six ninths of the screen height, rounded. For example, a
                // 1920 px screen gives 1280 px.
                height = (HostStyle.screenHeight(itemView) * (6f / 9f)).roundToInt()
            }
        }

        override fun onBind(item: TemplateRelatedItem) {
            // Binding is skipped when the item view has no context.
            itemView.context ?: return
            val vb = TkVideoTemplateListItemBinding.bind(itemView)
            vb.title.text = item.title
            vb.subtitle.text = item.username
            vb.numberTv.text = item.number.numberToWanString(decimal = true)
            vb.video.setBindPictureAndAutoPlay(item.authorPortrait)
            vb.video.setBindVideo(picture = item.cover, video = item.video.url, autoPlay = true)
            // A new listener is set on every bind, so a recycled view opens the item it is
            // currently bound to.
            vb.container.setOnDebouncedClickListener(RelatedCellClickListener(400, this, item))
            vb.video.bindTrackParams { it.put("template_id", item.templateId) }
        }

        private class RelatedCellClickListener(
            delayMs: Long,
            private val cell: TemplateRelatedCell,
            private val item: TemplateRelatedItem
        ) : DebouncedClickListener(delayMs) {
            override fun onDebouncedClick(v: View?) {
                val view = v ?: return
                view.sendClickEvent("remakes_full_screen", "c2192.d87306", PageFinder.via(cell.itemView))
                // Same chain walk, starting from the clicked view's context. With no
                // AppCompatActivity in the chain, the related video is not opened.
                var context: Context? = view.context
                var activity: AppCompatActivity? = null
                while (context != null) {
                    if (context is AppCompatActivity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    activity.startActivity(
                        Intent(
                            activity,
                            VideoPlayerTemplateActivity::class.java
                        ).also {
                            VideoPlayerTemplateActivity.putArgs(
                                it,
                                item.videoArgs.copy(isTemplateDetail = false)
                            )
                        }
                    )
                }
            }
        }

        @ParcelizeWithCustomCreator
        data class TemplateRelatedItem(
            override val cellType: Int = cellType(),
            val templateId: Long = 0,
            val videoArgs: VideoPlayArgs,
            val video: ImageModel = ImageModel(),
            val cover: ImageModel = ImageModel(),
            val title: String = "",
            val username: String = "",
            val number: Long = 0L,
            val authorPortrait: ImageModel = ImageModel()
        ) : Parcelable, MuxMultiCell.ITEM {
            companion object CREATOR : Creator<TemplateRelatedItem> {
                override fun createFromParcel(parcel: Parcel): TemplateRelatedItem {
                    return TemplateRelatedItem(parcel)
                }

                override fun newArray(size: Int): Array<TemplateRelatedItem?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Reads must follow the exact order writeToParcel writes: cellType, then templateId,
             * then videoArgs. Any field not read here takes its constructor default. If videoArgs
             * is absent from the parcel, a default VideoPlayArgs() is used so the item can still
             * be built.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readParcelableCompat<VideoPlayArgs>() ?: VideoPlayArgs(),
            )

            /**
             * Writes exactly three values, in the order the Parcel constructor reads them. Adding
             * a field means adding it here and there at the same position.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(cellType)
                parcel.writeLong(templateId)
                parcel.writeParcelableCompat(videoArgs)
            }

            override fun describeContents(): Int = 0
        }

    }

}
