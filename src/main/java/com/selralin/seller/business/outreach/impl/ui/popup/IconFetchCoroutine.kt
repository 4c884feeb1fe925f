/*
 * Loads the popup's icon as a suspendable function object. The image is fetched on the caller's
 * dispatcher; then, on the main dispatcher, the popup either shows the icon or is dismissed when a
 * URL was given but yielded no image.
 */
package com.selralin.seller.business.outreach.impl.ui.popup

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import app.image.ImageFetcher
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.quadador.i18n.library.popupmanager.dismissPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import executor.ExecutorDispatchers

internal class IconFetchCoroutine(
    private val imageUrl: String?,
    private val popup: OutreachSheetPopup,
    private val iconImage: FrescoImageView?,
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resource: Drawable? = if (imageUrl.isNullOrEmpty()) {
            null
        } else {
            runCatching {
                // Any exception from the fetch becomes a null result, so a failed load is handled
                // by the dismissal below instead of propagating.
                ImageFetcher.fetchDrawable(imageUrl!!)
            }.getOrNull()
        }
        withContext(ExecutorDispatchers.getMainDispatcher()) {
            if (!imageUrl.isNullOrEmpty() && resource == null) {
                // the icon could not be loaded, so the popup is dismissed
                popup.dismissPopup()
            } else {
                // Also reached when no URL is given, so applyIcon may receive a null or empty URL;
                // iconImage must be non-null on this path.
                popup.applyIcon(iconImage!!, activity, imageUrl)
            }
        }
    }
}
