/*
 * Wraps one optional custom-config string from JSON and carries it through a Parcel, reading back
 * the single string that writeToParcel writes.
 */
package im.cs.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class BuyerCustomizedConfig constructor(
    @SerializedName("lynx_customized_config")
    val lynxCustomizedConfig: String? = null  //自定义配置内容
) : Parcelable, Serializable {
    /**
     * There is no !! here, so a null written by writeToParcel comes back as null instead of
     * throwing.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {

    }

    companion object CREATOR : Parcelable.Creator<BuyerCustomizedConfig> {
        override fun createFromParcel(parcel: Parcel): BuyerCustomizedConfig {
            return BuyerCustomizedConfig(parcel)
        }

        override fun newArray(size: Int): Array<BuyerCustomizedConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lynxCustomizedConfig)
    }

}
