package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.DataSource
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoGenImageInfo(
    @SerializedName("url")
    private val url: String? = null,
    @SerializedName("media_source_type")
    private val mediaSourceType: DataSource? = null,
    @SerializedName("uri")
    private val uri: String? = null,
    @SerializedName("check_result")
    private val checkResult: MaterialCheckResult? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoGenImageInfo> = object : Parcelable.Creator<AutoGenImageInfo> {
            override fun createFromParcel(source: Parcel): AutoGenImageInfo = AutoGenImageInfo(
                source.readString(),
                if (source.readInt() == 0) null else DataSource.valueOf(source.readString()!!),
                source.readString(),
                if (source.readInt() == 0) null else MaterialCheckResult.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<AutoGenImageInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.url)
        dest.writeInt(if(mediaSourceType == null) 0 else 1)
        mediaSourceType?.let{
            dest.writeString(it.name)
        }
        dest.writeString(this.uri)
        // The check result is written inline by its own writeToParcel, so
        // MaterialCheckResult.CREATOR has to read back exactly those bytes before the parcel moves
        // on.
        dest.writeInt(if(checkResult == null) 0 else 1)
        checkResult?.let{
            it.writeToParcel(dest, flags)
        }
    }
}
