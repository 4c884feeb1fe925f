package remote

import com.google.gson.annotations.SerializedName

/** One answer of a submitted survey. */
data class FeelGoodItem(
    @SerializedName("value")
    val value: String
)
