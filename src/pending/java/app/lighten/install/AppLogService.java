/*
 * Contract for an app-log service that is set up from a context, string parameters and two flags,
 * then queried for its install manager, config and app id.
 */
package app.lighten.install;

import android.content.Context;

import com.bytedance.bdinstall.InstallManager;

import java.util.Map;

import applog.AppLogConfig;

public interface AppLogService {

	void init(Context context, Map<String, String> params, boolean isOnline, boolean isHttpLoggerOn);

	InstallManager getInstallManager();

	AppLogConfig getAppLogConfig();

	String getAppId();
}
