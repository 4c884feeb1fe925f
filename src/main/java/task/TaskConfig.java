package task;

import java.util.List;

/**
 * The preload tasks a video preloader runs: its main tasks and the extra ones.
 */
public interface TaskConfig {
    List getTasks();

    List getExtraTasks();
}
