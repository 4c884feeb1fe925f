/*
 * Rebuilds a PublicKeyCredentialDescriptor from a SafeParcel-encoded Parcel. It walks field
 * headers up to the end position from the object header, decodes fields 2, 3 and 4, and skips any
 * other id.
 */
package app.fido.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;

import java.util.ArrayList;

public final class CredentialDescriptorCreator
  implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    // Each value stays null if its field id never appears, and that null is what the constructor
    // receives.
    byte[] arry = null;
    ArrayList arrayList = null;
    int i = SafeParcelReader.validateObjectHeader(paramParcel);
    String str = null;
    while (paramParcel.dataPosition() < i) {
      int type = SafeParcelReader.readHeader(paramParcel);
      int j = SafeParcelReader.getFieldId(type);
      // Field 2 is a string, 3 a byte array and 4 a list of Transport built with its CREATOR; the
      // constructor takes them in that order.
      if (j != 2) {
        if (j != 3) {
          if (j != 4) {
            SafeParcelReader.skipUnknownField(paramParcel, type);
          } else {
            arrayList = SafeParcelReader.createTypedList(paramParcel, type, Transport.CREATOR);
          }
        } else {
          arry = SafeParcelReader.createByteArray(paramParcel, type);
        }
      } else {
        str = SafeParcelReader.createString(paramParcel, type);
      }
    }
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new PublicKeyCredentialDescriptor(str, arry, arrayList);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new PublicKeyCredentialDescriptor[paramInt];
  }
}
