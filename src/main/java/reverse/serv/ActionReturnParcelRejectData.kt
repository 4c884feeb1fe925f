package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class ActionReturnParcelRejectData(
    @SerializedName("result")
    private var result: ActionResult? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing 1 or 0 keeps a null result distinguishable from a present one. On the read side,
        // 0 yields null and any other value triggers ActionResult.CREATOR.
        this.result?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionReturnParcelRejectData> =
            object : Parcelable.Creator<ActionReturnParcelRejectData> {
                override fun createFromParcel(parcel: Parcel):
                        ActionReturnParcelRejectData {
                    return ActionReturnParcelRejectData(if (parcel.readInt() == 0) null else ActionResult.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<ActionReturnParcelRejectData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
