/*
 * Carries how an error should be presented. Gson fills it from the snake_case keys, and it can
 * pass through Android Parcels or Java serialization. The Parcel constructor reads fields in the
 * same order writeToParcel writes them. Each nullable object or Boolean field is prefixed by an
 * int marker: 0 for null, 1 for present.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ExceptionUX(
    @SerializedName("exception_ux_type")
    private val exceptionUxType: Int = 0,
    @SerializedName("render_page")
    private val renderPage: Boolean? = null,
    @SerializedName("dialog_content")
    private val dialogContent: common.DialogContent? = null,
    @SerializedName("toast_content")
    private val toastContent: common.ToastContent? = null,
    @SerializedName("verification_content")
    private val verificationContent: String? = null
) : Parcelable, Serializable {
    /**
     * A renderPage marker of 0 gives null; otherwise the following int becomes true when nonzero,
     * so the written pair 1,0 restores false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else common.DialogContent.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else common.ToastContent.CREATOR.createFromParcel(parcel) },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(exceptionUxType)
        if (renderPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (renderPage) 1 else 0)
        }
        if (dialogContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dialogContent.writeToParcel(parcel, flags)
        }
        if (toastContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toastContent.writeToParcel(parcel, flags)
        }
        // No presence marker is needed here because Parcel strings encode null on their own.
        parcel.writeString(verificationContent)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ExceptionUX> {
        override fun createFromParcel(parcel: Parcel) = ExceptionUX(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ExceptionUX?>(size)
    }
}
