package app.image2

import android.net.Uri
import com.bytedance.security.android.aopcheck.PolarisFileWrapper

/**
 * A leading slash is read as a filesystem path and becomes a file URI; anything else is parsed as
 * a URI string.
 */
fun String.parseToUri(): Uri {
    return if (this.startsWith("/")) {
        Uri.fromFile(PolarisFileWrapper(this))
    } else {
        Uri.parse(this)
    }
}
