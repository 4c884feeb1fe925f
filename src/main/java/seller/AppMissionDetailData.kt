/*
 * Groups a list of mission detail items with an optional stage and an optional seller task, read
 * by Gson and sent between Android components as a Parcelable. writeToParcel emits the item count
 * and each item, then a flagged stage name, then a flagged nested task. The private constructor
 * consumes these in the same sequence and hands the items and the task to their own CREATOR
 * objects.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.AppStage
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVo
import java.io.Serializable

data class AppMissionDetailData(
        @SerializedName("items")
        val items: List<MissonDetailItem> = emptyList(),
        @SerializedName("status")
        val status: AppStage? = null,
        @SerializedName("seller_task")
        private val sellerTask: SellerMissionVo? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
            arrayListOf<MissonDetailItem>().apply {
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(MissonDetailItem.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else AppStage.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else SellerMissionVo.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (status == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        if (sellerTask == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sellerTask.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppMissionDetailData> {
        override fun createFromParcel(parcel: Parcel): AppMissionDetailData {
            return AppMissionDetailData(parcel)
        }

        override fun newArray(size: Int): Array<AppMissionDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
