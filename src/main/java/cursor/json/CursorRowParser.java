/*
 * Contract for turning a cursor's current row into a JSONObject, implemented by the table-specific
 * parsers in CursorJsonConverter.
 */
package cursor.json;

import android.database.Cursor;

import org.json.JSONObject;

interface CursorRowParser {
    JSONObject parse(Cursor cursor);
}
