package app.settings

import com.google.gson.annotations.SerializedName

/** The fixes switched off by error code (e.g. 2311: remember a consumed source token; 2312: match the page of a buffered btm). */
class FixConfig {
    @SerializedName("disabled_fixes")
    val disabledFixes: List<Int> = emptyList()
}
