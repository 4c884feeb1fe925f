// Stand-in for the crash SDK's ensure manager: hands its start on to the ensure API.
package ensure;

import com.bytedance.crash.ensure.EnsureApi;

public final class EnsureManager {
    private EnsureManager() {
    }

    public static void init() {
        EnsureApi.init();
    }
}
