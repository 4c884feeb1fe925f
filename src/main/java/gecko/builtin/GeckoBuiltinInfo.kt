package gecko.builtin

import com.google.gson.annotations.SerializedName as c_2

/**
 * As a data class, equality compares item lists element by element, in order.
 */
data class GeckoBuiltinInfo(
    @c_2("builtin_items")
    val builtinItems: List<GeckoBuiltinInfoItem>
)
