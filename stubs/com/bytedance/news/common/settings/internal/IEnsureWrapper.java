// Stand-in for the settings SDK's ensure wrapper: hands out an IEnsure that keeps its reports and sends none.
package com.bytedance.news.common.settings.internal;

import com.bytedance.services.apm.api.IEnsure;

import java.util.ArrayList;
import java.util.List;

public class IEnsureWrapper implements IEnsure {
    private static final IEnsureWrapper INSTANCE = new IEnsureWrapper();
    private final List<String> reports = new ArrayList<>();

    public static IEnsure getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void ensureNotReachHere(String message) {
        reports.add(message);
    }

    @Override
    public synchronized void ensureNotReachHere(Throwable throwable, String message) {
        reports.add(message + ": " + throwable);
    }
}
