/*
 * Rebuilds a PublicKeyCredentialRpEntity from a SafeParcel-encoded Parcel. It reads string fields
 * 2, 3 and 4 and skips other ids until the object's end position, which ensureAtEnd checks
 * afterwards.
 */
package app.fido.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;

public final class RpEntityCreator
  implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    int i = SafeParcelReader.validateObjectHeader(paramParcel);
    String str1 = null;
    String str2 = null;
    String str3 = null;
    while (paramParcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(paramParcel);
      int k = SafeParcelReader.getFieldId(j);
      // Ids 2, 3 and 4 fill str1, str2 and str3, matching the constructor's argument order; any
      // missing field is passed as null.
      if (k != 2) {
        if (k != 3) {
          if (k != 4) {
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
    }
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new PublicKeyCredentialRpEntity(str1, str2, str3);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new PublicKeyCredentialRpEntity[paramInt];
  }
}
