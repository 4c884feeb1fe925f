package fulfillment.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/** One shipped package of an order: its items, carrier, tracking number and track. */
@Parcelize
data class Package(
    @SerializedName("item_list") val itemList: List<ProductItem> = listOf(),
    @SerializedName("logistic_supplier") val logisticSupplier: LogisticSupplier? = null,
    @SerializedName("tracking_no") val trackingNo: String = "",
    @SerializedName("logistic_detail") val logisticDetail: LogisticDetail? = null,
    @SerializedName("predict_delivery_time_text") val predictDeliveryTimeText: String? = null
) : Parcelable, Serializable
