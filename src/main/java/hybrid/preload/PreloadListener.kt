/*
 * Base class for preload callbacks. Every method has an empty body, so a subclass overrides only
 * the events it needs. Success and error each come in two forms: one takes an Android context, and
 * the other takes an optional hybrid context.
 */
package hybrid.preload

import android.content.Context
import com.bytedance.lynx.hybrid.param.HybridContext
import app.hybrid.kit.KitActivityGate

open class PreloadListener {
    open fun onPreloadSuccess(
        context: Context,
        schema: String,
        biz: String,
        iHybridView: KitActivityGate?
    ) {
    }

    open fun onHybridPreloadError(
        schema: String,
        biz: String,
        hybridContext: HybridContext?,
        preloadError: PreloadError
    ) {
    }

    open fun onPreloadViewReady(
        schema: String,
        biz: String,
        hybridContext: HybridContext?,
        iHybridView: KitActivityGate?
    ) {
    }

    open fun onPreloadError(
        context: Context,
        schema: String,
        biz: String,
        preloadError: PreloadError?
    ) {
    }
}
