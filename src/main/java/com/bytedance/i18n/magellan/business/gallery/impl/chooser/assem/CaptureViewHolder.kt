/*
 * Holds capture items, passing the view model and item view to BaseViewHolder and adding nothing
 * of its own.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.view.View
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel

class CaptureViewHolder(galleryViewModel: GalleryViewModel, itemView: View) : BaseViewHolder(galleryViewModel, itemView)
