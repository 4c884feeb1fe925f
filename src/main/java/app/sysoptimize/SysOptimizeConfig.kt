package app.sysoptimize

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to false, so a config lacking this value leaves it off.
 */
data class SysOptimizeConfig(
    @c_2("enable_jit_compile_method")
    val enableJitCompileMethod: Boolean = false
)
