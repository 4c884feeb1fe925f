package pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

/** Opens a PDF for rendering; null when the file is no readable PDF. */
object PdfRendererFactory {
    @JvmStatic
    fun create(descriptor: ParcelFileDescriptor): PdfRenderer? = runCatching { PdfRenderer(descriptor) }.getOrNull()
}
