/*
 * Static pass-through to Android's Uri.parse for turning strings into Uri objects.
 */
package lazy.core;

import android.net.Uri;

public class UriParser {

	public static Uri parse(String uriString) {
		return Uri.parse(uriString);
	}
}
