/*
 * Declares what a kit's parameter holder exposes: load state, kit type, schema params, a mutable
 * URI and update hooks.
 */
package app.hybrid.runtime

import android.net.Uri
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import app.hybrid.kit.KitType

interface HybridParamsHost {
   val isLoaded: Boolean

   val schemaParams: HybridSchemaParam?
   val type: KitType
   fun setGlobalProps(_globalProps: Map<String, *>?)
   fun updateParams(hybridSchemaParams: HybridSchemaParam?)

   var uri: Uri?
}
