/*
 * Timeout settings with snake_case Gson JSON keys; by default enable is 0, the timeout and
 * execute-too-long limits are 8000 ms and callback-too-long is 2000 ms.
 */
package im.client;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TimeoutConfig implements Serializable {
    @SerializedName("enable")
    public int enabled = 0;
    @SerializedName("timeout_duration_ms")
    public long timeoutDurationMs = 8000;
    @SerializedName("execute_too_long_ms")
    public long executeTooLongMs = 8000;
    @SerializedName("callback_too_long_ms")
    public long callbackTooLongMs = 2000;
}
