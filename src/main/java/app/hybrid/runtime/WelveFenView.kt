package app.hybrid.runtime

import android.content.Context
import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.zenlafen.tasm.LynxView

/** The hybrid kit's Lynx page view: the Lynx view that shows a container's page as its kit view. */
abstract class WelveFenView(context: Context) : LynxView(context), KitView {
    /** Its page's template loaded (its engine client tells it). */
    open fun onLoadSuccess() {}

    /** The view now shows a page opened with [schemaParams] (a context it was attached to): its page takes them. */
    open fun onSchemaParamUpdated(schemaParams: HybridSchemaParam) {
        hybridContext.hybridParams?.updateParams(schemaParams)
    }

    /** Tears the view down; [fromBiz]: the business side asked for it (rather than the kit's own reuse). */
    open fun destroy(fromBiz: Boolean) {
        destroy()
    }
}
