/*
 * Carries a policy record of four strings (id, content, data type and version) as a Parcelable
 * value object. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so that sequence is a format both
 * sides share. Equality, hash and text form use all four fields, and any of them may be null.
 */
package com.bytedance.bpea.basics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicy implements Parcelable {

  public static final PolicyCreator CREATOR = new PolicyCreator(null);
  private final String content;
  private final String dataType;
  private final String policyId;
  private final String version;

  public PrivacyPolicy(String policyId, String content, String dataType, String version) {
    this.policyId = policyId;
    this.content = content;
    this.dataType = dataType;
    this.version = version;
  }

  public PrivacyPolicy(Parcel in) {
    // Arguments are read as policyId, content, dataType, version, matching the write order below.
    // Reordering either side silently swaps field values after a round trip.
    this(in.readString(), in.readString(), in.readString(), in.readString());
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.policyId);
    parcel.writeString(this.content);
    parcel.writeString(this.dataType);
    parcel.writeString(this.version);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof PrivacyPolicy) {
        PrivacyPolicy policy = (PrivacyPolicy) obj;
        // Intrinsics.areEqual is a null-aware comparison, so two policies whose versions are both
        // null still count as equal when the other fields match.
        if (Intrinsics.areEqual((Object) this.policyId, (Object) policy.policyId) && Intrinsics.areEqual((Object) this.content, (Object) policy.content) && Intrinsics.areEqual((Object) this.dataType, (Object) policy.dataType) && Intrinsics.areEqual((Object) this.version, (Object) policy.version)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String str = this.policyId;
    int i = 0;
    // Combines the four hashes as ((id*31 + content)*31 + dataType)*31 + version, with null
    // counting as 0. Because each field is weighted by its position, the same strings placed in
    // different fields usually give different hashes.
    int hashCode = (str != null ? str.hashCode() : 0) * 31;
    String str2 = this.content;
    int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
    String str3 = this.dataType;
    int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
    String str4 = this.version;
    if (str4 != null) {
      i = str4.hashCode();
    }
    return hashCode3 + i;
  }

  @Override
  public String toString() {
    return "PrivacyPolicy(id=" + this.policyId + ", content=" + this.content + ", dataType=" + this.dataType + ", version=" + this.version + ")";
  }

  public static final class PolicyCreator implements Parcelable.Creator {

    private PolicyCreator() {
    }

    public PolicyCreator(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public Object createFromParcel(Parcel in) {
      return createPolicy(in);
    }

    @Override
    public Object[] newArray(int size) {
      return createPolicyArray(size);
    }

    public PrivacyPolicy createPolicy(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new PrivacyPolicy(parcel);
    }

    public PrivacyPolicy[] createPolicyArray(int size) {
      return new PrivacyPolicy[size];
    }
  }
}
