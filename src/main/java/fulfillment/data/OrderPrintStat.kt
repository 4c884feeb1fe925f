package fulfillment.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

/** What a shipping-document run produced for one order: each requested content type and its status. */
@Parcelize
data class OrderPrintStat(
    @c_2("main_order_id") val mainOrderId: String = "",
    @c_2("content_type_list") val contentTypeList: List<ContentTypeDetail> = listOf()
) : Parcelable, Serializable
