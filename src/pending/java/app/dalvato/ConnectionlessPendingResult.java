/*
 * Pending result bound to a ky0.f_2 client. Its c() override returns the given Status itself as
 * the result, so the result object is exactly that status.
 */
package app.dalvato;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class ConnectionlessPendingResult extends BasePendingResult {
    public ConnectionlessPendingResult(@NonNull ky0.f_2 googleApiClient) {
        super(googleApiClient);
    }

    @NonNull
    @Override
    protected final ky0.k_2 c(@NonNull Status status) {
        return status;
    }
}
