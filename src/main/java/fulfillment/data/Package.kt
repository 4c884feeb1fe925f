package fulfillment.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

/** One shipped package of an order: its items, carrier, tracking number and track. */
@Parcelize
data class Package(
    @c_2("item_list") val itemList: List<ProductItem> = listOf(),
    @c_2("logistic_supplier") val logisticSupplier: LogisticSupplier? = null,
    @c_2("tracking_no") val trackingNo: String = "",
    @c_2("logistic_detail") val logisticDetail: LogisticDetail? = null,
    @c_2("predict_delivery_time_text") val predictDeliveryTimeText: String? = null
) : Parcelable, Serializable
