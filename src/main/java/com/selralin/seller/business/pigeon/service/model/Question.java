/*
 * Holds a question's id and text, which Gson fills from the JSON keys "id" and "question" and
 * which Android can send between components as a Parcelable. Writing and reading a Parcel must
 * handle the two strings in the same order, and equality, hashing and copying all use both fields.
 */
package com.selralin.seller.business.pigeon.service.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Question implements Parcelable {
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads id first and then question, the same order writeToParcel writes them; the
            // constructor's null checks throw if the Parcel gives back a null string.
            return new Question(parcel.readString(), parcel.readString());
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
    @SerializedName("question")
    private final String question;
    @SerializedName("id")
    private final String id;

    public final String getQuestion() {
        return this.question;
    }

    public Question(String id, String question) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(question, "question");
        this.id = id;
        this.question = question;
    }

    // Kotlin default-argument bridge: each set bit in mask keeps the current value
    public static Question copy$default(Question source, String id, String question, int mask, Object marker) {
        // For example, mask 2 keeps the source's question and uses the given id, while mask 0
        // takes both arguments.
        return source.copy((mask & 1) != 0 ? source.id : id, (mask & 2) != 0 ? source.question : question);
    }

    public final Question copy(String id, String question) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(question, "question");
        return new Question(id, question);
    }

    public int describeContents() {
        return 0;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal questions always get equal
        // hashes.
        return (this.id.hashCode() * 31) + this.question.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Question(id=");
        sb.append(this.id);
        sb.append(", question=");
        sb.append(this.question);
        sb.append(')');
        return sb.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Must stay in step with createFromParcel: swapping these two writes would swap id and
        // question when the object is read back.
        parcel.writeString(this.id);
        parcel.writeString(this.question);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Question)) {
            return false;
        }
        Question question2 = (Question) obj;
        // Two questions are equal only when both id and question match by string equality.
        if (!Intrinsics.areEqual((Object) this.id, (Object) question2.id)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.question, (Object) question2.question);
    }
}
