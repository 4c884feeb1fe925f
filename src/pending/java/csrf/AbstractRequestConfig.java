/*
 * Base task whose no-argument constructor passes a null key and the NORMAL type to BaseTask.
 */
package csrf;

import task.BaseTask;
import task.Task;

public abstract class AbstractRequestConfig extends BaseTask {

    protected AbstractRequestConfig() {
        this(null, Task.Type.NORMAL);
    }

    protected AbstractRequestConfig(String key, Task.Type cacheType) {
        super(key, cacheType);
    }

}
