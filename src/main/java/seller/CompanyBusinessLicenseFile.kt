/*
 * Wraps one optional SenseFile for a business licence document, filled by Gson from real_file. It
 * passes through a Parcel as a presence flag followed, when present, by the SenseFile's own
 * fields.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import seller.data.SenseFile
import com.google.gson.annotations.SerializedName

class CompanyBusinessLicenseFile(
    @SerializedName("real_file")
    val realFile: SenseFile? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyBusinessLicenseFile) return false
        if (realFile != other.realFile) return false

        return true
    }

    override fun hashCode(): Int {
        // A null file hashes to 0, matching equals, under which two wrappers without a file are
        // equal.
        return realFile?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CompanyBusinessLicenseFile(realFile=$realFile)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (realFile == null) dest.writeInt(0) else {
            dest.writeInt(1)
            realFile.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CompanyBusinessLicenseFile> {
        override fun createFromParcel(src: Parcel): CompanyBusinessLicenseFile {
            // A 0 flag yields an empty wrapper. Any other value hands the rest of the parcel to
            // SenseFile.CREATOR, which must read exactly what SenseFile.writeToParcel wrote.
            return CompanyBusinessLicenseFile(if (src.readInt() == 0) {
                null
            } else {
                SenseFile.CREATOR.createFromParcel(src)
            })
        }

        override fun newArray(size: Int): Array<CompanyBusinessLicenseFile?> {
            return arrayOfNulls(size)
        }
    }
}
