/*
 * Wraps a single point id string as a Parcelable value object, so it can be passed through a
 * Parcel. Equality, hash and text form all come from that id alone. The CREATOR rebuilds an
 * instance by reading back the one string that writeToParcel wrote.
 */
package com.bytedance.bpea.basics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPoint implements Parcelable {

  /**
   * Android looks up this static field by name when unparcelling. It reads the same single string
   * that writeToParcel writes, so the two sides must change together.
   */
  public static final PointCreator CREATOR = new PointCreator(null);
  private final String pointId;

  public PrivacyPoint(String id) {
    this.pointId = id;
  }

  public PrivacyPoint(Parcel in) {
    this(in.readString());
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.pointId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof PrivacyPoint) {
        PrivacyPoint privacyPoint = (PrivacyPoint) obj;
        if (Intrinsics.areEqual((Object) this.pointId, (Object) privacyPoint.pointId)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String str = this.pointId;
    // A null id hashes to 0. This matches equals, which treats two null ids as equal.
    return str != null ? str.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "PrivacyPoint(id=" + this.pointId + ")";
  }

  public static final class PointCreator implements Parcelable.Creator {

    private PointCreator() {
    }

    public PointCreator(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public Object createFromParcel(Parcel in) {
      return createPoint(in);
    }

    @Override
    public Object[] newArray(int size) {
      return createPointArray(size);
    }

    public PrivacyPoint createPoint(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new PrivacyPoint(parcel);
    }

    public PrivacyPoint[] createPointArray(int size) {
      return new PrivacyPoint[size];
    }
  }
}
