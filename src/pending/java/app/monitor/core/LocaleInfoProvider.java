/*
 * Joins the language and country of the app's current configuration locale with a separator string
 * and returns the HashUtils.hash result for that text.
 */
package app.monitor.core;

import android.content.Context;

import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

import java.util.Locale;

/**
 * 获取地区信息 */
final class LocaleInfoProvider extends ActionDispatcher.ActionHandler {
    @Override
    public Object handle(int sequence, long startTime, String action, Object extra) throws Throwable{
        Context ctx = AppContextHolder.getInstance().getContext();
        String localeValue = null;

        try {
            // Any failure while reading the locale leaves localeValue null, and that null is still
            // passed to HashUtils.hash.
            Locale locale = ctx.getResources().getConfiguration().locale;
            String language = PrivacyApiHooks.getLanguage(locale, new CodePointInfo("" ,null));
            String country = PrivacyApiHooks.getCountry(locale, new CodePointInfo("" ,null));

            // For example, language "en" and country "US" become "en", the separator string, then
            // "US".
            localeValue = language+(String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{24})+country;
        }catch(Throwable th){
            // ignore
        }
        return HashUtils.hash(localeValue);
    }
}
