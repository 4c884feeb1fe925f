/*
 * Pairs a FeatureKey with an on/off flag, defaulting to UNSPECIFIED and false, and sends it
 * through a Parcel as the key's name followed by the flag as an int.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.FeatureKey
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class IMFunctionSwitch(
    @SerializedName("im_function")
    val imFunction: FeatureKey = FeatureKey.UNSPECIFIED,
    @SerializedName("switch")
    val switch: Boolean = false
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The key is stored by name and rebuilt with FeatureKey.valueOf, so the reading side needs
        // a constant with that exact name.
        parcel.writeString(imFunction.name)
        parcel.writeInt(if (switch) 1 else 0)
    }

    public class IMFunctionSwitchCreator : Parcelable.Creator<IMFunctionSwitch> {
        override fun createFromParcel(`in`: Parcel): IMFunctionSwitch {
            // Any nonzero int reads as true, although writeToParcel writes only 1 or 0.
            return IMFunctionSwitch(FeatureKey.valueOf(`in`.readString()!!), `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<IMFunctionSwitch?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<IMFunctionSwitch> = IMFunctionSwitchCreator()
    }

}
