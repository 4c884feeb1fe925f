/*
 * Holds Gson-mapped weights per drop bucket for drop_x_count; weight1 defaults to zero, so
 * level-one drops add nothing.
 */
package fps.monitor2

import com.google.gson.annotations.SerializedName

data class DropFpsWeightConfig(
    @SerializedName("weight1")
    val weight1: Int = 0,
    @SerializedName("weight2")
    val weight2: Int = 1,
    @SerializedName("weight3")
    val weight3: Int = 1,
    @SerializedName("weight4")
    val weight4: Int = 1
)
