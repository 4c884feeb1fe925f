/*
 * Packs the method name, the current time, the child and parent paths as JSON, and the caller's
 * stack trace into a TraversalReport, queues it on BackgroundExecutor for
 * ImageOptions.INSTANCE.report under "path_traversal_call", and logs it.
 */
package security.report;

import common.AppLog2;
import common.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

public class PathTraversalReporter {

  public static void reportPathTraversal(final String childPath, String parentPath, final String method) {
    try {
      JSONObject extraValue = new JSONObject();
      extraValue.put("child", childPath);
      extraValue.put("parent", parentPath);

      int i = 0;
      StackTraceElement[] stackTraceElementArray = Thread.currentThread().getStackTrace();
      StringBuffer buffer = new StringBuffer();
      for (StackTraceElement ste : stackTraceElementArray) {
        // Skip the innermost frames: the stack-walking calls and this method itself.
        if (i++ < 3) {
          continue;
        }
        // The separator goes only between frames, so N kept frames give N - 1 separators and no
        // trailing one.
        if (buffer.length() > 0) {
          buffer.append(System.getProperty("line.separator"));
        }
        buffer.append(ste.toString());
      }

      final TraversalReport report = new TraversalReport(method, System.currentTimeMillis(),
          extraValue.toString(), buffer.toString());

      BackgroundExecutor.get().execute(new Runnable() {
        @Override
        public void run() {
          ImageOptions.INSTANCE.report("path_traversal_call", report);
        }
      });
      AppLog2.debug("AOPReportEvent: " + report);
    } catch (JSONException e) {
      AppLog2.error(e);
    }
  }

}
