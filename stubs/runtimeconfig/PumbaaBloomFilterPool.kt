// Stand-in for the remote settings entry that carries the privacy rule engine's bloom filters: holds the filter config the settings deliver (none arrive here, so it stays empty).
package runtimeconfig

object PumbaaBloomFilterPool {
    @Volatile
    var value: String? = null
}
