// Stand-in for the region SDK's entry point: keeps the config that init gives.
package regionsdk

object RegionSdk {
    @Volatile
    var config: RegionSdkConfig? = null
        private set

    fun init(config: RegionSdkConfig) {
        this.config = config
    }
}
