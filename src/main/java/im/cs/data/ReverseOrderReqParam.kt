/*
 * A request parameter carrying only a reverse main order id. It is serialized under
 * reverse_main_order_id and parcelled as a single string.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrderReqParam(
    @SerializedName("reverse_main_order_id")
    val reverseMainOrderId: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reverseMainOrderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseOrderReqParam> = ReverseOrderReqParamCreator()
    }
}
private class ReverseOrderReqParamCreator : Parcelable.Creator<ReverseOrderReqParam> {
    override fun createFromParcel(dest: Parcel): ReverseOrderReqParam {
        return ReverseOrderReqParam(
            reverseMainOrderId = dest.readString()!!
        )
    }

    override fun newArray(size: Int): Array<ReverseOrderReqParam?> {
        return arrayOfNulls(size)
    }

}
