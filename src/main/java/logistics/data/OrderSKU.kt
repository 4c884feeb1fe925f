package logistics.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * 参数
 */
@Parcelize
data class OrderSKU constructor(
        @SerializedName("product_id") private val productId: String? = null,//商品id
        @SerializedName("sku_id") private val skuId: String? = null,//sku id
        @SerializedName("quantity") private val quantity: Int? = null,//数量
        @SerializedName("source_info") private val sourceInfo: String? = null
) : Parcelable, Serializable
