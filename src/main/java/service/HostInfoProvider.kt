package service

/**
 * The host's description that the JS VM asks for (VmSdk.getHostInfo), looked up by its class.
 */
interface HostInfoProvider {
    fun getHostInfo(): String
}
