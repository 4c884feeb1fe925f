/*
 * Links a user id to a custom group name, both nullable and mapped by Gson from user_id and
 * custom_group_name, and carries them across a Parcel as two strings.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class GroupNameDefinition(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("custom_group_name")
    val customGroupName: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(userId)
        parcel.writeString(customGroupName)
    }

    public class GroupNameDefinitionCreator : Parcelable.Creator<GroupNameDefinition> {
        override fun createFromParcel(`in`: Parcel): GroupNameDefinition {
            // Arguments are read left to right, giving userId and then customGroupName in the
            // order writeToParcel wrote them; a null on either side reads back as null.
            return GroupNameDefinition(`in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<GroupNameDefinition?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupNameDefinition> =
            GroupNameDefinitionCreator()
    }
}
