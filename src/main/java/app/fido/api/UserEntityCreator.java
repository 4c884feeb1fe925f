/*
 * Rebuilds a PublicKeyCredentialUserEntity from a SafeParcel-encoded Parcel. It reads field 2 as a
 * byte array and fields 3, 4 and 5 as strings, skipping other ids until the end position given by
 * the object header.
 */
package app.fido.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

public final class UserEntityCreator
  implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    int i = SafeParcelReader.validateObjectHeader(paramParcel);
    byte[] arry = null;
    String str1 = null;
    String str2 = null;
    String str3 = null;
    while (paramParcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(paramParcel);
      int k = SafeParcelReader.getFieldId(j);
      // Ids map to arry, str1, str2 and str3, which is the constructor's argument order. For
      // example, a parcel holding only fields 2 and 4 yields bytes, null, the string and null.
      if (k != 2) {
        if (k != 3) {
          if (k != 4) {
            if (k != 5) {
              SafeParcelReader.skipUnknownField(paramParcel, j);
            } else {
              str3 = SafeParcelReader.createString(paramParcel, j);
            }
          } else {
            str2 = SafeParcelReader.createString(paramParcel, j);
          }
        } else {
          str1 = SafeParcelReader.createString(paramParcel, j);
        }
      } else {
        arry = SafeParcelReader.createByteArray(paramParcel, j);
      }
    }
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new PublicKeyCredentialUserEntity(arry, str1, str2, str3);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new PublicKeyCredentialUserEntity[paramInt];
  }
}
