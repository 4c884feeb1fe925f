package app.monitor.core;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class CallerMethodTask extends Actions.ActionHandler {
    @Override
    protected Object handle(int i, long l, String s, Object o) throws Throwable {
        Throwable throwable = ExceptionHolder.getInstance().getException();
        if (throwable == null) {
            return null;
        }

        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace.length < 4) {
            return null;
        }

        List<Method> methods = new ArrayList<>();
        for (int x = 1; x < 4; x++) {
            StackTraceElement element = stackTrace[x];
            if (element == null || TextUtils.isEmpty(element.getClassName())) {
                continue;
            }

            Class<?> cls = Class.forName(stackTrace[x].getClassName());
            List<Method> add = ExceptionHolder.getInstance().collectCallerMethods(cls, stackTrace[x].getMethodName());
            methods.addAll(add);
        }

        return methods;
    }
}
