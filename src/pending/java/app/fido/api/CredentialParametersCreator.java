package app.fido.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;

public final class CredentialParametersCreator
  implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    String str = null;
    int i = ParcelReader.validateObjectHeader(paramParcel);
    Integer integer = null;
    // Field 2 is a string and field 3 an Integer object, so an absent field 3 reaches the
    // constructor as null rather than 0. Other ids are skipped.
    while (paramParcel.dataPosition() < i) {
      int j = ParcelReader.readHeader(paramParcel);
      int k = ParcelReader.getFieldId(j);
      if (k != 2) {
        if (k != 3) {
          ParcelReader.skipUnknownField(paramParcel, j);
        } else {
          integer = ParcelReader.readIntegerObject(paramParcel, j);
        }
      } else {
        str = ParcelReader.createString(paramParcel, j);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, i);
    return new PublicKeyCredentialParameters(str, integer);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new PublicKeyCredentialParameters[paramInt];
  }
}
