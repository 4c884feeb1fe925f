/*
 * Fee entry with a type, a display key and text, and an amount, where Parcelize generates the
 * Parcelable code from the constructor properties.
 */
package payment.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class calculationBaseFee(
    @SerializedName("type") private val type: String,
    @SerializedName("starling_key") private val starlingKey: String,
    @SerializedName("starling_text") private val starlingText: String,
    @SerializedName("amount") private val amount: Amount
) : Parcelable, Serializable
