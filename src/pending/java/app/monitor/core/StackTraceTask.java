package app.monitor.core;

import java.util.Arrays;

final class StackTraceTask extends Actions.ActionHandler {
    @Override
    protected Object handle(int i, long l, String s, Object o) throws Throwable {
        Throwable throwable = ExceptionHolder.getInstance().getException();
        return throwable != null ? Arrays.toString(throwable.getStackTrace()) : "";
    }
}
