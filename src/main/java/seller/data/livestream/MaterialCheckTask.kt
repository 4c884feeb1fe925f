/*
 * Pairs a check task id with the material to be checked. It is parceled as the id string, then a
 * presence flag, then the MaterialInfo fields inline. createFromParcel reads in the same order and
 * calls MaterialInfo.CREATOR only when the flag is nonzero.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MaterialCheckTask(
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("material_info")
    val materialInfo: MaterialInfo? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskId)
        // Without the 0/1 flag, the reader could not tell an absent material from the start of
        // MaterialInfo's own fields, since both begin with an int.
        if (materialInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            materialInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialCheckTask> =
            object : Parcelable.Creator<MaterialCheckTask> {
                override fun createFromParcel(parcel: Parcel): MaterialCheckTask {
                    return MaterialCheckTask(
                        parcel.readString(),
                        parcel.run {
                            if (readInt() == 0) null else MaterialInfo.CREATOR.createFromParcel(
                                this
                            )
                        }
                    )
                }

                override fun newArray(size: Int): Array<MaterialCheckTask?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
