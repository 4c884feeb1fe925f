package fulfillment

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Defaults let deserialization succeed when main_order_id or order_line_ids is absent.
 */
@Keep
@Parcelize
data class MainOrder(
    @JsonKey("main_order_id") val mainOrderId: String = "",
    @JsonKey("order_line_ids") val orderLineIds: List<String> = emptyList()
) : Parcelable, Serializable
