/*
 * Holds an optional update_time string that Gson reads from JSON, and lets it move between Android
 * components as a Parcelable. The field may be null: writeToParcel writes it as is, and the
 * creator reads it back with readString, so null survives the round trip. equals and hashCode
 * compare only this string, two nulls count as equal, and a null value hashes to 0.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.ws.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class QuickReplyMsg implements Parcelable {
    public static final Creator<QuickReplyMsg> CREATOR = (Creator) new ParcelCreator();
    @SerializedName("update_time")
    private final String updateTime;

    private static final class ParcelCreator implements Parcelable.Creator {
        public final QuickReplyMsg readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Whatever writeToParcel stored comes back here, null included, because nothing checks
            // the value.
            return new QuickReplyMsg(parcel.readString());
        }

        public final QuickReplyMsg[] createArray(int size) {
            return new QuickReplyMsg[size];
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

    public QuickReplyMsg(String updateTime) {
        // This has no null check, unlike the other parcel types, so a missing update_time in JSON
        // or the parcel stays null.
        this.updateTime = updateTime;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // This must stay the only write, in step with the single readString in the creator.
        parcel.writeString(this.updateTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuickReplyMsg)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.updateTime, (Object) ((QuickReplyMsg) obj).updateTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String updateTime = this.updateTime;
        // A null value gives 0, so two instances with null timestamps, which equals treats as
        // equal, also hash the same.
        return updateTime == null ? 0 : updateTime.hashCode();
    }

    @Override
    public String toString() {
        return "QuickReplyMsg(updateTime=" + this.updateTime + ')';
    }
}
