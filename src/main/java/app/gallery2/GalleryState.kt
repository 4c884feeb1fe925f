/*
 * Immutable view state for a media gallery screen: the bucket list and chosen bucket, loaded and
 * selected media, whether the bucket list is open, a capture result and a loading flag.
 */
package app.gallery2

import app.bucket.Bucket
import app.bucket.Result
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.assem.arch.viewModel.ViewState

data class GalleryState(
    val title: String = "All",
    val buckets: List<Bucket> = emptyList(),
    val bucketIdSelected: Long? = null,
    val mediaBeans: List<MediaBean> = emptyList(),
    val uriSelected: List<MediaBean> = emptyList(),
    val bucketListOpened: Boolean = false,
    val captureState: Result = Result.Pending(),
    val loading: Boolean = false,
) : ViewState
