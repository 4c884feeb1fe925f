/*
 * Holds a card-template response made of an optional numeric code, a message and a template
 * string, which Gson maps from the JSON keys code, message and card_template_data. It can also
 * pass through an Android Parcel. writeToParcel and CREATOR must keep the same field order: the
 * code first, behind a presence flag, then the message, then the template data. equals and
 * hashCode cover all three fields, and two nulls count as equal.
 */
package com.bytedance.i18n.card.depend.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CardTemplateData implements Parcelable, Serializable {
    /**
     * Java evaluates constructor arguments left to right, so createFromParcel reads the flag,
     * code, message and template in exactly the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CardTemplateData> CREATOR = new Parcelable.Creator<CardTemplateData>() {
        @Override
        public CardTemplateData createFromParcel(Parcel parcel) {
            // A leading 0 marks an absent code
            return new CardTemplateData(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString());
        }

        @Override
        public CardTemplateData[] newArray(int size) {
            return new CardTemplateData[size];
        }
    };
    @SerializedName("card_template_data")
    private final String cardTemplateData;
    @SerializedName("code")
    private final Integer code;
    @SerializedName("message")
    private final String message;

    public CardTemplateData() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields start as null.
        this(null, null, null, 7, null);
    }

    public CardTemplateData(Integer code, String message, String cardTemplateData) {
        this.code = code;
        this.message = message;
        this.cardTemplateData = cardTemplateData;
    }

    // Each bit set in mask replaces the matching argument with null
    public CardTemplateData(Integer code, String message, String cardTemplateData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (Integer) null : code, (mask & 2) != 0 ? (String) null : message, (mask & 4) != 0 ? (String) null : cardTemplateData);
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getCardTemplateData() {
        return this.cardTemplateData;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CardTemplateData) {
                CardTemplateData other = (CardTemplateData) obj;
                // Intrinsics.areEqual is null-safe, so two null fields compare equal here.
                if (Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.cardTemplateData, other.cardTemplateData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer code = this.code;
        int templateHash = 0;
        // Each field is folded in with the usual multiply-by-31 step, and a null field adds 0. For
        // code 1 with the other two fields null, the result is (1*31 + 0)*31 + 0 = 961.
        int codeHash = (code != null ? code.hashCode() : 0) * 31;
        String message = this.message;
        int codeAndMessageHash = (codeHash + (message != null ? message.hashCode() : 0)) * 31;
        String templateData = this.cardTemplateData;
        if (templateData != null) {
            templateHash = templateData.hashCode();
        }
        return codeAndMessageHash + templateHash;
    }

    public String toString() {
        return "CardTemplateData(code=" + this.code + ", message=" + this.message + ", cardTemplateData=" + this.cardTemplateData + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Integer code = this.code;
        // The flag lets a null code survive the round trip, since a plain int cannot carry null.
        // On 0 the reader skips the second read.
        if (code == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(code.intValue());
        }
        parcel.writeString(this.message);
        parcel.writeString(this.cardTemplateData);
    }
}
