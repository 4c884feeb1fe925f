/*
 * Forwards log lines to static ExternalLogger methods located by reflection. Each level name ("d",
 * "e", "i", "w") maps to a method taking (String, String). Lookups, including failed ones, are
 * cached per name. Every call first checks whether ExternalLogger reports successful
 * initialization. It returns true only when the reflective call completes, so a false result tells
 * callers to use their own fallback.
 */
package app.monitorlog;

import app.init3.CrashReporter;
import app.init3.ReflectionHelper;
import app.runtime3.ExternalLogger;
import app.runtime3.LogConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;

class ReflectiveLogDispatcher {
   /**
    * Holds a null entry for a name whose lookup failed, so that lookup is not retried. The map is
    * accessed only inside the synchronized findLogMethod.
    */
   private static final HashMap<String,Method> methodCache = new HashMap<>();

   /**
    * Holds the result of isInitSuccess. Once it becomes true, the reflective check is skipped for
    * good. While it stays false, the check runs again on every log call.
    */
   private static boolean debugEnabled = false;

   /**
    * A missing method or a non-Boolean result leaves the flag unchanged. Exceptions are printed
    * and the current flag, false, is returned.
    */
   private static boolean isInitialized() {
      if (debugEnabled) {
         return true;
      } else {
         try {
            // Reads the logger's static state so its class is initialized before the lookup.
            LogConfig config = ExternalLogger.config;
            Method method = ReflectionHelper.findMethod(ExternalLogger.class, "isInitSuccess", null);
            if (method != null) {
               method.setAccessible(true);
               // Static method, so the receiver is null and no arguments are passed.
               Object result = method.invoke(null, (Object[]) null);
               if (result instanceof Boolean) {
                  debugEnabled = (Boolean)result;
               }
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         return debugEnabled;
      }
   }

   static boolean logDebug(String tag, String msg) {
      return invokeLogMethod(findLogMethod("d"), tag, msg);
   }

   static boolean logError(String tag, String msg) {
      return invokeLogMethod(findLogMethod("e"), tag, msg);
   }

   static boolean logErrorWithThrowable(String tag, String msg, Throwable throwable) {
      // The stack trace is folded into the message text, because only the two-String signature is
      // looked up.
      return invokeLogMethod(findLogMethod("e"), tag, appendStackTrace(msg, throwable));
   }

   private static String appendStackTrace(String msg, Throwable throwable) {
      if (throwable == null) {
         return msg;
      }
      StringWriter writer = new StringWriter();
      throwable.printStackTrace(new PrintWriter(writer));
      // For example, "failed" with an IOException yields "failed", a newline, then the printed
      // trace starting with the exception's class name.
      return msg + '\n' + writer;
   }

   private static synchronized Method findLogMethod(String name) {
      HashMap<String,Method> cache = methodCache;
      // containsKey separates a cached null (lookup already failed) from a name not yet looked up.
      if (cache.containsKey(name)) {
         return cache.get(name);
      } else {
         Method method = lookupLogMethod(name);
         cache.put(name, method);
         return method;
      }
   }

   private static Method lookupLogMethod(String name) {
      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }

         LogConfig config = ExternalLogger.config;
         return ReflectionHelper.findMethod(ExternalLogger.class, name, new Class[]{String.class, String.class});
      } catch (ClassNotFoundException e) {
         // A ClassNotFoundException is reported, and its null result is then cached by
         // findLogMethod.
         CrashReporter.report(e);
         return null;
      }
   }

   static boolean logInfo(String tag, String msg) {
      return invokeLogMethod(findLogMethod("i"), tag, msg);
   }

   /**
    * Initialization is checked before the method. False results from an uninitialized logger, a
    * missing method, or any throwable from invoke; a throwable is also reported to CrashReporter.
    */
   private static boolean invokeLogMethod(Method method, String tag, String msg) {
      if (!isInitialized()) {
         return false;
      }
      if (method != null) {
         try {
            method.invoke(null, tag, msg);
            return true;
         } catch (Throwable e) {
            CrashReporter.report(e);
            return false;
         }
      }
      return false;
   }

   static boolean logWarn(String tag, String msg) {
      return invokeLogMethod(findLogMethod("w"), tag, msg);
   }
}
