/*
 * Builds a SysOptimizeConfig with its JIT-compile flag left at false.
 */
package app.sysoptimize

internal class SysOptimizeConfigProvider {
    fun createDefault(): SysOptimizeConfig {
        return SysOptimizeConfig()
    }
}
