/*
 * Holds a message's id, title, optional body, and optional level, edition, scene, shop-group and
 * region fields. The values are decoded from JSON via the Gson keys and moved as a Parcelable or
 * by Java serialization. writeToParcel and CREATOR.createFromParcel walk the properties in the
 * same order, and every nullable field except msgRegion gets an int flag ahead of its value. The
 * body is written inline by PopupBody, so its whole layout sits between the title and the level
 * flag.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import message.ShopGroupType
import message.ShopGroupVersion
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopupMessage(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("body")
    val body: PopupBody? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("edition")
    val edition: Long? = null,
    @SerializedName("template_scene")
    val templateScene: Long? = null,
    @SerializedName("shop_group_type")
    val shopGroupType: ShopGroupType? = null,
    @SerializedName("shop_group_version")
    val shopGroupVersion: ShopGroupVersion? = null,
    @SerializedName("msg_region")
    val msgRegion: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Nullable values are preceded by a presence flag
        if (body == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            body.writeToParcel(parcel, flags)
        }
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Level is an Int and uses writeInt, while edition and templateScene below are Longs
            // and need writeLong and readLong so the widths match on both sides.
            parcel.writeInt(level)
        }
        if (edition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(edition)
        }
        if (templateScene == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(templateScene)
        }
        if (shopGroupType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Both shop-group enums are stored by constant name and restored with valueOf, which
            // throws if the name is not a constant of that enum.
            parcel.writeString(shopGroupType.name)
        }
        if (shopGroupVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(shopGroupVersion.name)
        }
        // msgRegion takes no flag because writeString and readString already carry null.
        parcel.writeString(msgRegion)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopupMessage> {
            override fun createFromParcel(parcel: Parcel) = PopupMessage(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                body = if (parcel.readInt() == 0) null else PopupBody.CREATOR.createFromParcel(parcel),
                level = if (parcel.readInt() == 0) null else parcel.readInt(),
                edition = if (parcel.readInt() == 0) null else parcel.readLong(),
                templateScene = if (parcel.readInt() == 0) null else parcel.readLong(),
                shopGroupType = if (parcel.readInt() == 0) null else ShopGroupType.valueOf(parcel.readString()!!),
                shopGroupVersion = if (parcel.readInt() == 0) null else ShopGroupVersion.valueOf(parcel.readString()!!),
                msgRegion = parcel.readString(),
            )

            override fun newArray(size: Int): Array<PopupMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
