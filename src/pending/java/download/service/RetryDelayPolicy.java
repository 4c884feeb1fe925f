/*
 * Parses a comma-separated delay list and picks one entry per attempt number, clamping to the
 * ends.
 */
package download.service;

import android.text.TextUtils;

import download.aidl.SizeProvider;

public class RetryDelayPolicy implements SizeProvider {
    private final long[] delays;

    public RetryDelayPolicy(String value) {
        this.delays = parseDelays(value);
    }

    /**
     * Any unparsable part, such as "1,,2" or " 200", makes the whole list null; "," splits into
     * zero parts, which also gives null.
     */
    private long[] parseDelays(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            String[] parts = value.split(",");
            if (parts.length == 0) {
                return null;
            }
            long[] result = new long[parts.length];
            for (int index = 0; index < parts.length; index++) {
                result[index] = Long.parseLong(parts[index]);
            }
            return result;
        } catch (Throwable error) {
            error.printStackTrace();
            return null;
        }
    }

    @Override
    public long getSize(int attempt, int total) {
        long[] delays = this.delays;
        if (delays != null && delays.length > 0) {
            // With "100,200,500", attempts 0 and 1 give 100, 2 gives 200 and 9 gives 500; total is
            // unused.
            int index = attempt - 1;
            if (index < 0) {
                index = 0;
            }
            if (index > delays.length - 1) {
                index = delays.length - 1;
            }
            return delays[index];
        }
        return 0;
    }
}
