/*
 * Shows a list of Buckets in a RecyclerView, creating BucketViewHolders that share the chooser's
 * GalleryViewModel and binding each row to the bucket at its position. Callers replace the whole
 * list through setBuckets, which redraws every row.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import app.fragment.lookup.findFragment
import gallery.R
import app.bucket.Bucket
import app.check.ViewPagerTagKey

class BucketListAdapter(
    private val galleryViewModel: GalleryViewModel
) : RecyclerView.Adapter<BucketViewHolder>() {

    private var buckets: List<Bucket> = emptyList()

    override fun getItemCount(): Int {
        return buckets.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketViewHolder {
        val holder = BucketViewHolder(
            galleryViewModel,
            LayoutInflater.from(parent.context).inflate(R.layout.item_bucket, parent, false)
        )
        // Tag the item view with the value looked up from its parent
        try {
            // Any exception from the fragment lookup is printed and swallowed, so the holder is
            // still returned, just without the tag.
            holder.itemView?.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return holder
    }

    override fun onBindViewHolder(holder: BucketViewHolder, position: Int) {
        holder.bind(buckets[position])
    }

    fun setBuckets(buckets: List<Bucket>) {
        this.buckets = buckets
        // No diff is computed, so every visible row is rebound after each replacement.
        notifyDataSetChanged()
    }
}
