package account.model2

import com.google.gson.annotations.SerializedName
import seller.AppCommonData

/**
 * Common data with user'uid.
 */
data class CommonDataWithAccountId(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("value")
    val value: AppCommonData?
)
