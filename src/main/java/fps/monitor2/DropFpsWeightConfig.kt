package fps.monitor2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Multipliers applied to each level's drop count when computing the weighted drop total.
 */
data class DropFpsWeightConfig(
    @c_2("weight1")
    val weight1: Int = 0,
    @c_2("weight2")
    val weight2: Int = 1,
    @c_2("weight3")
    val weight3: Int = 1,
    @c_2("weight4")
    val weight4: Int = 1
)
