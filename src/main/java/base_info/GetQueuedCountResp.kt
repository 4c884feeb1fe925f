/*
 * Holds the queue-count response status (st, code, msg) with an optional QueuedCountInfo payload,
 * and moves it through a Parcel. writeToParcel and CREATOR.createFromParcel share one fixed order:
 * st, code, msg, a presence flag, then the payload's own fields.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 排队人数
 */
data class GetQueuedCountResp(
    @field:SerializedName("st")
    val st : Int = 0,
    @field:SerializedName("code")
    val code : Int = 0,
    @field:SerializedName("msg")
    val msg : String = "",
    @field:SerializedName("data")
    val data : QueuedCountInfo? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(st)
        out.writeInt(code)
        out.writeString(msg)
        // For a null payload this writes 0 and nothing after it; otherwise it writes 1, then the
        // nested QueuedCountInfo writes its own fields with the same flags.
        if(data == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetQueuedCountResp> {
            override fun createFromParcel(parcel: Parcel): GetQueuedCountResp {
                return GetQueuedCountResp(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt()==0) null else QueuedCountInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GetQueuedCountResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
