// Stand-in for the hybrid kit's view factory hook: what the app hands the kit to build a page's kit view itself (null: the kit builds its own).
package kitconfig

import android.content.Context
import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridContext

fun interface KitViewFactory {
    fun create(context: Context, hybridContext: HybridContext): KitView?
}
