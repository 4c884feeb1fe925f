package config3

/**
 * Implemented by GeneralConfig and OrbuCodeConfig so both expose a version.
 */
interface VersionedConfig {

    /**
     * Returns the version of this config
     */
    val version: Int
}
