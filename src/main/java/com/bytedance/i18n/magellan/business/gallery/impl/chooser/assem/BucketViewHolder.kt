/*
 * Holds one bucket row, showing its name, its count in parentheses and a thumbnail that is loaded
 * off the main thread. bind stores the bucket and sets the text. It may start a coroutine in the
 * view model's scope that loads the thumbnail on the IO dispatcher and sets it on the main
 * dispatcher. bindJob and cancellationSignal are shared with the detach listener, which cancels
 * the load and clears both fields so that the next bind reloads. A row tap calls selectBucket and
 * then toggleFlag, but only once a bucket has been bound.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.CancellationSignal
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.bucket.Bucket
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import executor.ExecutorDispatchers
import galleryres.Dimens
import app.resources.ViewIds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import image.utils.ThumbnailLoader

class BucketViewHolder(private val galleryViewModel: GalleryViewModel, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * getDimension returns pixels as a float, and toInt truncates any fraction.
     */
    private val thumbnailSize = itemView.resources.getDimension(Dimens.bucketThumbnailSize).toInt()

    /**
     * This is null until the first bind, so a tap before then does nothing.
     */
    private var bucket: Bucket? = null

    private val thumbnailView: AppCompatImageView = itemView.requireViewById(ViewIds.bucketThumbnail)
    private val titleView: MuxTextView = itemView.requireViewById(ViewIds.bucketTitle)
    private val countView: MuxTextView = itemView.requireViewById(ViewIds.bucketCount)


    /**
     * When non-null, a load was started and has not been cancelled on detach. bind treats null as
     * "reload the thumbnail".
     */
    @Volatile
    private var bindJob: Job? = null
    /**
     * This signal is handed to ThumbnailLoader so that a detach or a later bind can abort the load
     * in progress.
     */
    private var cancellationSignal: CancellationSignal? = null

    init {
        itemView.setOnClickListener {
            bucket?.let { b ->
                galleryViewModel.selectBucket(b)
                galleryViewModel.toggleFlag()
            }
        }
        thumbnailView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            // Stop any pending thumbnail load once the view leaves the window
            override fun onViewDetachedFromWindow(v: View) {
                // Both handles are cleared, so bindJob becomes null and the next bind reloads even
                // when the cover is unchanged.
                cancellationSignal?.cancel()
                cancellationSignal = null
                bindJob?.cancel()
                bindJob = null
            }
        })
    }


    fun bind(bucket: Bucket) {
        val previousBucket = this.bucket
        this.bucket = bucket
        titleView.text = bucket.name
        countView.text = "(${bucket.count})"
        // Only reload the thumbnail when the cover changed or the last load was cancelled on detach
        if (previousBucket?.cover != bucket.cover || bindJob == null) {
            // This clears the image so that a recycled row does not show the previous bucket's
            // thumbnail while the new one loads.
            thumbnailView.setImageDrawable(null)
            cancellationSignal?.cancel()
            // Cancelling the old job keeps an earlier load from landing in this view after the
            // rebind.
            bindJob?.cancel()
            val signal = CancellationSignal()
            cancellationSignal = signal
            // The job runs in the view model's scope rather than the view's, so only the detach
            // listener and rebinding limit its lifetime.
            bindJob = galleryViewModel.viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
                val bitmap = if (bucket.isVideo) {
                    // A null bucket id is passed as 0.
                    ThumbnailLoader.getVideoThumbnail(Uri.parse(bucket.cover), bucket.id ?: 0, thumbnailSize, signal)
                } else {
                    ThumbnailLoader.getImageThumbnail(Uri.parse(bucket.cover), bucket.id ?: 0, thumbnailSize, signal)
                }
                withContext(ExecutorDispatchers.mainDispatcher) {
                    if (bitmap != null) {
                        thumbnailView.setImageDrawable(BitmapDrawable(thumbnailView.resources, bitmap))
                    } else {
                        thumbnailView.setImageDrawable(null)
                    }
                }
            }
        }
    }
}
