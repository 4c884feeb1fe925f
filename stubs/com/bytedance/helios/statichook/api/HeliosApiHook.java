// Stand-in for the Helios static hook: is asked before and told after each hooked API call; hands both on to the invokers that the app's API table (ApiHookConfig) names for the API id, and keeps the calls.
package com.bytedance.helios.statichook.api;

import codepoint.ActionInvoker;
import codepoint.HookResult;
import com.bytedance.helios.statichook.config.ApiHookConfig;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeliosApiHook {
    /** Whether the hook took the call over, and the value it returns instead. */
    public static final class Result {
        private final boolean intercept;
        private final Object returnValue;

        public Result(boolean intercept, Object returnValue) {
            this.intercept = intercept;
            this.returnValue = returnValue;
        }

        public boolean isIntercept() {
            return intercept;
        }

        public Object getReturnValue() {
            return returnValue;
        }
    }

    /** "className.methodName" of each call the hook was told of, in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public Result preInvoke(int apiId, String className, String methodName, Object receiver, Object[] args,
                            String returnType, ExtraInfo extraInfo) {
        // The first invoker that intercepts the call decides its value; the rest are not asked.
        for (ActionInvoker invoker : ApiHookConfig.getInvokers(apiId)) {
            if (invoker == null) continue;
            HookResult<?> result = invoker.preInvoke(apiId, className, methodName, receiver, args, returnType, extraInfo);
            if (result.isIntercepted()) return new Result(true, result.getValue());
        }
        return new Result(false, null);
    }

    public void postInvoke(Object result, int apiId, String className, String methodName, Object receiver,
                           Object[] args, ExtraInfo extraInfo, boolean invoked) {
        calls.add(className + "." + methodName);
        for (ActionInvoker invoker : ApiHookConfig.getInvokers(apiId)) {
            if (invoker != null) invoker.postInvoke(apiId, className, methodName, receiver, args, result, extraInfo, invoked);
        }
    }
}
