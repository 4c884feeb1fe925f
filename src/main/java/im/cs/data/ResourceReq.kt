/*
 * Models a data-fetch request made of a version, a request source, an optional resource type, an
 * extra parameter string, optional int forms of the source and type, and a string map of front-end
 * parameters, for Gson and Android parcels. writeToParcel and the Parcel constructor share one
 * field order. Enums travel as names restored with valueOf, nullable values carry a leading 0/1
 * flag, and the map is a count followed by key/value pairs.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DataSourceType
import app.chat.model2.RequestSource
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * 数据获取请求
 */
data class ResourceReq constructor(
    //版本号
    @SerializedName("version") val version: String = "",
    // 请求来源
    @SerializedName("req_type") val reqType: RequestSource = RequestSource.REQ_UNKNOWN,
    // 资源类型
    @SerializedName("data_source_type") val dataSourceType: DataSourceType? = null,
    //' 业务扩展字段
    @SerializedName("server_req_param") val serverReqParam: String? = null,
    //' int 方式请求来源
    @SerializedName("int_req_type") val intReqType: Int? = null,
    //' int 方式请求资源类型
    @SerializedName("int_data_source_type") val intDataSourceType: Int? = null,
    //' 前端参数字段
    @SerializedName("local_data") val localData: Map<String,String> = emptyMap()
):Parcelable,Serializable{
    // Entries are taken as read from the parcel, without null checks
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        RequestSource.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else DataSourceType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        LinkedHashMap<String?,String?>().apply {
            // Reads the pair count written from localData.size, and the loop then reads key and
            // value alternately. A map {a=1} therefore arrives as int 1, then string "a", then
            // string "1".
            val extsize = parcel.readInt()
            for (i in 0 until extsize){
                val key = parcel.readString()
                put(key,parcel.readString())
            }
        } as Map<String,String>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        // reqType is non-null, so its name is written with no flag, and the constructor reads it
        // with !! before calling valueOf.
        parcel.writeString(reqType.name)
        if (dataSourceType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeString(dataSourceType.name)
        }
        parcel.writeString(serverReqParam)
        // For example, an intReqType of 3 writes 1 then 3, while null writes only 0, which the
        // constructor maps back to null.
        if (intReqType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(intReqType)
        }
        if (intDataSourceType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(intDataSourceType)
        }
        parcel.writeInt(localData.size)
        for (entry in localData.entries){
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object CREATOR : Parcelable.Creator<ResourceReq> {
        override fun createFromParcel(parcel: Parcel): ResourceReq {
            return ResourceReq(parcel)
        }

        override fun newArray(size: Int): Array<ResourceReq?> {
            return arrayOfNulls(size)
        }
    }

}
