/*
 * Concrete register task that passes its context and flag to AbstractRegisterTask; its onExecute
 * ignores both the task and the runner.
 */
package app.deviceregister;

import android.content.Context;

import runner.TaskRunner;

public class RegisterTaskImpl extends AbstractRegisterTask {
    RegisterTaskImpl(Context context, boolean useNativeImpl) {
        super(context, useNativeImpl);
    }

    @Override
    protected void onExecute(RegisterTask task, TaskRunner taskRunner) {
    }
}
