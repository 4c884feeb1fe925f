/*
 * Carries a conversation's translation settings: an on/off flag, a translation type, source and
 * target languages, and a map from String keys to TranslateLangInfo. Parceling uses the same
 * presence-flag scheme as the other response classes. The map is written as a size followed by
 * key/value pairs. It is read back into a LinkedHashMap, so the entries keep the order in which
 * they were written.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

/**
 * sourceToTargetLangs is non-null and defaults to an empty map, so hashCode and writeToParcel use
 * it without null checks.
 */
public class GetConversationTranslationInfoResponseData(
  @SerializedName("is_open_translation") public val isOpenTranslation: Boolean? = null,
  @SerializedName("trans_type") public val transType: String? = null,
  @SerializedName("trans_source_lang") public val transSourceLang: String? = null,
  @SerializedName("trans_target_lang") public val transTargetLang: String? = null,
  @SerializedName("source_to_target_langs") public
  val sourceToTargetLangs: Map<String, TranslateLangInfo> = emptyMap(),
) : Parcelable, Serializable {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetConversationTranslationInfoResponseData) {
      return false
    }
    if (this.isOpenTranslation != other.isOpenTranslation) {
      return false
    }
    if (this.transType != other.transType) {
      return false
    }
    if (this.transSourceLang != other.transSourceLang) {
      return false
    }
    if (this.transTargetLang != other.transTargetLang) {
      return false
    }
    if (this.sourceToTargetLangs != other.sourceToTargetLangs) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = isOpenTranslation?.hashCode() ?: 0
    result = 31 * result + (transType?.hashCode() ?: 0)
    result = 31 * result + (transSourceLang?.hashCode() ?: 0)
    result = 31 * result + (transTargetLang?.hashCode() ?: 0)
    // A Map hash is the sum of its entry hashes and does not depend on order, which agrees with
    // Map equality ignoring order.
    result = 31 * result + sourceToTargetLangs.hashCode()
    return result
  }

  override fun toString(): String {
    return "GetConversationTranslationInfoResponseData(isOpenTranslation=$isOpenTranslation, " +
        "transType=$transType, "+
                "transSourceLang=$transSourceLang, "+
                "transTargetLang=$transTargetLang, sourceToTargetLangs=$sourceToTargetLangs)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    if (isOpenTranslation == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isOpenTranslation) 1 else 0)
    }
    out.writeString(transType)
    out.writeString(transSourceLang)
    out.writeString(transTargetLang)
    // The size comes first so the reader knows how many pairs follow. For example, two entries
    // write 2, then key1 and the fields of value1, then key2 and the fields of value2. An empty
    // map writes only 0.
    out.writeInt(sourceToTargetLangs.size)
    sourceToTargetLangs.forEach { (key, value) ->
      out.writeString(key)
      // Each value writes its own fields, which TranslateLangInfo.CREATOR must read back in the
      // same layout.
      value.writeToParcel(out, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GetConversationTranslationInfoResponseData> =
        object : Parcelable.Creator<GetConversationTranslationInfoResponseData> {
      override fun createFromParcel(parcel: Parcel): GetConversationTranslationInfoResponseData =
          GetConversationTranslationInfoResponseData(
        isOpenTranslation = if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt() != 0
        },
        transType = parcel.readString(),
        transSourceLang = parcel.readString(),
        transTargetLang = parcel.readString(),
        sourceToTargetLangs = parcel.readInt().let { count ->
          LinkedHashMap<String, TranslateLangInfo>(count).apply {
            repeat(count) {
              // A null key read back is stored under the empty string. A repeated key keeps only
              // the last value read.
              put(parcel.readString() ?: "", TranslateLangInfo.CREATOR.createFromParcel(parcel))
            }
          }
        },
      )

      override fun newArray(size: Int): Array<GetConversationTranslationInfoResponseData?> =
          arrayOfNulls(size)
    }
  }
}
