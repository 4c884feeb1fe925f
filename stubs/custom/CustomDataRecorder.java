// Stand-in for the crash SDK's custom data recorder: keeps the logs and data it is given, in order, to go with a crash; nothing is sent.
package custom;

import com.bytedance.crash.RequestState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CustomDataRecorder {
    private static final List<String> LOGS = new ArrayList<>();
    private static final List<Object[]> DATA = new ArrayList<>();

    private CustomDataRecorder() {
    }

    public static void recordLog(String log) {
        synchronized (LOGS) {
            LOGS.add(log);
        }
    }

    public static void recordData(String category, Map<? extends String, ? extends String> attributes,
                                  Map<String, String> args, RequestState state) {
        synchronized (DATA) {
            DATA.add(new Object[]{category, attributes, args, state});
        }
    }

    public static List<String> logs() {
        synchronized (LOGS) {
            return new ArrayList<>(LOGS);
        }
    }
}
