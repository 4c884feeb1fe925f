/*
 * Holds one conversation ID that Gson reads from the JSON key firstReplyConversationId, and lets
 * it move between Android components as a Parcelable. writeToParcel writes only that string, and
 * the creator reads it back with readString and passes it to the constructor, so both sides must
 * keep the same single-field layout. equals and hashCode depend only on the ID, so two instances
 * with the same ID count as the same value.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.ws.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NoNeedConversation implements Parcelable {
    /**
     * Android finds the creator through this static field when it rebuilds objects from a Parcel;
     * the raw cast fits the untyped creator to the generic field type.
     */
    public static final Creator<NoNeedConversation> CREATOR = (Creator) new ParcelCreator();
    @SerializedName("firstReplyConversationId")
    private final String firstReplyConversationId;

    private static final class ParcelCreator implements Parcelable.Creator {
        public final NoNeedConversation readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The constructor rejects null, so if a null string was written into the parcel, this
            // read throws instead of building an object.
            return new NoNeedConversation(parcel.readString());
        }

        public final NoNeedConversation[] createArray(int size) {
            return new NoNeedConversation[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    }

    public NoNeedConversation(String firstReplyConversationId) {
        // Because of this check, any instance built through this constructor has a non-null ID,
        // and hashCode depends on that.
        Intrinsics.checkNotNullParameter(firstReplyConversationId, "firstReplyConversationId");
        this.firstReplyConversationId = firstReplyConversationId;
    }

    public final String getFirstReplyConversationId() {
        return this.firstReplyConversationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.firstReplyConversationId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoNeedConversation)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.firstReplyConversationId, (Object) ((NoNeedConversation) obj).firstReplyConversationId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This has no null guard and relies on the constructor having rejected a null ID.
        return this.firstReplyConversationId.hashCode();
    }

    @Override
    public String toString() {
        return "NoNeedConversation(firstReplyConversationId=" + this.firstReplyConversationId + ')';
    }
}
