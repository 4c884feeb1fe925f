package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface Logger2 {

    /**
     * Default-argument helpers: mask bit 2 drops the tag, bit 4 drops the throwable; a non-null
     * last argument is rejected.
     */
    public static final class LogDefaults {
        /**
         * Fills debug defaults before delegating; the message is always passed through.
         */
        public static void logDebugDefault(Logger2 logger2, String message, String tag, Throwable throwable, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logd");
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger2.logDebug(message, tag, throwable);
        }

        /**
         * Same masking as the debug helper, routed to logError.
         */
        public static void logErrorDefault(Logger2 logger2, String message, String tag, Throwable throwable, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loge");
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger2.logError(message, tag, throwable);
        }

        /**
         * Same masking as the debug helper, routed to logInfo.
         */
        public static void logInfoDefault(Logger2 logger2, String message, String tag, Throwable throwable, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logi");
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger2.logInfo(message, tag, throwable);
        }

        /**
         * Same masking as the debug helper, routed to logWarning.
         */
        public static void logWarningDefault(Logger2 logger2, String message, String tag, Throwable throwable, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logw");
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger2.logWarning(message, tag, throwable);
        }
    }

    void logDebug(String message, String tag, Throwable throwable);

    void logError(String message, String tag, Throwable throwable);

    void logInfo(String message, String tag, Throwable throwable);

    void logWarning(String message, String tag, Throwable throwable);

    void logWithId(Long id, String message, String tag);

    /**
     * Forwards every call to the static delegate, so replacing delegate redirects logging for all
     * users at once.
     */
    public static final class DelegatingLogger implements Logger2 {

        /**
         * Mutable and shared; it is read on every call, so swapping it takes effect immediately.
         */
        @NotNull
        public static Logger2 delegate = new DefaultLogger();

        /**
         * Constant false; branches on it are fixed at build time.
         */
        public static final boolean debugEnabled = false;

        @NotNull
        public static final DelegatingLogger INSTANCE = new DelegatingLogger();

        @Override
        public void logDebug(String message, String tag, Throwable throwable) {
            delegate.logDebug(message, tag, throwable);
        }

        @Override
        public void logWithId(Long id, String message, String tag) {
            delegate.logWithId(id, message, tag);
        }

        @Override
        public void logWarning(String message, String tag, Throwable throwable) {
            delegate.logWarning(message, tag, throwable);
        }

        @Override
        public void logError(String message, String tag, Throwable throwable) {
            delegate.logError(message, tag, throwable);
        }

        @Override
        public void logInfo(String message, String tag, Throwable throwable) {
            delegate.logInfo(message, tag, throwable);
        }
    }

    /**
     * Shortcut to the one delegating logger.
     */
    @NotNull
    public static final DelegatingLogger INSTANCE = DelegatingLogger.INSTANCE;
}
