/*
 * Carries a list of material check tasks and writes it into a Parcel as an Int count followed by
 * each task's own parcel form, in list order. createFromParcel reads the count back and then calls
 * MaterialCheckTask.CREATOR that many times, so both methods must keep this layout.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubmitMaterialCheckTaskData(
    @field:SerializedName("tasks")
    val tasks: List<MaterialCheckTask> = emptyList()
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitMaterialCheckTaskData> = object : Parcelable.Creator<SubmitMaterialCheckTaskData> {
            override fun createFromParcel(parcel: Parcel): SubmitMaterialCheckTaskData
            {
                return SubmitMaterialCheckTaskData(
                    tasks = parcel.readInt().let { size ->
                        ArrayList<MaterialCheckTask>(size).apply {
                            repeat(size) {
                                add(MaterialCheckTask.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<SubmitMaterialCheckTaskData?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two tasks are written as 2, then the first task's fields, then the second's. An
        // empty list writes only 0 and reads back as an empty ArrayList, not null.
        parcel.writeInt(tasks.size)
        tasks.forEach { task ->
            task.writeToParcel(parcel, flags)
        }
    }
}
