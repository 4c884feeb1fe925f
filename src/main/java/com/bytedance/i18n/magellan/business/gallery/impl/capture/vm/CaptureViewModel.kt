/*
 * Holds the capture screen's state: the selected image URIs live in CustomCaptureState and are
 * replaced as a whole on each add or remove. Counters, timing and shoot-config text sit in plain
 * mutable fields. getMediaBeans later turns the stored URIs into image beans.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.vm

import android.net.Uri
import android.os.SystemClock

import app.gallery3.GalleryMediaHelper

import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

import executor.ExecutorDispatchers

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import media.capture.CustomCaptureState

import org.json.JSONObject

class CaptureViewModel : AssemViewModel<CustomCaptureState>() {

    var maxSelectSize: Int = 0
    var currentCount: Int = 0
    var startTime: Long = 0
        private set
    var editorConfig: String?  = null
    var maxLengthMessage: String? = null
    val shootingNotices = mutableListOf<String>()
    /**
     * Both values start at 0, so this is true until maxSelectSize is set; for example, max 9 with
     * count 9 gives true.
     */
    fun isMaxReached(): Boolean = currentCount >= maxSelectSize

    override fun initialState(): CustomCaptureState = CustomCaptureState()

    fun markStartTime(){
        // Uses the clock of time since boot, so later differences ignore wall-clock changes.
        startTime = SystemClock.elapsedRealtime()
    }

    fun addImageUri(uri: Uri) {
        // Copies the current list and appends to it, so the state gets a new list and duplicates
        // are kept.
        val newUris = mutableListOf<Uri>()
        newUris.addAll(currentState.uris)
        newUris.add(uri)
        setStateInternal { withUris(newUris) }
    }

    fun removeImageUri(uri: Uri) {
        // Drops every entry equal to uri, not only the first.
        val newUris = currentState.uris.filter { u -> uri != u }
        setStateInternal { withUris(newUris) }
    }

    suspend fun getMediaBeans(): ArrayList<MediaBean.Image> {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            // Keeps only URIs whose last path segment parses as a Long; the round trip normalizes
            // the id, so "007" becomes "7".
            val ids = currentState.uris.mapNotNull { uri ->
                runCatching {
                    uri.lastPathSegment?.toLong()
                }.getOrNull()?.toString()
            }
            GalleryMediaHelper.getImagesByIds(ArrayList(ids))
        }
    }

    fun initShootConfig(shootConfig: String?) {
        // Parsing runs asynchronously, so the fields below fill in after this returns; notices are
        // appended, so repeated calls accumulate.
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            if (!shootConfig.isNullOrEmpty()) {
                val json = JSONObject(shootConfig)
                json.optJSONArray("shootingNotices")?.let {
                    for (i in 0 until it.length()){
                        shootingNotices.add(it.optString(i))
                    }
                }
                maxLengthMessage = json.optString("onMaxLengthReachMessage")

            }
        }
    }
}
