package app.util5;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlParamsBuilder {

  public static String buildUrl(String url, Map<String, String> params) {
    // A digits-only URL or a null or empty map leaves the URL untouched, so sdk_version is added
    // only alongside real parameters.
    if (!TextUtils.isDigitsOnly(url) && params != null && !params.isEmpty()) {
      if (url.indexOf("?") < 0) {
        url = url + "?";
      }

      // A URL ending in "?" takes the pair directly; otherwise it already has a query and needs
      // "&".
      if (url.endsWith("?")) {
        url = url + encode("sdk_version", "UTF-8") + "=" + encode(String.valueOf(400), "UTF-8");
      } else {
        url = url + "&" + encode("sdk_version", "UTF-8") + "=" + encode(String.valueOf(400), "UTF-8");
      }

      if (params.size() > 0) {
        Iterator iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          if (params.get(entry.getKey()) != null) {
            String keyStr = entry.getKey().toString();
            String valStr = params.get(entry.getKey()).toString();
            if (url.endsWith("?")) {
              url = url + encode(keyStr, "UTF-8") + "=" + encode(valStr, "UTF-8");
            } else {
              url = url + "&" + encode(keyStr, "UTF-8") + "=" + encode(valStr, "UTF-8");
            }
          }
        }
      }
    }
    return url;
  }

  private static String encode(String str, String enc) {
    try {
      return URLEncoder.encode(str, enc != null ? enc : "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Turns the checked exception into an unchecked one, so callers need not declare it.
      throw new IllegalArgumentException(e);
    }
  }
}
