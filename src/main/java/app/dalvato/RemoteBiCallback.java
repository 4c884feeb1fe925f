package app.dalvato;

import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * Callback taking two non-null arguments; may throw RemoteException to the caller.
 */
public interface RemoteBiCallback<T, U> {
    void accept(@NonNull T t, @NonNull U u) throws RemoteException;
}
