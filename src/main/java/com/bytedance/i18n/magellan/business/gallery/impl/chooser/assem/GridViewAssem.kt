/*
 * Shows the gallery media in a four-column grid and keeps it in step with the activity-scoped
 * GalleryViewModel through three state subscriptions: the media list, the selected URIs and the
 * capture state. When the capture state becomes Idle, a coroutine logs a camera click and asks for
 * the camera permission. It then opens either the plain photo capture or the custom capture
 * screen, depending on whether a shoot config is present. A denied permission can route through a
 * settings page. The outcome is written back as Success and then Pending, which moves the state
 * off Idle again.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.extensions.findActivity as getActivity
import com.bytedance.assem.arch.viewModel.VMScope
import camera.CameraHelper
import app.bucket.Result as CaptureState
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.capture.CustomCaptureActivity
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.GoPermissionSettingsActivity
import app.fps.FpsScrollBinding
import com.bytedance.assem.arch.viewModel.assemViewModel
import galleryres.GalleryIdRes
import galleryres.GalleryStringRes
import app.gallery2.GalleryState
import kotlinx.coroutines.launch
import app.imageselect.ImageSelectMonitor

class GridViewAssem : UIContentAssem() {

    /**
     * Assigned in onViewCreated; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gridView: RecyclerView
    private lateinit var gridViewAdapter: GridViewAdapter

    // Activity-scoped view model, keyed by its class name.
    private val galleryViewModel: GalleryViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * The adapter is attached before the subscriptions are registered, so their callbacks always
     * find gridViewAdapter initialised.
     */
    override fun onViewCreated(view: View) {
        gridView = view.requireViewById(GalleryIdRes.gallery)
        // The span count of 4 fixes the grid at four items per row.
        gridView.layoutManager = GridLayoutManager(view.context, 4)
        gridViewAdapter = GridViewAdapter(galleryViewModel)
        gridView.adapter = gridViewAdapter
        // With no item animator, adapter updates such as selection changes redraw items without
        // change animations.
        gridView.itemAnimator = null
        gridView.addItemDecoration(GalleryGridDecoration(view.context))
        // Scroll frame-rate tracking for this list is tagged with the given scene name, which is
        // supplied lazily.
        FpsScrollBinding.bindRecyclerViewFps(gridView, lazy { "pic_select_on_scroll" })
        // Each new media list replaces the adapter's data as a whole.
        selectSubscribe(galleryViewModel, GalleryState::mediaBeans) { mediaBeans ->
            gridViewAdapter.setMediaBeans(mediaBeans)
        }
        // Selection changes go to the adapter separately from the media list, so selecting an item
        // does not resend the list.
        selectSubscribe(galleryViewModel, GalleryState::uriSelected) { uriSelected ->
            gridViewAdapter.updateSelected(uriSelected)
        }
        // Only Idle triggers the camera flow; every other capture state is ignored here.
        selectSubscribe(galleryViewModel, GalleryState::captureState) { captureState ->
            when (captureState) {
                is CaptureState.Idle -> {
                    // lifecycleScope ties this coroutine to the assem's lifecycle, so the
                    // permission and capture steps are cancelled along with it.
                    lifecycleScope.launch {
                        val pageFinder = PageFinder.via(view)
                        // The click event carries the current selection size; with 3 URIs
                        // selected, selected_image_cnt is 3.
                        ImageSelectMonitor.reportClick(
                            "media_selector_camera",
                            "c3533.d8106",
                            pageFinder,
                            mapOf("selected_image_cnt" to galleryViewModel.currentState.uriSelected.size),
                        )
                        // Without an activity, the coroutine ends before any setCaptureState call,
                        // so the capture state stays Idle.
                        val activity = this@GridViewAssem.getActivity() ?: return@launch
                        // Request the camera permission, offering the settings page when it is denied.
                        val captureRequestState =
                            if (galleryViewModel.shootConfig.isNullOrEmpty()) {
                                if (CameraHelper.requestCameraPermission(activity)) {
                                    CameraHelper.takePhoto(activity)
                                } else {
                                    // The settings-page route is only offered when the album auth
                                    // optimisation is enabled; otherwise the denied notice is
                                    // shown and the result is null.
                                    if (AlbumAuthOptimiseSettings.isAlbumAuthOptimise()) {
                                        val data = GoPermissionSettingsActivity.PermissionPageData(
                                            CameraHelper.permissions().toList(),
                                            activity.getString(GalleryStringRes.cameraPermissionTitle),
                                            GoPermissionSettingsActivity.getDeniedPermissionName(CameraHelper.permissions().toList()),
                                            "no_camera_access_page",
                                            "change_settings_for_camera",
                                        )
                                        val showResult =
                                            GoPermissionSettingsActivity.start(
                                                activity,
                                                data,
                                            )
                                        // When start returns true, capture proceeds as if the
                                        // permission had been granted; when it returns false, the
                                        // result is null.
                                        if (showResult) {
                                            CameraHelper.takePhoto(activity)
                                        } else {
                                            null
                                        }
                                    } else {
                                        CameraHelper.showPermissionDenied(activity)
                                        null
                                    }
                                }
                            } else {
                                // This branch follows the same permission and settings logic as
                                // the branch above, but it launches the custom capture screen.
                                if (CameraHelper.requestCameraPermission(activity)) {
                                    CustomCaptureActivity.start(
                                        activity,
                                        galleryViewModel.newEditorConfig,
                                        galleryViewModel.shootConfig,
                                        galleryViewModel.maxMediaCount,
                                    )
                                } else {
                                    if (AlbumAuthOptimiseSettings.isAlbumAuthOptimise()) {
                                        val data = GoPermissionSettingsActivity.PermissionPageData(
                                            CameraHelper.permissions().toList(),
                                            activity.getString(GalleryStringRes.cameraPermissionTitle),
                                            GoPermissionSettingsActivity.getDeniedPermissionName(CameraHelper.permissions().toList()),
                                            "no_camera_access_page",
                                            "change_settings_for_camera",
                                        )
                                        val showResult =
                                            GoPermissionSettingsActivity.start(
                                                activity,
                                                data,
                                            )
                                        if (showResult) {
                                            CustomCaptureActivity.start(
                                                activity,
                                                galleryViewModel.newEditorConfig,
                                                galleryViewModel.shootConfig,
                                                galleryViewModel.maxMediaCount,
                                            )
                                        } else {
                                            null
                                        }
                                    } else {
                                        CameraHelper.showPermissionDenied(activity)
                                        null
                                    }
                                }
                            }
                        // Success can wrap null when the permission was refused. Pending is set
                        // immediately afterwards, so the Idle branch runs again only after some
                        // other code sets Idle.
                        galleryViewModel.setCaptureState(CaptureState.Success(captureRequestState), true)
                        galleryViewModel.setCaptureState(CaptureState.Pending(), true)
                    }
                }
                else -> {}
            }
        }
    }

    companion object
}
