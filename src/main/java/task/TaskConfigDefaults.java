package task;

import java.util.Collections;
import java.util.List;

/**
 * The task lists a {@link TaskConfig} has unless it names its own: none.
 */
public final class TaskConfigDefaults {
    private TaskConfigDefaults() {
    }

    public static List getTasks(TaskConfig config) {
        return Collections.emptyList();
    }

    public static List getExtraTasks(TaskConfig config) {
        return Collections.emptyList();
    }
}
