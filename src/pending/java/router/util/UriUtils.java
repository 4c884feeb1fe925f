/*
 * Uses Android's Uri to add a default scheme, strip or normalise a URL down to authority and path,
 * check a scheme against a descriptor and collect query parameters. Non-hierarchical URIs such as
 * mailto:x yield null, false or an empty map.
 */
package router.util;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.router.e_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UriUtils {

    public static String resolveUrl(String defaultScheme, String inputUrl) {
        Uri uri = Uri.parse(inputUrl);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            if (inputUrl.startsWith("//")) {
                return defaultScheme + ":" + inputUrl;
            } else {
                return defaultScheme + "://" + inputUrl;
            }
        } else {
            return inputUrl;
        }
    }

    public static String stripScheme(String input) {
        Uri uri = Uri.parse(input);
        if (!uri.isHierarchical()) {
            return null;
        }
        if (!TextUtils.isEmpty(uri.getScheme())) {
            return "//" + uri.getAuthority() + uri.getPath();
        } else {
            return input;
        }
    }

    public static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return null;
        }

        if (!TextUtils.isEmpty(uri.getScheme())) {
            return new StringBuilder(uri.getScheme()).append("://")
                    .append(uri.getAuthority()).append(uri.getPath()).toString();
        } else {
            return "//" + uri.getAuthority() + uri.getPath();
        }
    }

    public static boolean isHierarchical2(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return Uri.parse(url).isHierarchical();
        }
    }

    /**
     * A URL without a scheme is accepted. Otherwise its scheme must equal descriptor.d() or an
     * entry of descriptor.b(), compared case-sensitively.
     */
    public static boolean isSchemeAllowed(String url, e_2 descriptor) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return false;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return true;
        }

        if (scheme.equals(descriptor.d())) {
            return true;
        }

        String[] schemes = descriptor.b();
        if (schemes != null && schemes.length > 0) {
            String[] candidates = schemes;
            int count = schemes.length;

            for (int i = 0; i < count; ++i) {
                String candidate = candidates[i];
                if (scheme.equals(candidate)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Empty names are skipped and a missing value becomes an empty string. A repeated name keeps
     * only its first value, since getQueryParameter returns the first occurrence.
     */
    public static Map<String, String> getQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            RouterLog.info("Slice url params but the url is null!!!");
            return Collections.emptyMap();
        } else {
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return Collections.emptyMap();
            } else {
                Iterator iterator = uri.getQueryParameterNames().iterator();
                Map<String, String> params = new HashMap<String, String>();

                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    if (!TextUtils.isEmpty(name)) {
                        String value = uri.getQueryParameter(name);

                        params.put(name, value == null ? "" : value);
                    }
                }

                return params;
            }
        }
    }
}
