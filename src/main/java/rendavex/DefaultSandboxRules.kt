package rendavex

/**
 * The default of the resource-validation experiment: off until a setting turns it on.
 */
class DefaultSandboxRules {
    fun createDefault(): Boolean = false
}
