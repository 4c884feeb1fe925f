/*
 * Carries a token, its sign and an optional uid, and converts them between a cursor, a URI query,
 * a map and text. The names X-Tt-Token, ts_sign and uid serve as cursor columns, query parameters
 * and map keys alike, so fromCursor reads what toCursor writes. Missing sources give an object
 * whose three fields are all null.
 */
package app.time;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.ss.android.token.f_2;

import java.util.HashMap;
import java.util.Map;

public class TokenObject {
    public final String token;

    public final String tsSign;
    @Nullable
    public final String uid;

    public TokenObject(String token, String tsSign, String uid) {
        this.token = token;
        this.tsSign = tsSign;
        this.uid = uid;
    }

    public static TokenObject fromCursor(Cursor cursor) {
        TokenObject tokenObject;
        // A null or empty cursor gives all-null fields; only the first row is ever read.
        if (cursor == null || !cursor.moveToFirst()) {
            tokenObject = new TokenObject(null, null, null);
        } else {
            // getColumnIndexOrThrow throws if any of the three columns is absent.
            tokenObject = new TokenObject(cursor.getString(cursor.getColumnIndexOrThrow("X-Tt-Token")), cursor.getString(cursor.getColumnIndexOrThrow("ts_sign")), cursor.getString(cursor.getColumnIndexOrThrow("uid")));
        }
        return tokenObject;
    }

    public static TokenObject fromUri(Uri uri) {
        TokenObject tokenObject;
        if (uri == null) {
            tokenObject = new TokenObject(null, null, null);
        } else {
            tokenObject = new TokenObject(uri.getQueryParameter("X-Tt-Token"), uri.getQueryParameter("ts_sign"), uri.getQueryParameter("uid"));
        }
        return tokenObject;
    }

    public Cursor toCursor() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"X-Tt-Token", "ts_sign", "uid"});
        // Returns a one-row cursor; null fields become null cells.
        cursor.newRow().add(this.token).add(this.tsSign).add(this.uid);
        return cursor;
    }

    public Map<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Tt-Token", this.token);
        map.put("ts_sign", this.tsSign);
        // A null uid is stored as a null map value rather than left out.
        map.put("uid", this.uid);
        return map;
    }

    @Override
    public String toString() {
        // Prints raw field values; describe gives the same layout with each value passed through
        // f_2.w.
        return "TokenObject{" + "x-tt-token='" + this.token + '\'' + ", tsSign='" + this.tsSign + '\'' + ", uid='" + this.uid + '\'' + '}';
    }

    public String describe() {
        String sanitizedToken = f_2.w(this.token);
        String sanitizedSign = f_2.w(this.tsSign);
        return "TokenObject{" + "x-tt-token='" + sanitizedToken + '\'' + ", tsSign='" + sanitizedSign + '\'' + ", uid='" + f_2.w(this.uid) + '\'' + '}';
    }
}
