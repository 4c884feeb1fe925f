/*
 * Serves as a coroutine body that builds a GalleryAlgorithm and calls its fetchResources, without
 * using the given scope.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.GalleryAlgorithm
import kotlinx.coroutines.CoroutineScope

internal class AlgorithmWarmupCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GalleryAlgorithm().fetchResources()
    }
}
