/*
 * Carries the parameters of a card-template fetch: card meta and card data strings, a conversation
 * short id, a server message id and an optional request source, mapped by Gson to snake_case JSON
 * keys. Instances are immutable and can cross a Parcel. writeToParcel emits the four strings and
 * then the source behind a presence flag, and CREATOR reads them back in that same order. equals
 * and hashCode cover all five fields.
 */
package com.bytedance.i18n.card.depend.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class GetCardTemplateDataRequest implements Parcelable, Serializable {
    public static final Parcelable.Creator<GetCardTemplateDataRequest> CREATOR = new Parcelable.Creator<GetCardTemplateDataRequest>() {
        // The values read are passed straight into the constructor, whose parameter order (meta,
        // data, short id, message id, source) matches the write order. Because arguments are
        // evaluated left to right, reordering either the constructor parameters or the writes
        // would shift values into the wrong fields.
        @Override
        public GetCardTemplateDataRequest createFromParcel(Parcel parcel) {
            // A 0 before the source marks it as absent
            return new GetCardTemplateDataRequest(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public GetCardTemplateDataRequest[] newArray(int size) {
            return new GetCardTemplateDataRequest[size];
        }
    };
    @SerializedName("card_meta")
    private final String cardMeta;
    @SerializedName("card_data")
    private final String cardData;
    @SerializedName("card_req_source")
    private final Integer cardReqSource;
    @SerializedName("server_msg_id")
    private final String serverMsgId;
    @SerializedName("conv_short_id")
    private final String convShortId;

    /**
     * The parameter order differs from the field declaration order, since convShortId comes before
     * serverMsgId here. The Parcel format follows this parameter order, not the fields'.
     */
    public GetCardTemplateDataRequest(String cardMeta, String cardData, String convShortId, String serverMsgId, Integer cardReqSource) {
        this.cardMeta = cardMeta;
        this.cardData = cardData;
        this.convShortId = convShortId;
        this.serverMsgId = serverMsgId;
        this.cardReqSource = cardReqSource;
    }

    public final String getCardMeta() {
        return this.cardMeta;
    }

    public final String getCardData() {
        return this.cardData;
    }

    public final String getConvShortId() {
        return this.convShortId;
    }

    public final String getServerMsgId() {
        return this.serverMsgId;
    }

    public final Integer getCardReqSource() {
        return this.cardReqSource;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // The type and cardMeta are checked first, so the cast below is known to be valid. The
            // remaining fields use the null-safe Intrinsics.areEqual.
            if ((obj instanceof GetCardTemplateDataRequest) && Intrinsics.areEqual(this.cardMeta, ((GetCardTemplateDataRequest) obj).cardMeta)) {
                GetCardTemplateDataRequest other = (GetCardTemplateDataRequest) obj;
                if (Intrinsics.areEqual(this.cardData, other.cardData) && Intrinsics.areEqual(this.convShortId, other.convShortId) && Intrinsics.areEqual(this.serverMsgId, other.serverMsgId) && Intrinsics.areEqual(this.cardReqSource, other.cardReqSource)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int sourceHash = 0;
        // Each step multiplies the running hash by 31 before adding the next field, in constructor
        // order, and a null optional field adds 0. A request whose last three fields are null
        // therefore hashes to (meta*31 + data)*31*31*31.
        int metaAndDataHash = ((this.cardMeta.hashCode() * 31) + this.cardData.hashCode()) * 31;
        String convShortId = this.convShortId;
        int shortIdHash = (metaAndDataHash + (convShortId != null ? convShortId.hashCode() : 0)) * 31;
        String serverMsgId = this.serverMsgId;
        int msgIdHash = (shortIdHash + (serverMsgId != null ? serverMsgId.hashCode() : 0)) * 31;
        Integer cardReqSource = this.cardReqSource;
        if (cardReqSource != null) {
            sourceHash = cardReqSource.hashCode();
        }
        return msgIdHash + sourceHash;
    }

    public String toString() {
        return "GetCardTemplateDataRequest(cardMeta=" + this.cardMeta + ", cardData=" + this.cardData + ", convShortId=" + this.convShortId + ", serverMsgId=" + this.serverMsgId + ", cardReqSource=" + this.cardReqSource + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.cardMeta);
        parcel.writeString(this.cardData);
        parcel.writeString(this.convShortId);
        parcel.writeString(this.serverMsgId);
        Integer cardReqSource = this.cardReqSource;
        // Flag 0 stands for a null source and is the only thing written for it. Flag 1 is followed
        // by the value, which matches the check in createFromParcel.
        if (cardReqSource == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(cardReqSource.intValue());
        }
    }
}
