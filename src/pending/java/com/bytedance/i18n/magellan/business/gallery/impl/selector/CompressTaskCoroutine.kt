/*
 * Runs one media compression job as a suspend function, handing the bean to the MediaSelectorImpl
 * image or video compressor that matches its subtype.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.selector

import logging.Logger2 as Logger

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

import compress.CompressResult

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend-lambda form of one compression job, so it can be launched directly as a coroutine body.
 */
class CompressTaskCoroutine(
    private val bean: MediaBean,
    private val impl: MediaSelectorImpl
) : suspend (CoroutineScope) -> CompressResult? {

    override suspend fun invoke(scope: CoroutineScope): CompressResult? {
        // Image and Video beans each go to their own accessor, and the accessor's result is
        // returned unchanged.
        return when (bean) {
            is MediaBean.Image -> impl.compressImageAccessor(bean)
            is MediaBean.Video -> impl.compressVideoAccessor(bean)
            else -> {
                // Any other subtype is logged and gets null, so a null result also covers beans
                // that were never compressed.
                Logger.d("MediaSelectorImpl", "unknown type = $bean")
                null
            }
        }
    }
}
