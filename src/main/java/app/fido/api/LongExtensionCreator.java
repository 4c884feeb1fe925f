/*
 * Rebuilds a zzab from a SafeParcel-encoded Parcel. It reads field 1 as a long and skips every
 * other field id until the end position from the object header, which ensureAtEnd then confirms.
 */
package app.fido.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.fido.fido2.api.common.zzab;

public final class LongExtensionCreator
  implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    int i = SafeParcelReader.validateObjectHeader(paramParcel);
    // Stays 0 when field 1 is absent; if field 1 is repeated, the last value wins.
    long l = 0L;
    while (paramParcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(paramParcel);
      if (SafeParcelReader.getFieldId(j) != 1) {
        SafeParcelReader.skipUnknownField(paramParcel, j);
      } else {
        l = SafeParcelReader.readLong(paramParcel, j);
      }
    }
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new zzab(l);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new zzab[paramInt];
  }
}
