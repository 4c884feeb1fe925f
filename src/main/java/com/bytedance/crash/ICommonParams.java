package com.bytedance.crash;

import java.util.List;
import java.util.Map;

/** The app's values that go with every crash report, read when a report is built. */
public interface ICommonParams {
    Map<String, Object> getCommonParams();

    long getUserId();

    String getSessionId();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();

    String getDeviceId();
}
