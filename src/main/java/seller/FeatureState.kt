/*
 * Stores an optional FeatureTag with an optional on/off flag and parcels each behind its own 0/1
 * presence marker, tag first, so both reads must follow that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.FeatureTag
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FeatureState(
    @SerializedName("feature_tag")
     private val featureTag: FeatureTag? = null,
    @SerializedName("is_on")
     private val isOn: Boolean? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (featureTag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(featureTag.name)
        }

        // The Boolean has three states, so it needs two ints: null writes just 0, false writes 1
        // then 0, and true writes 1 then 1.
        if (isOn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOn) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FeatureState> {
        override fun createFromParcel(source: Parcel): FeatureState {
            val featureTag = if (source.readInt() == 0) {
                null
            } else {
                FeatureTag.valueOf(source.readString()!!)
            }
            val isOn = if (source.readInt() == 0) {
                null
            } else {
                // Any nonzero second int is read as true.
                source.readInt() != 0
            }
            return FeatureState(
                featureTag,
                isOn
            )
        }

        override fun newArray(size: Int): Array<FeatureState?> = arrayOfNulls(size)
    }
}
