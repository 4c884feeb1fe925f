/*
 * Shows the bucket list as an overlay that is driven by the activity-scoped GalleryViewModel. Once
 * the container view is ready, onContainerViewReady looks up the views and sets up the
 * RecyclerView with its adapter, then subscribes to two state fields: bucketListOpened sets the
 * overlay's visibility, and buckets refills the adapter. The lateinit views must be assigned
 * before the subscriptions, because their callbacks use those views. A tap on the overlay calls
 * toggleFlag on the same view model.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bucket.Bucket
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import app.resources.ViewIds
import app.gallery2.GalleryState
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope

class BucketListAssem : UIContentAssem() {

    private lateinit var overlay: View

    private lateinit var bucketList: RecyclerView
    private lateinit var gridViewAdapter: BucketListAdapter

    /**
     * With activity scope, the view model is resolved at activity level, so this list reads the
     * same state instance that other activity-scoped users of GalleryViewModel change.
     */
    private val galleryViewModel: GalleryViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onContainerViewReady(view: View) {
        overlay = view.requireViewById(ViewIds.bucketListContainer)

        bucketList = view.requireViewById(ViewIds.bucketList)
        bucketList.addItemDecoration(Decoration(view.context))
        bucketList.layoutManager = LinearLayoutManager(context)
        // The adapter is given the view model so that rows can act on the same state this assem
        // observes.
        gridViewAdapter = BucketListAdapter(galleryViewModel)
        bucketList.adapter = gridViewAdapter


        // Visibility follows state alone, and GONE also removes the overlay from layout while the
        // list is closed.
        selectSubscribe(
            galleryViewModel,
            GalleryState::bucketListOpened
        ) { bucketListOpened: Boolean ->
            overlay.visibility = if (bucketListOpened) View.VISIBLE else View.GONE
        }


        selectSubscribe(
            galleryViewModel,
            GalleryState::buckets
        ) { buckets: List<Bucket> ->
            gridViewAdapter.setBuckets(buckets)
        }


        // Tapping outside the list closes it
        overlay.setOnClickListener {
            galleryViewModel.toggleFlag()
        }
    }
}
