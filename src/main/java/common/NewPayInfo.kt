/*
 * Carries a payment outcome (redirect URL, result, error toast, package name) mapped by Gson from
 * snake_case keys and sent as a Parcelable. writeToParcel and NewPayInfoCreator use the same field
 * order. Each nullable object field is preceded by an int flag, 0 for null and 1 for present,
 * which tells the reader whether data follows.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.ProcessResult
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NewPayInfo(
        @SerializedName("redirect_url") private var redirectUrl: String? = null,
        @SerializedName("pay_result") private var payResult: ProcessResult? = null,
        @SerializedName("pay_error_toast") private var payErrorToast: PayErrorToast? = null,
        @SerializedName("package_name") private var packageName: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewPayInfo> = NewPayInfoCreator()
    }

    class NewPayInfoCreator : Parcelable.Creator<NewPayInfo> {
        override fun createFromParcel(parcel: Parcel): NewPayInfo {
            val __redirectUrl: String? = parcel.readString()
            val __payResultFlag: Int = parcel.readInt()
            // The result travels as its constant name and is restored with valueOf. The flag shows
            // that a string was written, so the non-null assertion holds for parcels made by
            // writeToParcel.
            val __payResult: ProcessResult? = if (__payResultFlag == 0) null else ProcessResult.valueOf(parcel.readString()!!)
            val __payErrorToastFlag: Int = parcel.readInt()
            // The nested toast reads its own fields from the current parcel position, so it must
            // be read here, between its flag and packageName.
            val __payErrorToast: PayErrorToast? = if (__payErrorToastFlag == 0) null else PayErrorToast.CREATOR.createFromParcel(parcel)
            val __packageName: String? = parcel.readString()
            return NewPayInfo(
                    __redirectUrl,
                    __payResult,
                    __payErrorToast,
                    __packageName
            )
        }

        override fun newArray(size: Int): Array<NewPayInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(redirectUrl)
        if (payResult == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(payResult!!.name)
        }
        if (payErrorToast == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payErrorToast!!.writeToParcel(out, flags)
        }
        out.writeString(packageName)
    }
}
