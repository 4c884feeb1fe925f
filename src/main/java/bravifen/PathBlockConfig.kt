/*
 * Gson-mapped entry pairing the intercepted paths with their prompt text; both fields are mutable.
 */
package bravifen

import com.google.gson.annotations.SerializedName

data class PathBlockConfig(
    //拦截路径列表
    @SerializedName("path")
    var path: List<String>,
    // 拦截提示
    @SerializedName("toast")
    var toast: String
)
