/*
 * Identifies one main order and its order lines; a list of these forms main_order_list in a
 * shipping-document request.
 */
package fulfillment

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class MainOrder(
    @SerializedName("main_order_id") val mainOrderId: String = "",
    @SerializedName("order_line_ids") val orderLineIds: List<String> = emptyList()
) : Parcelable, Serializable
