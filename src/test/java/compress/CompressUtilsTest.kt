package compress

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
}
