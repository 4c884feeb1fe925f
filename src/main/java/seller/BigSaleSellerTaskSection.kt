/*
 * Pairs a list of mission objects with a card style; Gson fills both from JSON, and the section is
 * passed between components as a Parcelable. The parcel layout is the list size as an int, then
 * each mission's own parcel form, then the style. createFromParcel reads these in that same order,
 * so any change to one side must be mirrored in the other. Both fields are non-null, so equality
 * and hash use them directly without null checks.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVo
import seller.data.TaskCardStyle
import java.io.Serializable

class BigSaleSellerTaskSection constructor(
    @SerializedName(value = "bigsale_tasks")
    private val bigsaleTasks: List<SellerMissionVo>,
    @SerializedName(value = "style")
    private val style: TaskCardStyle
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BigSaleSellerTaskSection) {
            return false
        }
        if (bigsaleTasks != other.bigsaleTasks) {
            return false
        }
        if (style != other.style) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = bigsaleTasks.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "BigSaleSellerTaskSection(bigsaleTasks=$bigsaleTasks, style=$style)"
    }

    class BigSaleSellerTaskSectionCreator : Parcelable.Creator<BigSaleSellerTaskSection> {
        override fun createFromParcel(parcel: Parcel) = BigSaleSellerTaskSection(
            mutableListOf<SellerMissionVo>().apply {
                // The leading int sets how many missions to read, and a count of 0 yields an empty
                // list. Each element reads its fields from the current position of the shared
                // parcel.
                repeat(parcel.readInt()) {
                    add(SellerMissionVo.CREATOR.createFromParcel(parcel))
                }
            },
            TaskCardStyle.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<BigSaleSellerTaskSection?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BigSaleSellerTaskSection> = BigSaleSellerTaskSectionCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size goes first so the reader knows how many elements follow; nothing separates the
        // entries, so each mission must read back exactly what it wrote.
        out.writeInt(bigsaleTasks.size)
        bigsaleTasks.forEach {
            it.writeToParcel(out, flags)
        }
        style.writeToParcel(out, flags)
    }
}
