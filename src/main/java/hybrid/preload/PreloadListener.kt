package hybrid.preload

import android.content.Context
import com.bytedance.lynx.hybrid.param.b_2
import app.hybrid.kit.KitActivityGate

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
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
        hybridContext: b_2?,
        preloadError: PreloadError
    ) {
    }

    open fun onPreloadViewReady(
        schema: String,
        biz: String,
        hybridContext: b_2?,
        iHybridView: KitActivityGate?
    ) {
    }

    /**
     * Unlike onHybridPreloadError, this variant receives a Context and may get a null error.
     */
    open fun onPreloadError(
        context: Context,
        schema: String,
        biz: String,
        preloadError: PreloadError?
    ) {
    }
}
