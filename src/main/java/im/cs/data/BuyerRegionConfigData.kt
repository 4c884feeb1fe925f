/*
 * Groups the optional function list and custom config of a region configuration. Each nested
 * object is written after a presence flag, so the reading constructor knows whether to call that
 * object's CREATOR or yield null.
 */
package im.cs.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class BuyerRegionConfigData constructor(
    @SerializedName("function_list")
    val functionList: FunctionList? = null,  //Lynx 客户端功能配置
    @SerializedName("customized_config")
    val customizedConfig: BuyerCustomizedConfig? = null  //Lynx 客户端自定义配置
) : Parcelable, Serializable {
    /**
     * Each readInt consumes one flag: 0 gives null, and any other value hands the parcel to the
     * nested CREATOR. That CREATOR must consume exactly what its writeToParcel wrote, or the
     * second flag is read from the wrong position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else FunctionList.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0) null else BuyerCustomizedConfig.CREATOR.createFromParcel(parcel)
    )

    companion object CREATOR : Parcelable.Creator<BuyerRegionConfigData> {
        override fun createFromParcel(parcel: Parcel): BuyerRegionConfigData {
            return BuyerRegionConfigData(parcel)
        }

        override fun newArray(size: Int): Array<BuyerRegionConfigData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: with functionList null and customizedConfig set, this writes 0, then 1,
        // followed by the config's string.
        if (functionList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            functionList.writeToParcel(parcel, flags)
        }
        if (customizedConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customizedConfig.writeToParcel(parcel, flags)
        }
    }
}
