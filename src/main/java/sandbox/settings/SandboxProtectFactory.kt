package sandbox.settings

/**
 * Default sandbox protection configuration factory
 *
 * Responsibilities: Provide default sandbox protection configuration
 */
class SandboxProtectFactory {

    /**
     * Create sandbox protection with default configuration
     * - ignoreList: empty list
     */
    fun createSandboxProtect(): PnSSandboxProtectEnhanceModel {
        // Relies on the model's constructor default, which gives an empty ignoreList, so
        // hasIgnoreList() returns false.
        return PnSSandboxProtectEnhanceModel()
    }
}
