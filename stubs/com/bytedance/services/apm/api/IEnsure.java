// Stand-in for the performance-monitoring SDK's ensure (soft assertion) reporter interface.
package com.bytedance.services.apm.api;

public interface IEnsure {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);
}
