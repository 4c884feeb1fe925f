/*
 * Rebuilds a PublicKeyCredentialParameters from a SafeParcel-encoded Parcel. It takes field 2 as a
 * string and field 3 as a boxed integer, skips other ids, and then checks that the read ended at
 * the object's end position.
 */
package app.fido.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;

public final class CredentialParametersCreator
  implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    String str = null;
    int i = SafeParcelReader.validateObjectHeader(paramParcel);
    Integer integer = null;
    while (paramParcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(paramParcel);
      int k = SafeParcelReader.getFieldId(j);
      if (k != 2) {
        if (k != 3) {
          SafeParcelReader.skipUnknownField(paramParcel, j);
        } else {
          // Read as an Integer object rather than an int, so a missing field 3 reaches the
          // constructor as null instead of 0.
          integer = SafeParcelReader.readIntegerObject(paramParcel, j);
        }
      } else {
        str = SafeParcelReader.createString(paramParcel, j);
      }
    }
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new PublicKeyCredentialParameters(str, integer);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new PublicKeyCredentialParameters[paramInt];
  }
}
