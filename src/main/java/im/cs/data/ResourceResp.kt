/*
 * Models a data-fetch response made of an error code and message, a request source, a resource
 * type, a response data type, a data string, and optional int forms of the three enums, for Gson
 * and Android parcels. Every non-null field is written bare, each enum by its name, and each
 * nullable Int with a 0/1 presence flag. The Parcel constructor must consume them in the same
 * order that writeToParcel produces them.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DataSourceType
import app.chat.model2.RequestSource
import app.chat.model2.ResponseType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 数据获取响应
 **/
data class ResourceResp constructor(
    //错误码
    @SerializedName("code") val code:Int = 0,
    //错误信息
    @SerializedName("message") val message:String = "",
    //' 请求来源
    @SerializedName("req_type") val reqType: RequestSource = RequestSource.REQ_UNKNOWN,
    //' 资源类型
    @SerializedName("data_source_type") val dataSourceType: DataSourceType = DataSourceType.DATA_SOURCE_UNKNOWN,
    //返回数据类型
    @SerializedName("resp_data_type") val respDataType: ResponseType = ResponseType.RESP_TYPE_UNKNOWN,
    //返回数据
    @SerializedName("data") val data:String = "",
    //' int 方式请求来源
    @SerializedName("int_req_type") val intReqType:Int? = null,
    //' int 方式请求资源类型
    @SerializedName("int_data_source_type") val intDataSourceType:Int? = null,
    //' int 返回数据类型
    @SerializedName("int_resp_data_type") val intRespDataType:Int? = null
):Parcelable,Serializable{
    /**
     * All strings here are read with !!, relying on writeToParcel having written the non-null
     * message, data and enum names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        RequestSource.valueOf(parcel.readString()!!),
        DataSourceType.valueOf(parcel.readString()!!),
        ResponseType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // valueOf on the reading side throws for a name it does not know, so both the writer and
        // the reader must use the same enum constants.
        parcel.writeString(reqType.name)
        parcel.writeString(dataSourceType.name)
        parcel.writeString(respDataType.name)
        parcel.writeString(data)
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
        // For an intRespDataType of null the parcel gets just 0, and for 2 it gets 1 then 2, which
        // matches the last conditional read in the constructor.
        if (intRespDataType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(intRespDataType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<ResourceResp> {
        override fun createFromParcel(parcel: Parcel): ResourceResp {
            return ResourceResp(parcel)
        }

        override fun newArray(size: Int): Array<ResourceResp?> {
            return arrayOfNulls(size)
        }
    }

}
