/*
 * Runs as a coroutine body that turns each file into an image bean and appends it to the shared
 * list in file order; files that yield null are skipped.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.selector

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

import image.ImageBeanCreator

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class AddImagesCoroutine(
    private val files: List<File>,
    private val images: ArrayList<MediaBean.Image>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (file in files) {
            ImageBeanCreator.create(file)?.let {
                images.add(it)
            }
        }
    }
}
