package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 身份验证信息
 *
 * @property ixrerexIdentifyId jumio验证标识
 * @property oblavoVerifyInfo singpass验证信息
 */
data class VerifyInfo (
    // jumio验证标识
    @SerializedName("ixrerex_identify_id")
    val ixrerexIdentifyId: String? = null,

    // singpass验证信息
    @SerializedName("oblavo_verify_info")
    val oblavoVerifyInfo: OblavoVerifyInfo? = null,

    // Docusign 鉴定信息
    @SerializedName("docusign_info")
    val docusignInfo: DocusignInfo? = null,

) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * The string is written directly; the two nested objects each get a 0/1 presence marker before
     * their own data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ixrerexIdentifyId)
        if (oblavoVerifyInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes inline, so the reader must call OblavoVerifyInfo.CREATOR
            // right after reading the marker.
            oblavoVerifyInfo.writeToParcel(parcel, flags)
        }
        if (docusignInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            docusignInfo.writeToParcel(parcel, flags)
        }
    }

    class InfoCreator: Parcelable.Creator<VerifyInfo> {
        override fun createFromParcel(parcel: Parcel): VerifyInfo {
            // Constructor arguments are evaluated left to right, which keeps the reads in write
            // order: string, Oblavo marker and data, Docusign marker and data.
            return VerifyInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else OblavoVerifyInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocusignInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VerifyInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyInfo> = InfoCreator()
    }

}
