/*
 * Bundles an optional learning summary with the list of top-level course entries, for Gson parsing
 * and Android parcelling. The writer emits a presence int and the inline info, then the course
 * count and each entry, and CourseDetailCreator reads them back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CourseDetail(
    @SerializedName("info")
    val info: LearningInfo? = null,

    @SerializedName("course")
    val course: List<CourseContent> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, nFlags: Int) {
        if (info == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            info.writeToParcel(parcel, nFlags)
        }
        parcel.writeInt(course.size)
        course.forEach { it.writeToParcel(parcel, nFlags) }
    }

    class CourseDetailCreator : Parcelable.Creator<CourseDetail> {
        override fun createFromParcel(parcel: Parcel): CourseDetail {
            return CourseDetail(
                info = if (parcel.readInt() == 0) null else LearningInfo.CREATOR.createFromParcel(parcel),
                course = List(parcel.readInt()) {
                    CourseContent.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<CourseDetail?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseDetail> = CourseDetailCreator()
    }
}
