// Stand-in for the push SDK (pushsdk): the configuration the app starts push with.
package pushsdk;

import android.content.Context;
import com.bytedance.push.PushBody;
import kotlin.jvm.functions.Function3;
import org.json.JSONObject;
import pushcallback.ComplaintSource;
import pushcallback.CornerShape;

public class PushConfig {
    public final Context context;
    public final PushAppInfo appInfo;
    public final String host;
    public final CornerShape messageHandler;
    public final boolean pushEnabled;
    public final boolean debug;
    public final boolean logEnabled;
    public final String processName;
    public final Function3<Context, Integer, PushBody, JSONObject> pushExtras;
    public final ComplaintSource eventSender;
    public final Object commonParams;

    private PushConfig(Builder b) {
        context = b.context;
        appInfo = b.appInfo;
        host = b.host;
        messageHandler = b.messageHandler;
        pushEnabled = b.pushEnabled;
        debug = b.debug;
        logEnabled = b.logEnabled;
        processName = b.processName;
        pushExtras = b.pushExtras;
        eventSender = b.eventSender;
        commonParams = b.commonParams;
    }

    public static class Builder {
        private final Context context;
        private final PushAppInfo appInfo;
        private String host;
        private CornerShape messageHandler;
        private boolean pushEnabled;
        private boolean debug;
        private boolean logEnabled;
        private String processName;
        private Function3<Context, Integer, PushBody, JSONObject> pushExtras;
        private ComplaintSource eventSender;
        private Object commonParams;

        public Builder(Context context, PushAppInfo appInfo) {
            this.context = context;
            this.appInfo = appInfo;
        }

        public Builder host(String host) { this.host = host; return this; }
        public Builder messageHandler(CornerShape handler) { this.messageHandler = handler; return this; }
        public Builder enablePush(boolean enabled) { this.pushEnabled = enabled; return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder enableLog(boolean enabled) { this.logEnabled = enabled; return this; }
        public Builder processInfo(String processName) { this.processName = processName; return this; }
        public Builder pushExtras(Function3<Context, Integer, PushBody, JSONObject> extras) { this.pushExtras = extras; return this; }
        public Builder eventSender(ComplaintSource sender) { this.eventSender = sender; return this; }
        public Builder commonParams(Object params) { this.commonParams = params; return this; }

        public PushConfig build() { return new PushConfig(this); }
    }
}
