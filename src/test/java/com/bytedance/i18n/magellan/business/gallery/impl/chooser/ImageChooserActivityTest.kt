/*
 * Drives ImageChooserActivity end to end under Robolectric. Each test launches a
 * MediaSelectBuilder from a FragmentActivity host and takes the intent the host was asked to
 * start, because Robolectric records that intent without starting it. The test then builds the
 * chooser from that intent and waits for its gallery RecyclerView to fill from MediaStoreProvider,
 * registered under the "media" authority. Taps on cells and buttons are then checked against what
 * the chooser starts next or what reaches the builder's MediaProcessor callbacks. The page field
 * holds the current chooser so that closePage can destroy it after each test, or before a second
 * chooser is built within one test.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.mediaupload.UploadResult
import com.bytedance.i18n.magellan.business.gallery.impl.capture.CustomCaptureActivity
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import com.bytedance.i18n.magellan.business.gallery.impl.edit.ImageEditActivity
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.GoPermissionSettingsActivity
import gallery.R
import gallery.media.MediaProcessor
import gallery.media.MediaSelectBuilder
import java.io.File
import java.time.Duration
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rr.MediaSource
import storage.GalleryPaths
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class ImageChooserActivityTest {
    /** The device's media store: three images of one bucket, each a real JPEG file; asked for videos, three clips of 3 s. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Returning true reports that the provider loaded.
         */
        override fun onCreate() = true

        /**
         * Selection, arguments and sort order are ignored, so every query returns the same three
         * rows and only the uri chooses between images and videos.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            // With no projection, the cursor has only the _ID column.
            val columns = projection ?: arrayOf(MediaStore.Images.Media._ID)
            // MediaStore's video uris carry a "video" path segment; any other uri gets image rows.
            val video = uri.pathSegments.contains("video")
            return MatrixCursor(columns).apply {
                // Rows come in id order 3, 2, 1, so grid cell 0 is image 3 and cell 1 is image 2;
                // the handed-back ids below follow from this.
                for (id in 3L downTo 1L) {
                    addRow(columns.map { column ->
                        when (column) {
                            MediaStore.Images.Media._ID -> id
                            MediaStore.Images.Media.WIDTH -> 40
                            MediaStore.Images.Media.HEIGHT -> 30
                            MediaStore.Images.Media.MIME_TYPE -> if (video) "video/mp4" else "image/jpeg"
                            // 3000 ms, the 3 s each clip reports.
                            MediaStore.Video.Media.DURATION -> 3000L
                            // The real byte length of the JPEG file, which this call creates if it
                            // is missing.
                            MediaStore.Images.Media.SIZE -> image(id).length()
                            MediaStore.Images.Media.BUCKET_ID -> 10L
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> "Camera"
                            else -> 0
                        }
                    })
                }
            }
        }

        /**
         * Maps the uri's last path segment, the row id, to that id's file; a non-numeric segment
         * makes toLong throw.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(image(uri.lastPathSegment!!.toLong()), ParcelFileDescriptor.MODE_READ_ONLY)

        /**
         * Every uri reports a JPEG type, video uris included.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Writes are not supported: insert returns null, and delete and update touch 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        /**
         * One file per id in the app's cache directory; the exists check means each bitmap is
         * written only once and then reused.
         */
        private fun image(id: Long) = File(RuntimeEnvironment.getApplication().cacheDir, "media_$id.jpg").apply {
            // A 40×30 bitmap, matching the WIDTH and HEIGHT columns, compressed as a JPEG at
            // quality 90.
            if (!exists()) outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }

    /**
     * Stays null in a test that never builds a chooser, and closePage then does nothing.
     */
    private var page: ActivityController<ImageChooserActivity>? = null

    @Before
    fun mediaStore() {
        // "media" is MediaStore's authority, so the chooser's media queries reach this provider.
        Robolectric.buildContentProvider(MediaStoreProvider::class.java).create("media")
        // Granted up front so the chooser lists media instead of asking; the denial test overrides
        // this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @After
    fun closePage() {
        // Skips a page that is already destroyed, so closePage can run inside a test and again
        // after it.
        page?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    /**
     * Waits up to 10 s. Each round advances the main looper's clock by 20 ms, so delayed posts
     * also run, and sleeps 20 ms for background work. The final assertTrue re-checks the
     * condition, so a timeout fails the test.
     */
    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * MediaSelectBuilder.launch opens the chooser through the bound selector; the chooser lists the
     * store's images, takes two (its limit) and refuses a third, and its next button hands the two
     * images back to the caller's processor.
     */
    @Test
    fun aSelectionUpToTheLimitIsHandedBackToTheCaller() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var handedBack: List<MediaSource>? = null
        MediaSelectBuilder().apply {
            // The limit is 2, so a third tap must be refused.
            selectCount = 2
            isShowVideo = false
            mMediaSelectListener = object : MediaProcessor {
                override suspend fun deleteMedias(medias: List<MediaSource>) {
                    handedBack = medias
                }
            }
        }.launch(host)
        // launch only asks the host to start the chooser; the test builds the chooser itself from
        // this recorded intent.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ImageChooserActivity::class.java.name, intent.component?.className)
        // Also stores the controller in the page field so closePage destroys it.
        val page = Robolectric.buildActivity(ImageChooserActivity::class.java, intent).setup().also { page = it }
        val grid = page.get().window.decorView.requireViewById<RecyclerView>(R.id.gallery)
        // Three cells, one per store image.
        waitFor { grid.childCount == 3 }

        (0 until 3).forEach { grid.getChildAt(it).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        // The two accepted picks show their selection index.
        assertEquals(View.VISIBLE, grid.getChildAt(0).requireViewById<View>(R.id.select_index).visibility)
        assertEquals(View.VISIBLE, grid.getChildAt(1).requireViewById<View>(R.id.select_index).visibility)
        // The refused third cell shows no index but shows the limit mask.
        assertEquals(View.INVISIBLE, grid.getChildAt(2).requireViewById<View>(R.id.select_index).visibility)
        assertEquals(View.VISIBLE, grid.getChildAt(2).requireViewById<View>(R.id.limit_mask).visibility)

        page.get().window.decorView.requireViewById<View>(R.id.btn_next).performClick()
        waitFor { handedBack != null }
        // Ids 3 and 2, in the order they were tapped.
        assertEquals(listOf(3L, 2L), handedBack!!.map { (it as MediaSource.Image).originImageBean?.mediaId })
        // Each handed-back image points at a non-empty local file.
        assertTrue(handedBack!!.all { File(it.localPath).length() > 0 })
        assertTrue(page.get().isFinishing)
    }

    /** In its video mode (3, as the chat's video tool opens it) the chooser lists the store's videos, without the camera cell. */
    @Test
    fun theVideoModeListsTheStoresVideos() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MediaSelectBuilder().apply {
            // Setting maxVideoCount to 3 is what the intent's key_mode must then carry.
            maxVideoCount = 3
            mMediaSelectListener = object : MediaProcessor {
                override suspend fun deleteMedias(medias: List<MediaSource>) {}
            }
        }.launch(host)
        val intent = shadowOf(host).nextStartedActivity
        // The default of 0 makes a missing extra fail the check.
        assertEquals(3, intent.getIntExtra("key_mode", 0))
        val page = Robolectric.buildActivity(ImageChooserActivity::class.java, intent).setup().also { page = it }
        val grid = page.get().window.decorView.requireViewById<RecyclerView>(R.id.gallery)
        // Three cells with no camera cell, unlike the four cells in the camera test.
        waitFor { grid.childCount == 3 }
        // Every cell shows its clip's duration.
        assertTrue((0 until 3).all { grid.getChildAt(it).requireViewById<View>(R.id.video_duration).visibility == View.VISIBLE })
    }

    /**
     * Without the media permissions the chooser asks for them; once they are denied it opens the
     * permission page (GoPermissionSettingsActivity) instead of the list.
     */
    @Test
    fun aDeniedMediaPermissionOpensThePermissionPage() {
        val app = RuntimeEnvironment.getApplication()
        // Overrides the grant made in mediaStore, so the chooser must ask.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MediaSelectBuilder().apply {
            mMediaSelectListener = object : MediaProcessor {
                override suspend fun deleteMedias(medias: List<MediaSource>) {}
            }
        }.launch(host)
        val page = Robolectric.buildActivity(ImageChooserActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { page = it }
        // The shadow records the chooser's last permission request, including its request code.
        val asked = shadowOf(page.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), asked.requestedPermissions.toList())

        // Answers that request with its own code, with both permissions denied.
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GoPermissionSettingsActivity::class.java.name, shadowOf(page.get()).nextStartedActivity.component?.className)
        // No fragment was added, so no list is shown behind the permission page.
        assertEquals(0, page.get().supportFragmentManager.fragments.size)
    }

    /**
     * The chooser's camera cell opens the system camera (ACTION_IMAGE_CAPTURE) on a file of the
     * capture provider; with a shooting config (sourceTag) it opens the capture page with the limit.
     */
    @Test
    fun theCameraCellOpensTheSystemCameraOrWithAShootingConfigTheCapturePage() {
        // The camera permission lets a tap on the camera cell go straight to the camera without
        // asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Builds a fresh host and chooser for each shooting config and taps the camera cell.
        fun tapCamera(shootConfig: String?): ImageChooserActivity {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            MediaSelectBuilder().apply {
                selectCount = 2
                sourceTag = shootConfig
                mMediaSelectListener = object : MediaProcessor {
                    override suspend fun deleteMedias(medias: List<MediaSource>) {}
                }
            }.launch(host)
            // Destroys the chooser from the previous call before the field is replaced.
            closePage()
            val page = Robolectric.buildActivity(ImageChooserActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { page = it }
            val grid = page.get().window.decorView.requireViewById<RecyclerView>(R.id.gallery)
            // Four cells: the camera cell at position 0 plus the three images.
            waitFor { grid.childCount == 4 }
            grid.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return page.get()
        }

        // With no shooting config, the tap opens the system camera for a result.
        val camera = shadowOf(tapCamera(null)).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The output uri must belong to the app's capture file provider.
        assertEquals("com.selralin.seller.capture.fileprovider", IntentCompat.getParcelableExtra(camera, MediaStore.EXTRA_OUTPUT, Uri::class.java)!!.authority)

        // With a JSON shooting config, the tap opens the capture page instead, carrying the limit
        // of 2.
        val capture = shadowOf(tapCamera("""{"shootingNotices":["Front"]}""")).nextStartedActivity
        assertEquals(CustomCaptureActivity::class.java.name, capture.component?.className)
        assertEquals(2, capture.getIntExtra("key_extra_max_select_size", 0))
    }

    /**
     * In crop mode the chooser's next opens the crop page with the picked image; its confirm crops
     * the image to a new file, which the selector hands back to the caller.
     */
    @Test
    fun aPickInCropModeIsCroppedOnTheCropPageAndHandedBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var handedBack: List<MediaSource>? = null
        MediaSelectBuilder().apply {
            isShowVideo = false
            isShowCamera = true
            mMediaSelectListener = object : MediaProcessor {
                override suspend fun deleteMedias(medias: List<MediaSource>) {
                    handedBack = medias
                }
            }
        }.launch(host)
        val page = Robolectric.buildActivity(ImageChooserActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { page = it }
        val grid = page.get().window.decorView.requireViewById<RecyclerView>(R.id.gallery)
        waitFor { grid.childCount == 3 }
        // Cell 1 is image 2, which is why the cropped result must carry id 2.
        grid.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.get().window.decorView.requireViewById<View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val cropIntent = shadowOf(page.get()).nextStartedActivity
        assertEquals(ImageCropperActivity::class.java.name, cropIntent.component?.className)
        // Builds the crop page from the intent the chooser asked to start.
        val crop = Robolectric.buildActivity(ImageCropperActivity::class.java, cropIntent).setup()
        // The finally block destroys the crop page even when an assertion fails.
        try {
            crop.get().window.decorView.requireViewById<View>(R.id.mb_submit).performClick()
            waitFor { handedBack != null }
            val cropped = handedBack!!.single() as MediaSource.Image
            assertEquals(2L, cropped.originImageBean?.mediaId)
            // The crop is written to a non-empty file.
            assertTrue(File(cropped.localPath).length() > 0)
        } finally {
            crop.pause().stop().destroy()
        }
    }

    /**
     * With an editor config the chooser's next opens the edit page instead, which readies its
     * background removal; its confirm hands the edited image (a new file) back to the caller and
     * closes the page.
     */
    @Test
    fun aPickWithAnEditorConfigIsEditedOnTheEditPageAndHandedBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var handedBack: List<MediaSource>? = null
        MediaSelectBuilder().apply {
            isShowVideo = false
            isShowCamera = true
            // The JSON editor config routes the next button to the edit page.
            sourcePath = """{"withMainImage":true,"mainImageNotice":"Main image"}"""
            mMediaSelectListener = object : MediaProcessor {
                override suspend fun deleteMedias(medias: List<MediaSource>) {
                    handedBack = medias
                }
            }
        }.launch(host)
        val page = Robolectric.buildActivity(ImageChooserActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { page = it }
        val grid = page.get().window.decorView.requireViewById<RecyclerView>(R.id.gallery)
        waitFor { grid.childCount == 3 }
        // Cell 0 is image 3, which is why the edited result must carry id 3.
        grid.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.get().window.decorView.requireViewById<View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val editIntent = shadowOf(page.get()).nextStartedActivity
        assertEquals(ImageEditActivity::class.java.name, editIntent.component?.className)
        val edit = Robolectric.buildActivity(ImageEditActivity::class.java, editIntent).setup()
        try {
            shadowOf(Looper.getMainLooper()).idle()
            // the page readies background removal: its algorithm graph (the settings' default) written for the engine
            waitFor { File(GalleryPaths.cachePath(), "algorithmConfig.json").let { it.exists() && it.readText().contains("saliency_script") } }
            // Confirms only after the background-removal config has been written.
            edit.get().window.decorView.requireViewById<View>(R.id.tv_crop_confirm).performClick()
            waitFor { handedBack != null }
            val edited = handedBack!!.single() as MediaSource.Image
            assertEquals(3L, edited.originImageBean?.mediaId)
            assertTrue(File(edited.localPath).length() > 0)
            // Finishing can follow the hand-back, so this waits rather than checking once.
            waitFor { edit.get().isFinishing }
        } finally {
            // Destroys the edit page even when an assertion fails.
            edit.pause().stop().destroy()
        }
    }

    /**
     * A caller that asks for the upload (isShowGallery) gets no pick list: the selector uploads the
     * picked images to the private image service (PSS, the default) and hands back its results,
     * each with the id the server keeps the file under.
     */
    @Test
    fun aSelectionToUploadIsUploadedAndItsResultsHandedBack() {
        val server = ApiStandInServer()
        // Points ServiceLocator's base URL at the local server; the finally block stops the server
        // and clears the property so later tests do not use it.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            var uploaded: List<UploadResult>? = null
            MediaSelectBuilder().apply {
                selectCount = 2
                isShowVideo = false
                // Asks for the upload, so results arrive through uploadMedias instead of a pick
                // list.
                isShowGallery = true
                mMediaSelectListener = object : MediaProcessor {
                    override suspend fun uploadMedias(medias: List<UploadResult>?) {
                        uploaded = medias
                    }

                    override suspend fun deleteMedias(medias: List<MediaSource>) {}
                }
            }.launch(host)
            val page = Robolectric.buildActivity(ImageChooserActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { page = it }
            val grid = page.get().window.decorView.requireViewById<RecyclerView>(R.id.gallery)
            waitFor { grid.childCount == 3 }
            (0 until 2).forEach { grid.getChildAt(it).performClick(); shadowOf(Looper.getMainLooper()).idle() }
            page.get().window.decorView.requireViewById<View>(R.id.btn_next).performClick()
            waitFor { uploaded != null }

            // The cast fails the test unless each result is a private image result.
            val results = uploaded!!.map { it as UploadResult.PrivateImageResult }
            assertEquals(2, results.size)
            // Each picked file's bytes must equal what the server stored under that result's file
            // id.
            results.forEach { assertTrue(File(it.source.localPath).readBytes().contentEquals(server.files[it.fileId])) }
            // Each result's url is a content uri of the app's capture file provider.
            assertTrue(results.all { it.url.startsWith("content://com.selralin.seller.capture.fileprovider/") })
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        }
    }

    /** Recreated (as on a rotation), the page keeps one chooser list instead of adding a second over the restored one. */
    @Test
    fun aRecreatedPageKeepsASingleChooserList() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MediaSelectBuilder().apply {
            isShowVideo = false
            mMediaSelectListener = object : MediaProcessor {
                override suspend fun deleteMedias(medias: List<MediaSource>) {}
            }
        }.launch(host)
        val page = Robolectric.buildActivity(ImageChooserActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { page = it }
        // Destroys the page and builds it again from its saved state, as a rotation does.
        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // Counts only ChooserFragment instances; two would mean a new list was added over the
        // restored one.
        assertEquals(1, page.get().supportFragmentManager.fragments.count { it is ChooserFragment })
    }
}
