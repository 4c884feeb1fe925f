package fps.monitor2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Dropped-frame counts marking the lower bound of each severity level; must be non-decreasing and
 * level1 above zero.
 */
data class DropFpsConfig(
    @c_2("level1")
    val level1: Int = 1,
    @c_2("level2")
    val level2: Int = 3,
    @c_2("level3")
    val level3: Int = 7,
    @c_2("level4")
    val level4: Int = 14
)
