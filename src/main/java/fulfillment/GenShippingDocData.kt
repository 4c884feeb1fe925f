package fulfillment

import android.os.Parcelable
import androidx.annotation.Keep
import fulfillment.data.OrderPrintStat
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/** 文档生成结果
 * */
@Keep
@kotlinx.parcelize.Parcelize
data class GenShippingDocData(
    @SerializedName("doc_url")
    val docUrl: String? = null,
    @SerializedName("stats")
    val stats: List<OrderPrintStat> = emptyList()
) : Parcelable, Serializable
