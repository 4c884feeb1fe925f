/*
 * Rebuilds a SafeParcelable from its marshalled bytes, either directly or from a byte-array Intent
 * extra, by loading the bytes into a pooled Parcel and passing it to the type's Creator.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.Preconditions;

public final class ParcelUtils {

    @NonNull
    public static <T extends SafeParcelable> T unmarshall(
            @NonNull byte[] data,
            @NonNull Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
        Parcel parcelIn = Parcel.obtain();
        parcelIn.unmarshall(data, 0, data.length);
        // Unmarshalling leaves the read position at the end of the data, so it must be rewound
        // before the Creator reads.
        parcelIn.setDataPosition(0);
        try {
            return creator.createFromParcel(parcelIn);
        } finally {
            parcelIn.recycle();
        }
    }

    @Nullable
    public static <T extends SafeParcelable> T readFromIntent(
            @NonNull Intent data,
            @NonNull String key,
            @NonNull Parcelable.Creator<T> creator
    ) {
        byte[] d = data.getByteArrayExtra(key);
        // A missing extra yields null instead of reaching unmarshall.
        if (d == null) return null;
        return unmarshall(d, creator);
    }
}
