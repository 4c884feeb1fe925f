/*
 * Holds an immutable result that pairs a ResponseCode with an optional payload and a LineApiError.
 * The constructor is private, so instances come only from the static success and failure
 * factories. Callers test isSuccess first, since getResponseData throws whenever the payload is
 * null, which covers every failure and any success(null). Equality and hashing use all three
 * fields.
 */
package app.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.linesdk.LineApiError;

import java.util.NoSuchElementException;

public class ApiResponse<R> {

    // Shared instance returned for a successful response without data.
    private static final ApiResponse<?> SUCCESS_EMPTY = new ApiResponse(ResponseCode.SUCCESS, null, LineApiError.DEFAULT);

    @NonNull
    public static <T> ApiResponse<T> failure(@NonNull ResponseCode responseCode, @NonNull LineApiError errorData) {
        // The code is stored as given, even SUCCESS, and the payload is always null.
        return new ApiResponse(responseCode, null, errorData);
    }

    @NonNull
    public static <T> ApiResponse<T> success(@Nullable T responseData) {
        // The unchecked cast holds for any T because the shared instance carries no data.
        if (responseData == null) {
            return (ApiResponse<T>) SUCCESS_EMPTY;
        }
        return new ApiResponse(ResponseCode.SUCCESS, responseData, LineApiError.DEFAULT);
    }

    @NonNull
    private final LineApiError errorData;

    @NonNull
    private final ResponseCode responseCode;

    @Nullable
    private final R responseData;

    private ApiResponse(@NonNull ResponseCode responseCode, @Nullable R responseData, @NonNull LineApiError errorData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    @NonNull
    public LineApiError getErrorData() {
        return this.errorData;
    }

    @NonNull
    public ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @NonNull
    public R getResponseData() {
        R r = this.responseData;
        // Throws instead of returning null, so a success(null) response also fails here even
        // though isSuccess is true.
        if (r == null) {
            throw new NoSuchElementException("response data is null. Please check result by isSuccess before.");
        }
        return r;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ApiResponse lineApiResponse = (ApiResponse) o;
        // Codes compare by identity as enum constants; payloads are then compared null-aware, with
        // two null payloads counting as equal.
        if (this.responseCode != lineApiResponse.responseCode) {
            return false;
        }
        R r = this.responseData;
        if (r != null ? !r.equals(lineApiResponse.responseData) : lineApiResponse.responseData != null) {
            return false;
        }
        return this.errorData.equals(lineApiResponse.errorData);
    }

    public boolean isSuccess() {
        return this.responseCode == ResponseCode.SUCCESS;
    }

    public int hashCode() {
        // Combines the fields as 31*(31*code + data) + error, with a null payload counting as 0;
        // for example, field hashes 1, 0 and 2 give 963.
        int hashCode = this.responseCode.hashCode() * 31;
        R r = this.responseData;
        return ((hashCode + (r != null ? r.hashCode() : 0)) * 31) + this.errorData.hashCode();
    }

    public String toString() {
        // Prints errorData, responseCode and responseData in that order, labelled with the text
        // LineApiResponse.
        return "LineApiResponse{errorData=" + this.errorData + ", responseCode=" + this.responseCode + ", responseData=" + this.responseData + "}";
    }
}
