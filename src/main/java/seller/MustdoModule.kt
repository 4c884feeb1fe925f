/*
 * Groups big-sale task sections, seller tasks and an optional seller program into one module that
 * can be parcelled or serialized. The parcel layout is: the bigsaleTasks size, each section, the
 * sellerTasks size, each task, then a presence int followed by the program when present.
 * createFromParcel reads in that same order, and each nested element parcels itself.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVo
import seller.data.SellerProgram

data class MustdoModule(
    @SerializedName("bigsale_tasks") val bigsaleTasks: List<BigSaleSellerTaskSection> = emptyList(),
    @SerializedName("seller_tasks") val sellerTasks: List<SellerMissionVo> = emptyList(),
    @SerializedName("seller_program") val sellerProgram: SellerProgram? = null
) : Parcelable, Serializable {
    companion object { @JvmField val CREATOR: Parcelable.Creator<MustdoModule> = MustdoModuleCreator() }
    class MustdoModuleCreator : Parcelable.Creator<MustdoModule> {
        override fun createFromParcel(parcel: Parcel): MustdoModule {
            return MustdoModule(
                parcel.readInt().let { size ->
                    MutableList(size) {
                        BigSaleSellerTaskSection.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt().let { size ->
                    MutableList(size) {
                        SellerMissionVo.CREATOR.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) null else SellerProgram.CREATOR.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<MustdoModule?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bigsaleTasks.size)
        bigsaleTasks.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sellerTasks.size)
        sellerTasks.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        // A 0 here marks a missing program, so the reader returns null without reading further.
        sellerProgram?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
    }
}
