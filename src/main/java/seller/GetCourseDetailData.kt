/*
 * Wraps an optional course detail from a response so it can pass through Android parcels and Java
 * serialization. The parcel form is a presence flag followed by the nested object's data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCourseDetailData(
  @SerializedName("course_detail") val courseDetail: CourseDetail? = null
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GetCourseDetailData> {
      override fun createFromParcel(parcel: Parcel) =
        GetCourseDetailData(
          if (parcel.readInt() == 0) null else CourseDetail.CREATOR.createFromParcel(parcel)
        )

      override fun newArray(size: Int): Array<GetCourseDetailData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writing 0 or 1 first must stay in step with createFromParcel, which reads that int before
    // handing the parcel to CourseDetail.CREATOR.
    if (courseDetail == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      courseDetail.writeToParcel(parcel, flags)
    }
  }
}
