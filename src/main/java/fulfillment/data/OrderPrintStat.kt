package fulfillment.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/** What a shipping-document run produced for one order: each requested content type and its status. */
@Parcelize
data class OrderPrintStat(
    @SerializedName("main_order_id") val mainOrderId: String = "",
    @SerializedName("content_type_list") val contentTypeList: List<ContentTypeDetail> = listOf()
) : Parcelable, Serializable
