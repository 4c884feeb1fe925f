/*
 * Holds a response with status, code, message and a list of AssignStaffInfo entries, filled from
 * JSON by Gson and copied across a Parcel by hand. writeToParcel emits the three scalars, then the
 * list count, then each entry, and createFromParcel must read them back in exactly that order.
 */
package customer_service

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetCanAssignStaffListResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: List<AssignStaffInfo> = listOf()
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        parcel.writeInt(data.size) // 写入列表大小
        // Each entry is written inline with no null marker, so the reader depends on the count
        // written just before to know how many entries follow.
        data.forEach { it.writeToParcel(parcel, flags) } // 写入每个 AssignStaffInfo 对象
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetCanAssignStaffListResp> {
            override fun createFromParcel(parcel: Parcel): GetCanAssignStaffListResp {
                return GetCanAssignStaffListResp(
                    st = parcel.readInt(),
                    code = parcel.readInt(),
                    msg = parcel.readString() as String,
                    data = mutableListOf<AssignStaffInfo>().apply {
                        val size = parcel.readInt() // 读取列表大小
                        repeat(size) {
                            // parcelableCreator looks up the creator of AssignStaffInfo for each
                            // entry; a stored count of 0 yields an empty list.
                            add((parcelableCreator<AssignStaffInfo>().createFromParcel(parcel)))
                        }
                    }
                )
            }

            override fun newArray(p0: Int): Array<GetCanAssignStaffListResp?> {
               return arrayOfNulls(p0)
            }
        }
    }
}
