/*
 * Turns the row an Android Cursor currently points at into a JSONObject, choosing a row parser by
 * table name. The constructor registers one parser for "strategy_log" and one for "feature" in a
 * map, and convert looks up the parser for a name and hands it the cursor. Parsers read only the
 * current row, so callers position the cursor before each call. Each parser catches its own
 * exceptions and returns whatever fields it had already put.
 */
package cursor.json;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CursorJsonConverter {
    /**
     * Keyed by table name; filled in the constructor and only read by convert after that.
     */
    private Map<String, CursorRowParser> parsers = new HashMap<>();

    /**
     * A missing strategy_key column yields an empty object; any other missing column gets a
     * default of 0, or "" for logid, so a normal result always has the same eight keys.
     */
    private static class StrategyLogRowParser implements CursorRowParser {
        @Override
        public JSONObject parse(Cursor cursor) {
            JSONObject row = new JSONObject();
            try {
                int strategyIdx = cursor.getColumnIndex("strategy_key");
                if (strategyIdx < 0) return row;
                row.put("strategy_key", cursor.getString(strategyIdx));
                int countIdx = cursor.getColumnIndex("count");
                if (countIdx >= 0) {
                    row.put("count",cursor.getFloat(countIdx));
                } else {
                    // The default is stored as the int 0, while a present column stores the float
                    // value read from the cursor.
                    row.put("count",0);
                }
                int valueIdx = cursor.getColumnIndex("value_index");
                if (valueIdx >= 0) {
                    row.put("value_index", cursor.getFloat(valueIdx));
                } else {
                    row.put("value_index", 0);
                }
                int costTimeIdx = cursor.getColumnIndex("cost_time");
                if (costTimeIdx >= 0) {
                    row.put("cost_time", cursor.getFloat(costTimeIdx));
                } else {
                    row.put("cost_time", 0);
                }
                int modIdx = cursor.getColumnIndex("mode");
                if (modIdx >= 0) {
                    row.put("mode", cursor.getFloat(modIdx));
                } else {
                    row.put("mode", 0);
                }
                int libIdx = cursor.getColumnIndex("libraid");
                if (libIdx >= 0) {
                    row.put("libraid", cursor.getFloat(libIdx));
                } else {
                    row.put("libraid", 0);
                }
                int versionIdx = cursor.getColumnIndex("strategy_version");
                if (versionIdx >= 0) {
                    row.put("strategy_version", cursor.getFloat(versionIdx));
                } else {
                    row.put("strategy_version", 0);
                }
                int logidIdx = cursor.getColumnIndex("logid");
                if (logidIdx >= 0) {
                    row.put("logid", cursor.getString(logidIdx));
                } else {
                    row.put("logid", "");
                }
            } catch (Exception e) {
                // Any exception is printed rather than thrown, and the row is returned with only
                // the fields put before the failure.
                e.printStackTrace();
            }
            return row;
        }
    }

    /**
     * Reads the columns feature, number, string and time by looking up each index inline; an
     * exception at any step stops the remaining puts, and the partly built object is returned.
     */
    private class FeatureRowParser implements CursorRowParser {
        @Override
        public JSONObject parse(Cursor cursor) {
            JSONObject doc = new JSONObject();
            try {
                doc.put("feature", cursor.getString(cursor.getColumnIndex("feature")));
                doc.put("number", cursor.getDouble(cursor.getColumnIndex("number")));
                doc.put("string", cursor.getString(cursor.getColumnIndex("string")));
                // time is read as a long, so it keeps full 64-bit precision, unlike the float
                // reads in the strategy log parser.
                doc.put("time", cursor.getLong(cursor.getColumnIndex("time")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return doc;
        }
    }

    public CursorJsonConverter() {
        parsers.put("strategy_log", new StrategyLogRowParser());
        parsers.put("feature", new FeatureRowParser());
    }

    /**
     * A table name with no registered parser, including null, gives an empty object, and the
     * cursor is not touched.
     */
    public JSONObject convert(String tableName, Cursor cursor) {
        CursorRowParser parser = parsers.get(tableName);
        if (parser != null) {
            return parser.parse(cursor);
        }
        return new JSONObject();
    }
}
