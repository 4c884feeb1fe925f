/*
 * Carries an optional pre-generated video task, filled by Gson from "pre_auto_gen_video_task", and
 * moves it through a Parcel. writeToParcel writes a 0/1 presence flag, then the task's own parcel
 * data. ParcelCreator reads the flag and the task back in that same order, so writer and reader
 * must change together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetAPPVideoAutoGenTaskData(
    @SerializedName("pre_auto_gen_video_task")
    val preAutoGenVideoTask: PreAutoGenVideoTask? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader tell null apart. A null task writes only the int 0, which the
        // reader turns back into null.
        if (preAutoGenVideoTask == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preAutoGenVideoTask.writeToParcel(parcel, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<GetAPPVideoAutoGenTaskData> {
        override fun createFromParcel(parcel: Parcel): GetAPPVideoAutoGenTaskData {
            return GetAPPVideoAutoGenTaskData(
                if (parcel.readInt() == 0) null else PreAutoGenVideoTask.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GetAPPVideoAutoGenTaskData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAPPVideoAutoGenTaskData> = ParcelCreator()
    }
}
