/*
 * Carries one Gson-mapped switch, enable_jit_compile_method, off by default.
 */
package app.sysoptimize

import com.google.gson.annotations.SerializedName

data class SysOptimizeConfig(
    @SerializedName("enable_jit_compile_method")
    val enableJitCompileMethod: Boolean = false
)
