package app.dalvato;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * Turns a Status into an Exception; must not return null.
 */
public interface StatusExceptionMapper {
    @NonNull
    Exception toException(@NonNull Status status);
}
