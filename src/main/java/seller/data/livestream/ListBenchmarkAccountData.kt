/*
 * Carries one page of benchmark accounts plus a video-creation schema string. Gson fills it from
 * JSON through the SerializedName keys, and it travels between Android components as a Parcelable.
 * writeToParcel and BenchmarkAccountDataCreator must agree field by field: a presence flag and the
 * page, a count and each account, then the schema string. Any change to one side needs the same
 * change to the other.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListBenchmarkAccountData constructor(
    @field:SerializedName("page") val page: Page? = null,
    @field:SerializedName("accounts") val accounts: List<BenchmarkAccountInfo> = emptyList(),
    @field:SerializedName("create_video_schema") val createVideoSchema: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (page == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            page.writeToParcel(dest, flags)
        }
        // The count comes before the records so the reader knows how many to rebuild; two accounts
        // are written as 2 followed by two account records.
        dest.writeInt(this.accounts.size)
        for (item in this.accounts) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(createVideoSchema)
    }

    override fun describeContents(): Int {
        return 0
    }

    class BenchmarkAccountDataCreator : Parcelable.Creator<ListBenchmarkAccountData> {
        override fun createFromParcel(parcel: Parcel): ListBenchmarkAccountData {
            return ListBenchmarkAccountData(
                if (parcel.readInt() == 0) null else Page.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { BenchmarkAccountInfo.CREATOR.createFromParcel(parcel) },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ListBenchmarkAccountData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListBenchmarkAccountData> = BenchmarkAccountDataCreator()
    }
}
