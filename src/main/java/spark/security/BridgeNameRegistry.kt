/*
 * Keeps three maps that share the same integer keys, so one key selects a bridge class name, the
 * method name called on it and the script-side object name together. The maps are mutable and live
 * in a singleton object, so any write is seen by every reader.
 */
package spark.security

object BridgeNameRegistry {

    val bridgeClassNames: MutableMap<Int, String> = mutableMapOf(
            0 to "com.bytedance.sdk.dalnelio.protocol.impl.lynx.LynxBridgeDelegateModule",
            1 to "com.bytedance.sdk.dalnelio.protocol.impl.web.IESJSBridgeSupport",
            2 to "com.bytedance.sdk.dalnelio.protocol.impl.web.JSB2Impl",
            3 to "com.bytedance.sdk.dalnelio.protocol.impl.web.JSB3Impl",
            4 to "com.bytedance.sdk.dalnelio.protocol.impl.web.JSB4Impl",
    )

    /**
     * Keys 3 and 4 both map to "_invokeMethod", so a method name alone cannot identify the bridge.
     * Use the shared key instead.
     */
    val bridgeMethodNames: MutableMap<Int, String> = mutableMapOf(
            0 to "call",
            1 to "",
            2 to "invokeMethod",
            3 to "_invokeMethod",
            4 to "_invokeMethod",
    )

    val bridgeObjectNames: MutableMap<Int, String> = mutableMapOf(
            0 to "NativeModules.bridge",
            1 to "",
            2 to "ToutiaoJSBridge",
            3 to "JS2NativeBridge",
            4 to "BDXBridge",
    )

}
