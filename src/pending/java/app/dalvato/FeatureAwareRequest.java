/*
 * Abstract request whose int key goes to its superclass. Subclasses decide whether a given client
 * API is supported and which Feature array it requires, where null is allowed.
 */
package app.dalvato;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class FeatureAwareRequest extends com.google.android.gms.common.api.internal.a0_2 {

    public FeatureAwareRequest(int key) {
        super(key);
    }

    public abstract boolean supportsClient(com.google.android.gms.common.api.internal.o<?> clientApi);

    @Nullable
    public abstract Feature[] getRequiredFeatures(com.google.android.gms.common.api.internal.o<?> clientApi);
}
