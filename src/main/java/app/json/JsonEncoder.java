/*
 * Holds the encoder setup for JSON output: per-class object and value encoder maps, a fallback
 * that throws for unregistered types, and a null-skipping flag. These match the parameters
 * JsonValueWriter takes. The constructor registers value encoders for String, Boolean and Date.
 * DateEncoder renders dates as UTC timestamps with milliseconds.
 */
package app.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoder {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public ObjectEncoder<Object> fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
    public boolean skipNullValues = false;

    public JsonEncoder() {
        // a value encoder replaces any object encoder for the same type
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        // objectEncoders is still empty at construction, so each removal changes nothing here.
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    public static final class DateEncoder implements ValueEncoder<Date> {
        public static final DateFormat DATE_FORMAT;

        static {
            // Epoch zero, for example, becomes 1970-01-01T00:00:00.000Z.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            DATE_FORMAT = simpleDateFormat;
            // Without UTC, the literal Z would label local time as if it were UTC.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date date, ValueEncoderContext context) throws IOException {
            context.add(DATE_FORMAT.format(date));
        }
    }
}
