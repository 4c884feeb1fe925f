/*
 * Holds a person's profile as nullable fields that Gson fills from snake_case JSON keys, and
 * carries it between Android components through hand-written Parcel code. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images. Each side handles nine nullable strings in
 * constructor order, then a 0/1 presence flag before each of contactInfo, sex and maritalStatus,
 * then a count followed by key/value string pairs for cpfEmployer. Adding, removing or reordering
 * a field means changing both sides the same way, or every later read lands on the wrong data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.MaritalStatus
import app.seller.enums.Sex
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 个人信息
 */
data class OblavoUserInfo(
    /**
     * 姓名
     */
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("alias_name")
    val aliasName: String? = null,
    @SerializedName("pinyin_name")
    val pinyinName: String? = null,
    @SerializedName("pinyin_alias_name")
    val pinyinAliasName: String? = null,
    /**
     * 与上面name一样, 这个是配偶姓
     */
    @SerializedName("married_name")
    val marriedName: String? = null,
    @SerializedName("birth_date")
    val birthDate: String? = null,
    @SerializedName("nationality")
    val nationality: String? = null,
    /**
     * 身份证号
     */
    @SerializedName("identity_doc_number")
    val identityDocNumber: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("contact_info")
    val contactInfo: ContactInfo? = null,
    @SerializedName("sex")
    val sex: Sex? = null,
    @SerializedName("marital_status")
    val maritalStatus: MaritalStatus? = null,
    @SerializedName("cpf_employer")
    val cpfEmployer: Map<String, String> = mapOf(),
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(aliasName)
        parcel.writeString(pinyinName)
        parcel.writeString(pinyinAliasName)
        parcel.writeString(marriedName)
        parcel.writeString(birthDate)
        parcel.writeString(nationality)
        parcel.writeString(identityDocNumber)
        parcel.writeString(address)
        // The flag tells the reader whether ContactInfo data follows; ContactInfo.CREATOR must
        // read at exactly this position.
        if (contactInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactInfo.writeToParcel(parcel, flags)
        }
        if (sex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the enum constant's name is stored; the reader rebuilds it with valueOf, which
            // throws IllegalArgumentException if that name is not a constant of Sex on the reading
            // side.
            parcel.writeString(sex.name)
        }
        if (maritalStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(maritalStatus.name)
        }
        // The size goes first so the reader knows how many pairs to read; an empty map writes just
        // 0 and reads back as an empty map.
        parcel.writeInt(cpfEmployer.size)
        cpfEmployer.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OblavoUserInfo> {
            override fun createFromParcel(parcel: Parcel): OblavoUserInfo {
                // Arguments are positional, so their order must match both the constructor and the
                // write order above.
                return OblavoUserInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Sex.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else MaritalStatus.valueOf(parcel.readString()!!),
                    mutableMapOf<String, String>().apply {
                        // Each pass reads a key and then a value, matching the pair order written
                        // by forEach; the !! assumes neither string was written as null.
                        repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) }
                    }
                )
            }

            override fun newArray(size: Int): Array<OblavoUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
