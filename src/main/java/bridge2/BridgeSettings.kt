/*
 * Pairs each bridge type with its lowercase tag string, and exposes read-only bridge name and
 * version through the companion, both initialised empty.
 */
package bridge2

class BridgeSettings {
    enum class BridgeType(val type: String) {
        LYNX("lynx"),
        H5("h5")
    }

    companion object Accessor {
        private var bridgeName: String = ""
        private var bridgeVersion: String = ""

        fun getBridgeName(): String {
            return bridgeName
        }

        fun getBridgeVersion(): String {
            return bridgeVersion
        }
    }
}
