/*
 * Rebuilds a zzad from a SafeParcel-encoded Parcel. It reads field headers up to the end position
 * given by the object header, takes field 1 as a boolean, skips every other id, and confirms with
 * ensureAtEnd that the read finished at that position.
 */
package app.fido.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.fido.fido2.api.common.zzad;

public final class BooleanFlagExtensionCreator
  implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    int i = SafeParcelReader.validateObjectHeader(paramParcel);
    // Stays false when field 1 is absent.
    boolean bool = false;
    while (paramParcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(paramParcel);
      if (SafeParcelReader.getFieldId(j) != 1) {
        SafeParcelReader.skipUnknownField(paramParcel, j);
      } else {
        bool = SafeParcelReader.readBoolean(paramParcel, j);
      }
    }
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new zzad(bool);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new zzad[paramInt];
  }
}
