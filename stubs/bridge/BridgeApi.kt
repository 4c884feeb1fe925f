// Stand-in for the Lynx bridge SDK's API: the props provider a page's bridge reads its values and global props from.
package bridge

object BridgeApi {
    interface PropsProvider {
        fun getValue(key: String): Any?
        fun getGlobalProps(): Map<String, Any?>
    }
}
