/*
 * When run, calls onConnectionFailed with a ConnectionResult of code 4 on the listener that
 * OfficialVerifyState.getListener returns for the stored state.
 */
package app.dalvato;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionErrorRunnable implements Runnable {

    final OfficialVerifyState client;

    ConnectionErrorRunnable(OfficialVerifyState verify) {
        this.client = verify;
    }

    @Override
    public final void run() {
        OfficialVerifyState.getListener(this.client).onConnectionFailed(new ConnectionResult(4));
    }
}
