/*
 * Describes a card template by business type, key and version, plus an optional description,
 * subtype, purpose, plus-template key and robot-simulation flag, all mapped from JSON. Strings go
 * straight into the parcel, while each nullable Int or Boolean is preceded by a 0/1 presence flag.
 * The parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package im.cs.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CardTemplateMeta constructor(
    @SerializedName("biz_type")
    val bizType: String = "",    //业务场景
    @SerializedName("template_key")
    val templateKey: String = "",   //模板key
    @SerializedName("version")
    val version: String = "",   //版本号
    @SerializedName("biz_type_desc")
    val bizTypeDesc: String? = null, //场景描述
    @SerializedName("card_sub_type")
    val cardSubType: Int? = null,   //模板子类型
    @SerializedName("card_purpose")
    val cardPurpose: Int? = null,   //卡片用途
    @SerializedName("action_template_key")
    val actionTemplateKey: String? = null,  //对应的加号模板key
    @SerializedName("sellercs_simulate_robot")
    val sellercsSimulateRobot: Boolean? = null  //是否让客服模拟机器人来发送
) : Parcelable, Serializable  {
    /**
     * Each nullable number takes two reads when present: the flag, then the value. For the
     * Boolean, a stored value of 0 means false and anything else means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt()==0) null else parcel.readInt(),
        if (parcel.readInt()==0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    companion object CREATOR : Parcelable.Creator<CardTemplateMeta> {
        override fun createFromParcel(parcel: Parcel): CardTemplateMeta {
            return CardTemplateMeta(parcel)
        }

        override fun newArray(size: Int): Array<CardTemplateMeta?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bizType)
        parcel.writeString(templateKey)
        parcel.writeString(version)
        parcel.writeString(bizTypeDesc)
        // Example: cardSubType 3 writes 1 then 3, while null writes just 0, so an absent field
        // takes a single int slot.
        if (cardSubType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardSubType)
        }
        if (cardPurpose == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardPurpose)
        }
        parcel.writeString(actionTemplateKey)
        // True writes 1 then 1, false writes 1 then 0, and null writes only 0, which keeps false
        // distinct from absent.
        if (sellercsSimulateRobot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sellercsSimulateRobot) 1 else 0)
        }
    }
}
