/*
 * Checks the gallery helper against the app's external pictures directory. The image and video
 * cleanups each remove only the captures they name, and other files stay. With an empty media
 * store, the album list is the single all-media album.
 */
package app.gallery3

import android.os.Environment
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import galleryres.GalleryStringRes
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GalleryMediaHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The gallery's start-up cleanup removes the chooser's own captures, images and videos apart, and nothing else. */
    @Test
    fun theChooserCleanupDeletesOnlyTheChoosersFiles() {
        // The application is set on BaseApplication.instance before any helper call, in both
        // tests.
        BaseApplication.instance = app
        val image = GalleryMediaHelper.createImageFile()!!
        val pictures = image.parentFile!!
        // This video name is removed by the video cleanup but not by the image one; holiday.jpg is
        // removed by neither.
        val video = File(pictures, "s_video_chooser_20240101_1.mp4").apply { writeText("v") }
        val other = File(pictures, "holiday.jpg").apply { writeText("o") }
        // The capture must land in the app's external pictures directory, the same one the other
        // files are written to.
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.canonicalPath, pictures.canonicalPath)

        // Only the image capture goes here; the video survives until deleteVideoChooserFiles runs.
        GalleryMediaHelper.deleteImageChooserFiles()
        assertFalse(image.exists())
        assertTrue(video.exists())

        GalleryMediaHelper.deleteVideoChooserFiles()
        assertFalse(video.exists())
        assertTrue(other.exists())
    }

    /** A media store that answers nothing still gives the "all media" album, empty. */
    @Test
    fun withNoMediaTheAlbumListHoldsOnlyAllMedia() {
        BaseApplication.instance = app
        val albums = GalleryMediaHelper.getImageBuckets()
        assertEquals(1, albums.size)
        // With no bucket behind it, the only album is the all-media entry, whose name comes from
        // the gallery's string resource.
        assertEquals(null, albums[0].id)
        assertEquals(app.getString(GalleryStringRes.allMediaTitle), albums[0].name)
        assertEquals(0, albums[0].count)
    }
}
