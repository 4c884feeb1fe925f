/*
 * Reports whether a URL's x-expires query value has passed, judged by the pipeline's time source.
 * A missing or non-hierarchical URI, an absent time source, and an empty or unparsable value all
 * give false.
 */
package lazy.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.defaults2.Pipeline;

public class UrlExpiryChecker {

	private static Map<String, String> cache = new HashMap<>();

	public static boolean isExpired(Uri uri) {
		boolean expired = false;
		if (uri == null) {
			return expired;
		}
		if (!uri.isHierarchical()) {
			return expired;
		}
		if (Pipeline.getInstance().getTimeSource() == null) {
			return expired;
		}
		String expiry = uri.getQueryParameter("x-expires");
		if (TextUtils.isEmpty(expiry)) {
			return expired;
		}
		long currentTimeMs = Pipeline.getInstance().getTimeSource().now();
		try {
			long l = Long.parseLong(expiry);
			// A 10-digit value is taken as seconds, so the millisecond clock is divided by 1000
			// before the comparison.
			if (expiry.length() == 10) {
				//单位为秒
				currentTimeMs /= 1000;
			}
			if (currentTimeMs > l) {
				expired = true;
			}
		} catch (NumberFormatException e) {
		}
		return expired;
	}
}
