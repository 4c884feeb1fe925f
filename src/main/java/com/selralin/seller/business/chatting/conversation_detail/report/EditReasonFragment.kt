/*
 * Lets the user add detail to a chosen report reason: it shows the reason text, a multi-line input
 * and a three-column grid of up to nine picked images, then sends them through the activity-scoped
 * ConversationDetailViewModel. The grid adapter holds a list of ReportUploadBean in which an entry
 * with an empty localPath is the upload tile and sits last when present. UploadViewHolder opens
 * the media picker, and the picked results come back through UploadResultCoroutine into a callback
 * that rebuilds the list with the tile moved to the end. ImageViewHolder's delete goes through
 * removeImage, which brings the tile back once there is room. On submit, only entries with a
 * non-empty url become attachments, and the sheet is closed right after reportCustomer is called.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationEditReasonFragmentBinding
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListStateViewModel
import executor.ExecutorDispatchers
import im.cs.shop.serv.Attachment
import im.cs.shop.serv.AttachmentImage
import im.cs.shop.serv.ReportReasonInfo
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.albedor.PageTrackable
import kotlinx.coroutines.launch
import rr.MediaSource
import gallery.media.MediaProcessor
import gallery.media.MediaSelectBuilder
import app.mediaupload.UploadResult
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import viewbinding.ext.fragmentViewBinding as viewBinding
import viewparent.ParentViewInfo
import viewtags.ViewTagIds
import kotlin.math.roundToInt

/**
 * A sheet page whose reason and back action come from its constructor; both view models are
 * requested at activity scope, so they are shared per activity, not per fragment.
 */
class EditReasonFragment(private val reason: ReportReasonInfo, private val backAction: () -> Unit) : AbsAssemFragment(), NavBarHolder, PageTrackable {
    internal val binding: ChatConversationEditReasonFragmentBinding by viewBinding(ChatConversationEditReasonFragmentBinding::bind)
    private val viewModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)
    private val messageListStateViewModel: MessageListStateViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Set in onViewCreated: false only for the reason key "im_report_user_reason9", and it decides
     * whether the helper text gets the appended link.
     */
    internal var needsPrefix = true

    /**
     * Kept so submit can read the picked images; null until onViewCreated builds the adapter.
     */
    private var gridAdapter: GridViewAdapter? = null

    /**
     * Used when Android recreates the fragment: it gives an empty ReportReasonInfo and a no-op
     * back action, which is why onCreate closes a restored sheet.
     */
    constructor() : this(ReportReasonInfo(), backAction = {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 弹窗不能恢复了
        if (savedInstanceState != null) {
            // Constructor arguments are not saved, so a restored instance would only hold the
            // empty defaults above.
            MuxSheet.close(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.chat_conversation_edit_reason_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page switches the window to pan mode; onResume switches it back to resize
        // while this page is in front.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper text below depends on this flag, so it must be set before that text is built.
        needsPrefix = reason.reasonKey != "im_report_user_reason9"

        binding.textView.text = reason.reasonText
        binding.inputField.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // Every text change calls resetState on the field.
        binding.inputField.setTextChangedAction {
            binding.inputField.resetState()
        }

        // With the prefix, the tip gets " %s" appended and TextFormatter puts the styled link text
        // in that slot; the link's build result must be a SpannableStringBuilder for the cast to
        // succeed.
        binding.inputField.binding.helperText.text = if (needsPrefix) {
            val text = getString(R.string.chat_edit_reason_tip) + " %s"
            val link = LinkTextBuilder().setText(R.string.chat_edit_reason_tip_suffix).setStyle(52).setTextColor(R.color.chat_edit_reason_tip_suffix)
            val linkText = link.build(requireContext())
            TextFormatter.format(text, linkText as SpannableStringBuilder)
        } else {
            getString(R.string.chat_edit_reason_tip)
        }
        val recyclerView = binding.recyclerView
        // Cell size is the screen width minus 46dp, split across three columns, e.g. 1080 px wide
        // at density 3: (1080 - 138) / 3 = 314 px per square cell.
        val itemSize =
            ((recyclerView.context.resources.displayMetrics?.widthPixels ?: 0) -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46f, Resources.getSystem().displayMetrics).roundToInt()) / 3

        // The column count here must match the columns value in GalleryGridDecoration, or the
        // offsets land on the wrong cells.
        recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        val adapter = GridViewAdapter(requireActivity(), viewModel, itemSize).also {
            gridAdapter = it
        }

        recyclerView.adapter = adapter
        // With no item animator, replacing the list redraws the grid without change animations.
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(GalleryGridDecoration())

        // The tile is added without a notify, so the next line assigns the list to itself only to
        // fire the setter's notifyDataSetChanged.
        adapter.addPlaceholder()
        adapter.images = adapter.images

        binding.submit.setOnClickListener(SubmitClickListener(300L, this, view))

        // Any touch on the scroll view hides the keyboard; returning false leaves the touch
        // unconsumed so scrolling still works.
        binding.scrollView.setOnTouchListener { _, _ ->
            MuxInputUtils.hideSoftInput(binding.inputField.input)
            false
        }
    }

    /**
     * The back icon (16dp) runs the backAction passed in, and the close icon (21dp) closes the
     * whole sheet.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(getResources().getString(R.string.chat_edit_reason_title))).addStartActions(
            ActionBuilder()
                .setIcon(
                    muxIcon {
                        iconRes = R.drawable.ic_nav_back
                        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                    }
                )
                .setOnClickListener {
                    backAction()
                }
        ).addEndActions(
            ActionBuilder()
                .setIcon(
                    muxIcon {
                        iconRes = R.drawable.ic_nav_close
                        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
                        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
                    }
                )
                .setOnClickListener {
                    MuxSheet.close(this)
                }
        )
    }

    /**
     * Shows the loading state, reports with the reason key, the typed text and the picked images,
     * then closes the sheet at once; the loading state is stopped from the report callback.
     * Entries whose url is empty, including the upload tile, are left out, and a null adapter
     * sends an empty list.
     */
    internal fun submit() {
        messageListStateViewModel.startWithoutBackground()
        viewModel.reportCustomer(
            reason.reasonKey,
            binding.inputField.getText().toString(),
            attachments = gridAdapter?.images?.mapNotNull { item ->
                item.takeIf { it.url.isNotEmpty() }?.let { Attachment(image = AttachmentImage(imageUrl = item.url)) }
            } ?: emptyList()
        ) {
            messageListStateViewModel.stop()
        }

        MuxSheet.close(this)
    }

    /**
     * The same id is sent as popup_name in the tracking params below.
     */
    override fun getPopupId(): String = "chat_edit_reason"

    override fun fillTrackParams(trackParams: TrackParams) {
        super<PageTrackable>.fillTrackParams(trackParams)

        trackParams.put("type", "popup")
        trackParams.put("popup_name", getPopupId())
    }

    /**
     * Splits a 10dp gap evenly over three columns: with spacing 30 px, column 0 gets left 0 and
     * right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0, so each gap between
     * neighbours adds up to 30 px. Every row after the first gets the same spacing on top.
     */
    class GalleryGridDecoration : RecyclerView.ItemDecoration() {
        private val columns = 3
        private val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).roundToInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val lp = parent.getChildAdapterPosition(view)
            val lp1 = lp % columns

            outRect.left = lp1 * spacing / columns
            outRect.right = spacing - (lp1 + 1) * spacing / columns

            if (lp >= columns) {
                outRect.top = spacing
            }
        }
    }

    class GridViewAdapter(private val activity: FragmentActivity, private val viewModel: ConversationDetailViewModel, private val itemSize: Int) : RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * Only assigning a new list notifies; in-place add or remove on this list must be followed
         * by a notify from the caller.
         */
        var images: MutableList<ReportUploadBean> = mutableListOf()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return images.size
        }

        // localPath 为空的项是上传入口
        override fun getItemViewType(position: Int): Int {
            return if (images[position].localPath.isEmpty()) VIEW_TYPE_GALLERY_UPLOAD else VIEW_TYPE_GALLERY_IMAGE
        }

        /**
         * Appends the upload tile without notifying the view.
         */
        fun addPlaceholder() {
            images.add(ReportUploadBean("", ""))
        }

        @SuppressLint("NotifyDataSetChanged")
        fun removeImage(uploadBean: ReportUploadBean) {
            images.remove(uploadBean)
            if (!images.getOrNull(images.lastIndex)?.localPath.isNullOrEmpty()) {
                addPlaceholder()
            }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind(images[position])
        }

        /**
         * Any view type other than the two constants throws, so getItemViewType must only return
         * those values.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = when (viewType) {
                VIEW_TYPE_GALLERY_IMAGE -> ImageViewHolder(itemSize, this, LayoutInflater.from(parent.context).inflate(R.layout.chat_gallery_image_item_view, parent, false))
                VIEW_TYPE_GALLERY_UPLOAD -> UploadViewHolder(viewModel, itemSize, activity, this, LayoutInflater.from(parent.context).inflate(R.layout.chat_gallery_upload_item_view, parent, false))
                else -> {
                    throw Exception("onCreateViewHolder() unknown viewType")
                }
            }
            // 记录创建 ViewHolder 的父容器
            try {
                holder.itemView.setTag(ViewTagIds.HOLDER_PARENT, ParentViewInfo.of(parent))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return holder
        }

        companion object
    }

    /**
     * The default bind does nothing; each holder type overrides it for its own cell.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(uploadBean: ReportUploadBean) {
        }
    }

    class ImageViewHolder(private val itemSize: Int, val adapter: GridViewAdapter, itemView: View) : BaseViewHolder(itemView) {

        private val imageView = itemView.requireViewById<FrescoImageView>(R.id.image)
        private val deleteView = itemView.requireViewById<View>(R.id.delete)

        /**
         * Every cell is forced to the square itemSize computed by the fragment.
         */
        init {
            itemView.rootView.layoutParams.also {
                it.width = itemSize
                it.height = itemSize
                itemView.rootView.layoutParams = it
            }
        }

        /**
         * Corners are rounded by 8dp and a placeholder is set; the image URI is set only when a
         * file exists at localPath, so a missing file leaves just the placeholder.
         */
        override fun bind(uploadBean: ReportUploadBean) {
            val imageOptions = ImageOptions.Builder()
                .apply {
                    val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
                    setRoundParams(RoundingParams.fromCornersRadius(cornerRadius))

                    setPlaceholder(R.drawable.common_default_img)
                    setPlaceholderScaleType(ScalingUtils.ScaleType.FIT_XY)

                    if (PolarisFileWrapper(uploadBean.localPath).exists()) {
                        this.setUri(Uri.fromFile(PolarisFileWrapper(uploadBean.localPath)))
                    }
                }
                .build()
            imageView.loadWithOptions(imageOptions)

            // The listener is rebuilt on each bind so it always holds the bean now bound to this
            // cell.
            deleteView.setOnClickListener(ImageViewHolderClickListener(300L, this, uploadBean))
        }
    }

    class UploadViewHolder(private val viewModel: ConversationDetailViewModel, private val itemSize: Int, private val activity: FragmentActivity, private val adapter: GridViewAdapter, itemView: View) : BaseViewHolder(itemView) {

        private val countText = itemView.requireViewById<MuxTextView>(R.id.text)

        init {
            itemView.rootView.layoutParams.also {
                it.width = itemSize
                it.height = itemSize
                itemView.rootView.layoutParams = it
            }
            // Picked items replace the list: the current entries are copied minus the last one
            // (the tile) when at least one image exists, the new items are added, and the tile is
            // added while the total is under nine. Example: 3 images plus the tile, 2 picked: 3 +
            // 2 = 5 images, plus the tile, gives 6 entries.
            itemView.setOnClickListener {
                openMediaPicker(viewModel, activity) { uploadList ->
                    adapter.images = mutableListOf<ReportUploadBean>().also { uploadBeans ->
                        if ((adapter.itemCount - 1) > 0) {
                            uploadBeans.addAll(adapter.images)
                            uploadBeans.removeAt(uploadBeans.lastIndex)
                        }
                        uploadBeans.addAll(uploadList)
                        if (uploadBeans.size < 9) {
                            uploadBeans.add(ReportUploadBean("", ""))
                        }
                    }
                }
            }
        }

        private fun openMediaPicker(
            viewModel: ConversationDetailViewModel,
            activity: FragmentActivity,
            onUploadResult: (List<ReportUploadBean>) -> Unit,
        ) {
            // Slots left assume the tile is counted in itemCount, e.g. 3 images plus the tile
            // gives 9 - 3 = 6.
            val maxCount = 9 - (adapter.itemCount - 1)
            val builder = MediaSelectBuilder()
            builder.isShowCamera = false
            builder.isShowVideo = true
            builder.selectCount = maxCount
            builder.isShowCamera = true
            builder.isShowAlbum = true
            builder.isShowGallery = true
            builder.isMultiSelect = false
            builder.maxVideoCount = 2
            builder.title = "im"
            // Only uploadMedias reacts, and a null result list is ignored; cancel and delete do
            // nothing here.
            builder.mMediaSelectListener = (object : MediaProcessor {
                override suspend fun uploadMedias(mediaList: List<UploadResult>?) {
                    mediaList?.let { uploadMedia(viewModel, mediaList, onUploadResult) }
                }

                override fun cancel() {
                }

                override suspend fun deleteMedias(medias: List<MediaSource>) {
                }
            })
            builder.launch(activity)
        }

        private fun uploadMedia(
            viewModel: ConversationDetailViewModel,
            items: List<UploadResult>,
            onUploadResult: (List<ReportUploadBean>) -> Unit,
        ) {
            // The work runs in the view model's scope on the calc dispatcher, so it is tied to the
            // view model's lifetime rather than to this holder's.
            viewModel.viewModelScope.launch(ExecutorDispatchers.calcDispatcher, block = UploadResultCoroutine(items, onUploadResult))
        }

        override fun bind(uploadBean: ReportUploadBean) {
            // The tile is only shown while fewer than nine images exist, so itemCount - 1 is the
            // image count, e.g. 4 entries shows "(3/9)".
            countText.text = "(${adapter.itemCount - 1}/9)"
        }
    }

    /**
     * Equality uses both localPath and url, so removeImage can match the bean a delete button was
     * bound to; two identical picks are equal and only the first is removed.
     */
    class ReportUploadBean(val localPath: String, val url: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReportUploadBean) return false

            if (localPath != other.localPath) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            var result = localPath.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String {
            return "ReportUploadBean(localPath=$localPath, url=$url)"
        }
    }

    companion object {
        /**
         * An entry with a non-empty localPath becomes an image cell, and an empty one becomes the
         * upload tile.
         */
        private const val VIEW_TYPE_GALLERY_IMAGE = 1
        private const val VIEW_TYPE_GALLERY_UPLOAD = 2
    }
}
