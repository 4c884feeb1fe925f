/*
 * Declares the bridge contract for "x.getDeviceScoreDetail". The call takes no parameters and
 * returns sixteen numeric device measurements: component scores, scenario scores and runtime
 * readings. A subclass fills a ScoreDetailResult, and each of its properties maps to one key path.
 * The method annotation repeats those key names as its results list. The name property carries the
 * same string as the annotation, and the access level is fixed to private through a backing field.
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import app.bridge.annotations.BridgeModelMarker as ResourceTask
import app.bridge.annotations.BridgeFieldInfo as XMethod
import app.bridge.annotations.BridgeTypeMarker as XParams
import app.bridge.annotations.BridgeField as XProperty
import bridgeidl.IdlBridgeMethod as DalneLioMethodIDL
import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

/**
 * Left abstract because it only fixes the method name, the access level, and the parameter and
 * result model types passed as DalneLioMethodIDL's type arguments. Any remaining abstract members
 * are left to a subclass.
 */
public abstract class AbsXGetDeviceScoreDetailMethodIDL :
    DalneLioMethodIDL<AbsXGetDeviceScoreDetailMethodIDL.ScoreDetailParams, AbsXGetDeviceScoreDetailMethodIDL.ScoreDetailResult>() {
  /**
   * The params array holds a single empty string, and ScoreDetailParams declares no members. The
   * results array lists the same sixteen keys used as keyPath values in ScoreDetailResult, so
   * adding or renaming a field means changing both places.
   */
  @XMethod(
    name = "x.getDeviceScoreDetail",
    params = [""],
    results = ["overallScore",
        "cpuScore",
        "gpuScore",
        "memoryScore",
        "videoScore",
        "ioScore",
        "videoPlaySceneScore",
        "appLaunchSceneScore",
        "videoRecordSceneScore",
        "runtimeVirtualMemory",
        "runtimeTemperature",
        "runtimeBatteryLevel",
        "runtimeCpuSpeed",
        "runtimeCpuProcessUsage",
        "runtimeRemainMemory",
        "runtimeBatteryElectricCurrent"]
  )
  /**
   * Must equal the name given in the annotation above; the two strings are written separately and
   * nothing here checks that they agree.
   */
  override val name: String = "x.getDeviceScoreDetail"

  /**
   * The accessLevel getter returns this value on every read, so the method reports PRIVATE unless
   * a subclass overrides accessLevel.
   */
  private val visibility: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE


  override val accessLevel: IDLXBridgeMethod.BridgeAccess get() = visibility

  /**
   * Each property has a getter and a setter annotation with the same keyPath and required = true,
   * yet is typed Number?. The Kotlin type therefore does not enforce presence, and code reading a
   * value still has to handle null. The properties are sorted alphabetically here, while the
   * annotation's results list puts the scores first and the runtime readings after them.
   */
  @ResourceTask
  public interface ScoreDetailResult : XBaseResultModel {
    @get:XProperty(keyPath = "appLaunchSceneScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "appLaunchSceneScore",isGetter = false, required = true)
    public var appLaunchSceneScore: Number?

    @get:XProperty(keyPath = "cpuScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "cpuScore",isGetter = false, required = true)
    public var cpuScore: Number?

    @get:XProperty(keyPath = "gpuScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "gpuScore",isGetter = false, required = true)
    public var gpuScore: Number?

    @get:XProperty(keyPath = "ioScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "ioScore",isGetter = false, required = true)
    public var ioScore: Number?

    @get:XProperty(keyPath = "memoryScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "memoryScore",isGetter = false, required = true)
    public var memoryScore: Number?

    @get:XProperty(keyPath = "overallScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "overallScore",isGetter = false, required = true)
    public var overallScore: Number?

    @get:XProperty(keyPath = "runtimeBatteryElectricCurrent",isGetter = true, required = true)
    @set:XProperty(keyPath = "runtimeBatteryElectricCurrent",isGetter = false, required = true)
    public var runtimeBatteryElectricCurrent: Number?

    @get:XProperty(keyPath = "runtimeBatteryLevel",isGetter = true, required = true)
    @set:XProperty(keyPath = "runtimeBatteryLevel",isGetter = false, required = true)
    public var runtimeBatteryLevel: Number?

    @get:XProperty(keyPath = "runtimeCpuProcessUsage",isGetter = true, required = true)
    @set:XProperty(keyPath = "runtimeCpuProcessUsage",isGetter = false, required = true)
    public var runtimeCpuProcessUsage: Number?

    @get:XProperty(keyPath = "runtimeCpuSpeed",isGetter = true, required = true)
    @set:XProperty(keyPath = "runtimeCpuSpeed",isGetter = false, required = true)
    public var runtimeCpuSpeed: Number?

    @get:XProperty(keyPath = "runtimeRemainMemory",isGetter = true, required = true)
    @set:XProperty(keyPath = "runtimeRemainMemory",isGetter = false, required = true)
    public var runtimeRemainMemory: Number?

    @get:XProperty(keyPath = "runtimeTemperature",isGetter = true, required = true)
    @set:XProperty(keyPath = "runtimeTemperature",isGetter = false, required = true)
    public var runtimeTemperature: Number?

    @get:XProperty(keyPath = "runtimeVirtualMemory",isGetter = true, required = true)
    @set:XProperty(keyPath = "runtimeVirtualMemory",isGetter = false, required = true)
    public var runtimeVirtualMemory: Number?

    @get:XProperty(keyPath = "videoPlaySceneScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "videoPlaySceneScore",isGetter = false, required = true)
    public var videoPlaySceneScore: Number?

    @get:XProperty(keyPath = "videoRecordSceneScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "videoRecordSceneScore",isGetter = false, required = true)
    public var videoRecordSceneScore: Number?

    @get:XProperty(keyPath = "videoScore",isGetter = true, required = true)
    @set:XProperty(keyPath = "videoScore",isGetter = false, required = true)
    public var videoScore: Number?
  }

  /**
   * Declares no properties, matching a call that reads nothing from its caller.
   */
  @XParams
  public interface ScoreDetailParams : XBaseParamModel

  public companion object {
    /**
     * Kept in the companion so it can be read from the class without an instance; it holds one
     * string-valued entry.
     */
    public val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "33551")
  }
}
