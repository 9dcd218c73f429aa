/*
 * Lets Gson read and write java.sql.Date fields as formatted text: FACTORY builds an adapter only
 * when Gson asks for that exact class, and each adapter parses and formats through its own
 * SimpleDateFormat. Both directions map JSON null to Java null.
 */
package androidx.core;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern.
 */
public final class SqlDateTypeAdapter extends TypeAdapter<Date> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Exact class match: subclasses of java.sql.Date get null here, so another factory
            // must handle them.
            if (typeToken.getRawType() == Date.class) {
                return (TypeAdapter<T>) new SqlDateTypeAdapter();
            }
            return null;
        }
    };

    /**
     * Month names follow the default locale, and SimpleDateFormat is not thread-safe; the
     * synchronized methods guard it.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public synchronized Date read(JsonReader reader) throws IOException {
        // A JSON null is consumed so the reader moves on, then it maps to null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            // The pattern has no time fields, so the parsed value is midnight of that day in the
            // default time zone, carried over through its millisecond time. Parsing starts at the
            // string's beginning and may stop before its end.
            return new Date(this.format.parse(reader.nextString()).getTime());
        } catch (ParseException e) {
            // Parse errors are rethrown as JsonSyntaxException, so callers see one exception type.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter writer, Date date) throws IOException {
        String format;
        if (date == null) {
            // A null date is written as a JSON null.
            format = null;
        } else {
            DateFormat dateFormat = this.format;
            // Only month, day and year are written, so any time of day held in the date is lost
            // between write and read.
            format = dateFormat.format(date);
        }
        writer.value(format);
    }
}
