/*
 * Carries four string fields nested inside ReportMessage, with Gson key names for JSON, and writes
 * them to a Parcel in declaration order.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReportMsgExt(
  @SerializedName("name")
  private val name: String = "",
  @SerializedName("frontedUrl")
  private val frontedUrl: String = "",
  @SerializedName("id")
  private val id: String = "",
  @SerializedName("imageUrl")
  private val imageUrl: String = "",
): Parcelable, Serializable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeString(frontedUrl)
    out.writeString(id)
    out.writeString(imageUrl)
  }

  class ParcelCreator : Parcelable.Creator<ReportMsgExt> {
    override fun createFromParcel(parcel: Parcel): ReportMsgExt = with(parcel) {
      // Reads the four strings in the order writeToParcel wrote them; each must be non-null, since
      // the non-null assertion throws otherwise.
      ReportMsgExt(readString()!!, readString()!!, readString()!!, readString()!!)
    }

    override fun newArray(size: Int): Array<ReportMsgExt?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReportMsgExt> = ParcelCreator()
  }
}
