/*
 * Checks MediaImageFactory.fromFile on a 40 by 30 PNG and on a text file named .png. The image
 * file yields a bean with the file's uri, its pixel size, an image/png type, the file's length and
 * orientation 0. The text file yields null.
 */
package app.media

import android.graphics.Bitmap
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A captured or handed-in file becomes the selector's image bean, read from the file itself. */
@RunWith(RobolectricTestRunner::class)
class MediaImageFactoryTest {
    /**
     * The folder and its files are deleted after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun anImageFileBecomesABeanOfItsOwnSizeAndAFileThatIsNoImageNone() {
        val file = folder.newFile("shot.png")
        // The picture is 40 wide and 30 high, which the bean's width and height must match.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val image = MediaImageFactory.fromFile(file)!!

        assertEquals(Uri.fromFile(file), image.uri)
        assertEquals(listOf(40, 30), listOf(image.width, image.height))
        assertEquals("image/png", image.mineType)
        assertEquals(file.length(), image.size)
        // A PNG written this way carries no orientation, so 0 is expected.
        assertEquals(0, image.orientation)

        // Its name ends in .png but its content is not an image, so the result comes from the
        // content and is null.
        val text = folder.newFile("notes.png").apply { writeText("not an image") }
        assertNull(MediaImageFactory.fromFile(text))
    }
}
