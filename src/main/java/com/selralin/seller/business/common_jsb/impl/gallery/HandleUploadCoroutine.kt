/*
 * Lets the user pick one file with the system media picker, copies it into a local temp file on
 * the IO dispatcher, then hands it to XFileSelection as a single MediaSource. The picker runs
 * first in the calling context, and only the copy and size lookup move to IO. An empty path, from
 * no pick or a failed copy, takes the failure branch instead.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dalnelio.BridgeContext
import chooser.ChooserFiles
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import rr.MediaSource
import app.media.selector.SystemMediaSelector as Selector

internal class HandleUploadCoroutine(
    private val activity: FragmentActivity,
    private val fileTypes: List<String>?,
    private val selection: XFileSelection,
    private val callback: BridgeContext.BridgeCallback,
    private val startTime: Long,
    private val scenario: String,
    private val mode: Int,
    private val isFailSkip: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null fileTypes list is passed to the picker as an empty list.
        val uri = Selector.openSystemMediaSelect(activity, fileTypes?.map { it.toString() }?.toList() ?: emptyList())
        // copy the picked file into a local temp file and read its size off the main thread
        val (path, size) = withContext(ExecutorDispatchers.io()) {
            if (uri != null) {
                val context = ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context
                val fileExt = selection.getFileExtension(context, uri)
                // A missing extension gives a ".temp" suffix, and a null copy result becomes an
                // empty path, which later routes to onFailure.
                val cached = ChooserFiles.copyUriToTempFile(uri, ".${fileExt ?: "temp"}").orEmpty()
                // If the length cannot be read, the size falls back to 0 and the file is still
                // handed on.
                val fileSize = runCatching { PolarisFileWrapper(cached).length() }.getOrDefault(0L)
                cached to fileSize
            } else {
                "" to 0L
            }
        }
        if (path.isNotEmpty()) {
            selection.handleSelectResult(
                listOf(MediaSource.File(path, size)),
                callback,
                startTime,
                startTime,
                scenario,
                mode,
                isFailSkip
            )
        } else {
            // Reached when nothing was picked or the copy failed, and reports code 0 with
            // uploadFailedAll.
            selection.onFailure(callback, 0, "uploadFailedAll")
        }
    }
}
