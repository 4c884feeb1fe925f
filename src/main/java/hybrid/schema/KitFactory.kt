package hybrid.schema

import android.content.Context
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitType
import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.HybridContext

/**
 * K is covariant, so a factory for a KitView subtype can be used where KitFactory<KitView> is
 * expected. lifeCycle may be null; a factory gives no view (null) for a page it can't show.
 */
interface KitFactory<out K : KitView> {
    val kitType: KitType  // 标识该工厂支持的类型
    fun createView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        lifeCycle: BaseKitLifecycle?
    ): K?
}
