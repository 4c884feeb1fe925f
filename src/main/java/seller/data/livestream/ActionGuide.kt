package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.SellerTodoType

data class ActionGuide(
    @SerializedName("step")
    val step: SellerTodoType? = null,
    @SerializedName("learning_link")
    val learningLink: List<String> = emptyList(),
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("step_name")
    val stepName: String? = null,
    @SerializedName("step_explain")
    val stepExplain: String? = null,
    @SerializedName("step_action")
    val stepAction: String? = null,
    @SerializedName("btn_name_before")
    val btnNameBefore: String? = null,
    @SerializedName("btn_link_before")
    val btnLinkBefore: String? = null,
    @SerializedName("btn_name_after")
    val btnNameAfter: String? = null,
    @SerializedName("btn_link_after")
    val btnLinkAfter: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // step is stored by name after a 1 flag, and createFromParcel rebuilds it with
        // SellerTodoType.valueOf. A renamed or removed constant therefore makes parcels written
        // before the change throw on read.
        if (step == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(step.name)
        }
        parcel.writeStringList(learningLink)
        // Example: status true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        }
        parcel.writeString(stepName)
        parcel.writeString(stepExplain)
        parcel.writeString(stepAction)
        parcel.writeString(btnNameBefore)
        parcel.writeString(btnLinkBefore)
        parcel.writeString(btnNameAfter)
        parcel.writeString(btnLinkAfter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionGuide> {
        override fun createFromParcel(parcel: Parcel): ActionGuide {
            // Arguments are read left to right in write order. The !! on createStringArrayList
            // holds because learningLink is never null when written.
            return ActionGuide(
                if (parcel.readInt() == 0) null else SellerTodoType.valueOf(parcel.readString()!!),
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ActionGuide?> {
            return arrayOfNulls(size)
        }
    }
}
