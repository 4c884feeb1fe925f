package sandbox.settings

import com.google.gson.annotations.SerializedName

/**
 * PnS sandbox protection enhancement configuration model
 * Holds the list of exceptions to ignore
 */
data class PnSSandboxProtectEnhanceModel(
    @SerializedName("ignoreList")
    val ignoreList: List<ExceptionInfo> = emptyList()
) {
    /**
     * Check whether the ignore list is non-empty
     */
    fun hasIgnoreList(): Boolean {
        // The list is declared non-null, but the null check still guards against a null written in
        // by deserialization.
        return !ignoreList.isNullOrEmpty()
    }
}
