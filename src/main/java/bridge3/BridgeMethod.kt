/*
 * Declares what every bridge method provides: a name, access and compatibility levels, a context
 * setter, a handle call that answers through Callback2, and release. BridgeDefaults supplies
 * fallback values, and each is the most restrictive choice: not available, cannot handle,
 * incompatible and private.
 */
package bridge3

import dalnelio.BridgeType

interface BridgeMethod {

  fun release()

  val compatibility: BridgeCompatibility

  val access: BridgeAccess

  val name: String

  fun setBridgeContext(bridgeContext: BridgeContext)

  fun handle(params: Map<String, Any?>, callback: Callback2, type: BridgeType)

  object BridgeDefaults {
    @JvmStatic
    fun onRelease(bridgeMethod: BridgeMethod) {
      // do nothing
    }

    /**
     * 该接口是否可用，默认不可用。
     */
    @JvmStatic
    fun isAvailable(bridgeMethod: BridgeMethod): Boolean {
      return false
    }

    /**
     * 该接口是否可处理该上下文，默认不可处理。
     */
    @JvmStatic
    fun canHandle(bridgeMethod: BridgeMethod, bridgeContext: BridgeContext?): Boolean {
      return false
    }

    /**
     * 获取接口的兼容性，默认不兼容。
     */
    @JvmStatic
    fun getCompatibility(bridgeMethod: BridgeMethod): BridgeCompatibility {
      return BridgeCompatibility.InCompatible
    }

    /**
     * 获取接口的访问权限，默认私有。
     */
    @JvmStatic
    fun getAccess(bridgeMethod: BridgeMethod): BridgeAccess {
      return BridgeAccess.PRIVATE
    }
  }

  interface Marker

  /** What a page's method context holds for its methods (BDXBridge registers one when it attaches). */
  interface Provider

  interface Callback2 {
    fun onResult(data: Map<String, Any?>)
  }

  /**
   * isCompatible lets callers test the level as a plain boolean.
   */
  enum class BridgeCompatibility(val isCompatible: Boolean) {
    Compatible(true),
    InCompatible(false),
  }

  /**
   * value is the lowercase string form of each access level.
   */
  enum class BridgeAccess(val value: String) {
    PUBLIC("public"),
    PRIVATE("private"),
    PROTECT("protect"),
    SECURE("secure")
  }
}
