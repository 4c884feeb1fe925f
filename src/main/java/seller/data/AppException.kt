/*
 * Models an error payload from JSON: an optional ExceptionType, a title and text, an action with
 * its label and keys, and a rich text form. It can be passed in a Parcel or serialized.
 * writeToParcel and AppExceptionCreator must keep one field order, since fields carry no tags in
 * the Parcel and each read call takes the next value.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.ExceptionType
import com.google.gson.annotations.SerializedName

data class AppException(@SerializedName("exception_type") val exceptionType: ExceptionType? = null,
                        @SerializedName("exception_title") val exceptionTitle: String? = null,
                        @SerializedName("exception_text") val exceptionText: String? = null,
                        @SerializedName("action_text") val actionText: String? = null,
                        @SerializedName("action") val action: String? = null,
                        @SerializedName("key") val key: String? = null,
                        @SerializedName("action_key") val actionKey: String? = null,
                        @SerializedName("exception_rich_text")
                        private val exceptionRichText: String? = null) :
    Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is stored by name: 0 for null, or else 1 followed by the name, which the
        // creator turns back into a value with valueOf.
        if (this.exceptionType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(this.exceptionType.name)
        }
        out.writeString(this.exceptionTitle)
        out.writeString(this.exceptionText)
        out.writeString(this.actionText)
        out.writeString(this.action)
        out.writeString(this.key)
        out.writeString(this.actionKey)
        out.writeString(this.exceptionRichText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppException> = AppExceptionCreator()
    }

    class AppExceptionCreator : Parcelable.Creator<AppException> {
        override fun createFromParcel(parcel: Parcel): AppException {
            return AppException(
                exceptionType = if (parcel.readInt() == 0) null else ExceptionType.valueOf(parcel.readString()!!),
                exceptionTitle = parcel.readString(),
                exceptionText = parcel.readString(),
                actionText = parcel.readString(),
                action = parcel.readString(),
                key = parcel.readString(),
                actionKey = parcel.readString(),
                exceptionRichText = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<out AppException?> = arrayOfNulls(size)
    }
}
