/*
 * Holds the LYNX_JS_RUNTIME kit type in a private field, alongside an empty companion.
 */
package welvefen

import app.hybrid.kit.KitType

class LynxJsRuntimeHolder {
  private val kitType: KitType = KitType.LYNX_JS_RUNTIME

  companion object
}
