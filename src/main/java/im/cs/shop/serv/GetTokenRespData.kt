/*
 * Holds the token response that Gson fills from the JSON keys named in the annotations, and
 * flattens it into an Android Parcel so it can pass between components. writeToParcel emits the
 * fields in a fixed sequence, and CREATOR.createFromParcel consumes them in exactly that sequence,
 * so the two must change together. Nullable numbers travel as a presence flag followed by the
 * value, and the URL info list travels as a count followed by its elements.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.SellerFronterUrlInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取用户token请求的响应DTO
 *
 * @property token token
 * @property env 环境
 * @property imCustomerServiceId 客服id
 * @property idcRegion idc区域
 * @property websocketUrl websocket url
 * @property bizServiceId 业务服务ID
 * @property apiUrl 接口地址
 * @property websocketUrlInfos websocketUrlInfos
 * @property userCursor 用户cursor
 */
data class GetTokenRespData(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("env")
    val env: String? = null,
    @SerializedName("im_customer_service_id")
    val imCustomerServiceId: String? = null,
    @SerializedName("idc_region")
    val idcRegion: String? = null,
    @SerializedName("websocket_url")
    val websocketUrl: String? = null,
    @SerializedName("biz_service_id")
    val bizServiceId: Int? = null,
    @SerializedName("api_url")
    val apiUrl: String? = null,
    @SerializedName("websocket_url_infos")
    val websocketUrlInfos: List<SellerFronterUrlInfo> = emptyList(),
    @SerializedName("user_cursor")
    val userCursor: Long? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.token)
        out.writeString(this.env)
        out.writeString(this.imCustomerServiceId)
        out.writeString(this.idcRegion)
        out.writeString(this.websocketUrl)
        // A bare writeInt cannot express null, so a 0 flag alone marks absence: null writes just
        // 0, while 7 writes 1 and then 7.
        if (this.bizServiceId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.bizServiceId)
        }
        out.writeString(this.apiUrl)
        // The size goes first so the reader knows how many element records follow; an empty list
        // writes only 0.
        out.writeInt(this.websocketUrlInfos.size)
        this.websocketUrlInfos.forEach {
            // Each element appends its own fields inline, so the reader must parse exactly that
            // many elements with the matching creator before it reaches the cursor flag.
            it.writeToParcel(out, flags)
        }
        if (this.userCursor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.userCursor)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetTokenRespData> {
        override fun createFromParcel(parcel: Parcel): GetTokenRespData {
            val token = parcel.readString()
            val env = parcel.readString()
            val imCustomerServiceId = parcel.readString()
            val idcRegion = parcel.readString()
            val websocketUrl = parcel.readString()
            // Only a nonzero flag consumes the following int, which mirrors the writer.
            val bizServiceId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val apiUrl = parcel.readString()
            val websocketUrlInfosCount = parcel.readInt()
            // Calls the element creator count times, and each call moves the parcel position past
            // one element.
            val websocketUrlInfos = List(websocketUrlInfosCount) {
                SellerFronterUrlInfo.CREATOR.createFromParcel(parcel)
            }
            val userCursor = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            return GetTokenRespData(
                token,
                env,
                imCustomerServiceId,
                idcRegion,
                websocketUrl,
                bizServiceId,
                apiUrl,
                websocketUrlInfos,
                userCursor,
            )
        }

        override fun newArray(size: Int): Array<GetTokenRespData?> {
            return arrayOfNulls(size)
        }
    }

}
