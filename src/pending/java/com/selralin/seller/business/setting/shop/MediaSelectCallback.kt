package com.selralin.seller.business.setting.shop

import com.bytedance.i18n.magellan.business.gallery.service.MediaSaver

import compress.CompressResult

internal class MediaSelectCallback(private val activity: ShopActivity) :
    MediaSaver {

    /**
     * Passes the whole selection on to the activity; only the first item is then uploaded.
     */
    override suspend fun onSelected(list: List<CompressResult>) {
        activity.handleSelectMedias(list)
    }


    /**
     * Holds no state, so clearing has nothing to do.
     */
    override fun clear() {
    }

}
