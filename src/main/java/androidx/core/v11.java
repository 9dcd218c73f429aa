package androidx.core;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern.
 */
public final class v11 extends p81<Date> {

    public static final q81 b = new q81() {
        @Override
        public <T> p81<T> b(kw gson, v81<T> typeToken) {
            // Exact class match: subclasses of java.sql.Date get null here, so another factory
            // must handle them.
            if (typeToken.c() == Date.class) {
                return (p81<T>) new v11();
            }
            return null;
        }
    };

    /**
     * Month names follow the default locale, and SimpleDateFormat is not thread-safe; the
     * synchronized methods guard it.
     */
    public final DateFormat a = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public synchronized Date b(a40 reader) throws IOException {
        // A JSON null is consumed so the reader moves on, then it maps to null.
        if (reader.C() == f40.NULL) {
            reader.y();
            return null;
        }
        try {
            return new Date(this.a.parse(reader.A()).getTime());
        } catch (ParseException e) {
            // Parse errors are rethrown as e40, so callers see one exception type.
            throw new e40(e);
        }
    }

    @Override
    public synchronized void d(i40 writer, Date date) throws IOException {
        String format;
        if (date == null) {
            // A null date is written as a JSON null.
            format = null;
        } else {
            DateFormat dateFormat = this.a;
            format = dateFormat.format(date);
        }
        writer.G(format);
    }
}
