/*
 * Push checker that needs a non-null adapter and also asks that adapter whether push of the given
 * type is available for the stored context.
 */
package app.push4;

import android.content.Context;

import push.PushAdapter;

public class ContextPushChecker extends PushChecker{
    private Context context;

    public ContextPushChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable(PushAdapter adapter, int type) {
        return adapter != null && adapter.isPushAvailable(context, type);
    }
}
