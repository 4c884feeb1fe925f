/*
 * Static logging facade that drops every call unless the global enabled flag is set. Debug lines
 * also need either the debuggable flag or DEBUG-level loggability of the SDK tag. Each accepted
 * call has its tag normalized by formatTag and is then forwarded to a LogcatLogger.
 */
package app.monitorlog;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.monitorV2.debug.MonitorDebugTool;

public class ErrorLogger {
   /**
    * Starts false, so nothing is logged until setEnabled(true) is called.
    */
   private static boolean enabled;
   private static boolean debuggable = MonitorDebugTool.isDebuggable();
   /**
    * Level 3 is Log.DEBUG. The value is read once at class initialization, so later changes to the
    * tag's log property are not seen.
    */
   private static final boolean logcatLoggable = Log.isLoggable("HBMonitorSDK_V2", 3);
   private static Logger2 logger = new LogcatLogger();

   public static void debug(@NonNull String tag, @NonNull String msg) {
      if (isEnabled() && isDebugLogging()) {
         logger.d(formatTag(tag), msg);
      }

   }

   public static void error(@NonNull String tag, @NonNull String msg) {
      if (isEnabled()) {
         logger.e(formatTag(tag), msg);
      }
   }

   public static void error(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
      if (isEnabled()) {
         logger.e(formatTag(tag), msg, throwable);
      }
   }

   /**
    * For example, "Net" becomes "HBMonitorSDK_V2_Net(1234-1240)" using pid and tid. A null or
    * empty tag returns the bare prefix without pid and tid. A tag that already starts with the
    * prefix is not prefixed again.
    */
   private static String formatTag(String tag) {
      if (TextUtils.isEmpty(tag)) {
         return "HBMonitorSDK_V2";
      } else {
         if (!tag.startsWith("HBMonitorSDK_V2")) {
            StringBuilder prefixed = new StringBuilder();
            prefixed.append("HBMonitorSDK_V2_");
            prefixed.append(tag);
            tag = prefixed.toString();
         }

         int pid = android.os.Process.myPid();
         int tid = android.os.Process.myTid();
         StringBuilder builder = new StringBuilder();
         builder.append(tag);
         builder.append("(");
         builder.append(pid);
         builder.append("-");
         builder.append(tid);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * Returns the class's toString form, such as "class android.webkit.WebView", or the literal
    * "null" for a null view.
    */
   public static String describeView(WebView view) {
      return view == null ? "null" : view.getClass().toString();
   }

   public static void info(@NonNull String tag, @NonNull String msg) {
      if (isEnabled()) {
         logger.i(formatTag(tag), msg);
      }
   }

   /**
    * True when either the settable debuggable flag or the tag's DEBUG loggability read at class
    * load is set.
    */
   public static boolean isDebugLogging() {
      return debuggable || logcatLoggable;
   }

   public static boolean isEnabled() {
      return enabled;
   }

   public static void setDebuggable(boolean value) {
      debuggable = value;
   }

   public static void setEnabled(boolean value) {
      enabled = value;
   }

   public static void warn(@NonNull String tag, @NonNull String msg) {
      if (isEnabled()) {
         logger.w(formatTag(tag), msg);
      }
   }
}
