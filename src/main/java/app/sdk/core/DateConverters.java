/*
 * Gives Room a pair of converters between Date and epoch-millisecond Long. Null passes through
 * unchanged in both directions, so nullable columns round-trip.
 */
package app.sdk.core;

import androidx.room.TypeConverter;

import java.util.Date;

public final class DateConverters {
    @TypeConverter
    public final Long toTimestamp(Date date) {
        Long l = null;
        if (date != null) {
            // The epoch instant maps to 0L, and fromTimestamp maps 0L back to that same instant.
            l = Long.valueOf(date.getTime());
        }
        return l;
    }

    @TypeConverter
    public final Date fromTimestamp(Long value) {
        Date date = null;
        if (value != null) {
            long longValue = value.longValue();
            date = new Date(longValue);
        }
        return date;
    }
}
