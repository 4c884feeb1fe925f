/*
 * Completes a nz0.i_2 source from a Status. When status.G0() is true, the result goes to source.c.
 * Otherwise source.b receives a ky0.b_2 built from that status. dispatchVoidResult follows the
 * same path with a null result.
 */
package app.dalvato;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public class ResultDispatcher {

    public static <TResult> void dispatchResult(@NonNull Status status, @Nullable TResult result,
                                                @NonNull nz0.i_2<TResult> source) {
        if (status.G0()) {
            source.c(result);
        } else {
            source.b(new ky0.b_2(status));
        }
    }

    public static void dispatchVoidResult(@NonNull Status status,
                                          @NonNull nz0.i_2<Void> source) {
        dispatchResult(status, null, source);
    }
}
