/*
 * Holds one optional card template string, which Gson maps from the JSON key card_template_data,
 * and makes it both Parcelable and Serializable. writeToParcel writes only that string, and the
 * creator reads it back in the same position, so a null value comes back as null.
 */
package com.bytedance.tts.card.paas.imcard.repo

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CardTemplateData(
        @SerializedName("card_template_data")
        val cardTemplateData: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardTemplateData)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android's Parcelable machinery
         * finds the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardTemplateData> = CardTemplateDataCreator()
    }

    class CardTemplateDataCreator : Parcelable.Creator<CardTemplateData> {
        override fun createFromParcel(parcel: Parcel): CardTemplateData {
            return CardTemplateData(parcel.readString())
        }

        override fun newArray(size: Int): Array<CardTemplateData?> {
            return arrayOfNulls(size)
        }
    }

}
