/*
 * Holds Gson-mapped bucket bounds for dropped-frame runs; the defaults 1, 3, 7 and 14 rise as
 * FpsDropFrameSettings requires.
 */
package fps.monitor2

import com.google.gson.annotations.SerializedName

data class DropFpsConfig(
    @SerializedName("level1")
    val level1: Int = 1,
    @SerializedName("level2")
    val level2: Int = 3,
    @SerializedName("level3")
    val level3: Int = 7,
    @SerializedName("level4")
    val level4: Int = 14
)
