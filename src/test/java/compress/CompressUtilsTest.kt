package compress

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever

@RunWith(RobolectricTestRunner::class)
class CompressUtilsTest {
    /** A chosen image larger than the pixel limit is decoded at the smallest sample that fits and written as a JPEG copy. */
    @Test
    fun aLargeImageIsSampledUnderThePixelLimitAndWrittenAsJpeg() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val source = File(app.cacheDir, "chosen.png")
        source.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val result = CompressUtils.compressImage(
            UploadSource.Image(uri = Uri.fromFile(source), targetQuality = 80, targetFormat = null, maxCompressPixel = 5_000)
        )!!

        assertTrue(result.width * result.height <= 5_000)
        assertTrue(result.localPath.endsWith(".jpg") && File(result.localPath).length() > 0)
    }

    /** A chosen video that cannot be copied to a local file gives null instead of leaving the caller waiting. */
    @Test
    fun aVideoThatCannotBeCopiedLocallyGivesNull() = runBlocking {
        val uri = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "removed.mp4"))
        ShadowMediaMetadataRetriever.addMetadata(uri.toString(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640")
        ShadowMediaMetadataRetriever.addMetadata(uri.toString(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360")
        ShadowMediaMetadataRetriever.addMetadata(uri.toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")

        val result = withTimeout(5_000) {
            CompressUtils.compressVideo(UploadSource.Video(uri, 1280, 1280, 2_000_000L, 30, ".mp4"))
        }

        assertNull(result)
    }
}
