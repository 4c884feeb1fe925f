/*
 * Base push check that treats any non-null adapter as available; the subclasses add further
 * conditions.
 */
package app.push4;

import push.PushAdapter;

/**
 * 检查push是否已经接入成功
 */
public class PushChecker {
    /**
     * 检查push是否已经接入成功
     * @return 如果push已经接入，返回true
     */
    public boolean isAvailable(PushAdapter adapter, int type) {
        return adapter != null;
    }
}
