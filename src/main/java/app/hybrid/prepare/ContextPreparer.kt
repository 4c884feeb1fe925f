package app.hybrid.prepare

import com.bytedance.lynx.hybrid.param.HybridContext

/** Fills a page context in after its kit view is asked for. */
object ContextPreparer {
    /** The page's schema params are parsed (once), off the view's creation. */
    fun prepare(hybridContext: HybridContext) {
        hybridContext.parseSchemaIfNeed()
    }
}
