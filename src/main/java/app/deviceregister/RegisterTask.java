/*
 * Register task that takes a context and an async flag; its constructor and run are both empty.
 */
package app.deviceregister;

import android.content.Context;

class RegisterTask {
    RegisterTask(Context context, boolean async) {
    }

    void run() {
    }
}
