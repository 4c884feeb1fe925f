/*
 * Base holder for gallery media: bind records the item, and a click on the row passes that item to
 * selectMedia.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

abstract class BaseViewHolder(val viewModel: GalleryViewModel, itemView: View) : RecyclerView.ViewHolder(itemView) {
  var media: MediaBean? = null
    private set

  init {
    itemView.setOnClickListener {
      // Before the first bind, media is null and a click does nothing. Subclasses that override
      // bind must call super.
      media?.let { media ->
        viewModel.selectMedia(media)
      }
    }
  }

  open fun bind(media: MediaBean) {
    this.media = media
  }
}
