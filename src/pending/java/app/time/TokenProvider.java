package app.time;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.ss.android.token.g_2;

import java.util.Map;

import privacy.PrivacyApiHooks;
import codepoint.CodePointInfo;

public class TokenProvider {

    private final Context context;
    private Uri baseUri;

    public TokenProvider(Context context) {
        // Keeps the application context so this object never holds a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public TokenObject fetchTokenObject() {
        Cursor cursor = this.queryCursor(this.buildUri("get_token_object"));
        return TokenObject.fromCursor(cursor);
    }

    public void storeTokenObject(@NonNull TokenObject tokenObject) {
        Uri uri = this.buildUriWithParams("set_token_object", tokenObject.toMap());
        this.notifyUpdate(uri);
    }

    private Uri buildUri(String method) {
        return this.buildUriWithParams(method, null);
    }

    private Uri buildUriWithParams(String method, Map<String, String> params) {
        // Sets baseUri on the first call; later calls reuse it.
        this.ensureBaseUri();
        Uri.Builder builder = this.baseUri.buildUpon().appendPath(method);
        // With null or empty params only the method path segment is appended.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private void ensureBaseUri() {
        if (this.baseUri == null) {
            // Resolved once per instance and cached in baseUri.
            String authority = g_2.a(this.context);
            this.baseUri = Uri.parse("content://" + authority);
        }
    }

    private Cursor queryCursor(Uri uri) {
        try {
            ContentResolver resolver = this.context.getContentResolver();
            // Queries with no projection, selection, arguments or sort order, passing a
            // CodePointInfo tag along.
            return PrivacyApiHooks.queryContent(resolver, uri, null, null, null, null, new CodePointInfo("dzBzEhEpEcvSUUUuTBbKco0nino4eWocQiH7al8SYstLO1FRa8dRsP3B++sICw==", null));
        } catch (Throwable throwable) {
            // Any failure, checked or not, reaches the caller unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private void notifyUpdate(Uri uri) {
        ContentResolver resolver = this.context.getContentResolver();
        // The data travels in the URI query, so the ContentValues body is empty.
        resolver.update(uri, new ContentValues(), null, null);
    }

    // Rethrows the original throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
