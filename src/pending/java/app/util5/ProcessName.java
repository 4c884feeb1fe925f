/*
 * Finds the current process name by reading /proc/<pid>/cmdline and caches it statically, so only
 * the first successful lookup reads the file.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import ioutils.IoUtils;

public class ProcessName {
  private static String processName;

  @Nullable
  public static String getProcessName(Context context) {
    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }

    processName = readCmdline();
    // A failed read leaves the cache empty, so the next call retries; callers get "" instead of
    // null.
    return processName == null ? "" : processName;
  }

  @Nullable
  private static String readCmdline() {
    BufferedReader cmdlineReader = null;
    try {
      int pid = android.os.Process.myPid();
      String cmdName = "/proc/" + pid + "/cmdline";
      cmdlineReader =
          new BufferedReader(new InputStreamReader(new PolarisFileInputStreamWrapper(cmdName), "iso-8859-1"));
      int c;
      StringBuilder processName = new StringBuilder(32);
      // cmdline separates arguments with NUL bytes, so stopping at 0 (or -1 at end) keeps only the
      // name.
      while ((c = cmdlineReader.read()) > 0) {
        processName.append((char) c);
      }
      return processName.toString();
    } catch (Throwable ignored) {
    } finally {
      IoUtils.closeQuietly(cmdlineReader);
    }

    return null;
  }
}
