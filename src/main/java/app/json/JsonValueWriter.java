/*
 * Implements both Firebase encoder contexts on top of android.util.JsonWriter, streaming JSON text
 * into the given Writer. encodeValue is the central dispatcher. It handles null and numbers first,
 * then arrays (byte arrays as Base64), collections and maps. After those it tries the registered
 * object encoders, the value encoders and enums, and finally the fallback encoder. Object and
 * value encoders are handed this same instance and call back into its add methods, so one
 * JsonWriter carries the whole nested output. Named fields are written through add(String,
 * Object), where the inline flag decides whether a null is dropped or written.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * checkActive throws IllegalStateException once this is false.
     */
    public boolean active = true;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    /**
     * Unrelated to the asInline parameter of encodeValue and inline(Object); this one only governs
     * null field values.
     */
    public final boolean inline;
    public final JsonWriter writer;

    public JsonValueWriter(Writer sink, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean inline) {
        // JsonWriter checks token order, so a name outside an object or a value with no name
        // inside one throws IllegalStateException.
        this.writer = new JsonWriter(sink);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.inline = inline;
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public JsonValueWriter add(String name, Object value) throws IOException {
        // when set, null values are left out instead of written as null
        if (this.inline) {
            if (value == null) {
                return this;
            }
            checkActive();
            // The name goes out first, so whatever encodeValue writes next becomes that field's
            // value.
            this.writer.name(name);
            // asInline is false, so an object value gets its own braces as a nested JSON object.
            return encodeValue(value, false);
        }
        checkActive();
        this.writer.name(name);
        // In this mode a null field still appears, as "name": null.
        if (value == null) {
            this.writer.nullValue();
            return this;
        }
        return encodeValue(value, false);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        checkActive();
        this.writer.name(name);
        checkActive();
        this.writer.value(value);
        return this;
    }

    // The other field and value kinds that ObjectEncoderContext and ValueEncoderContext declare.
    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        // Primitives are boxed and sent through add(String, Object), so an int 5 becomes Integer 5
        // and is written by the Number branch. A boxed value is never null, so inline mode never
        // drops it.
        return add(name, (Object) value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return add(name, (Object) value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return add(name, (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        // Without a cast to Object this resolves to add(String, long), not the boxing path.
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        // Writes an object's fields into the currently open object without new braces; encodeValue
        // rejects values that cannot be merged this way.
        return encodeValue(value, true);
    }

    @Override
    public ObjectEncoderContext nested(String name) {
        // Every nested call throws, so encoders that need nested contexts cannot be used with this
        // writer.
        throw new EncodingException("Nested contexts are not supported");
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) {
        return nested(field.getName());
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        // The float is widened to double first, so 0.1f is written as 0.10000000149011612.
        return add((double) value);
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        // Widened to long, so ints and longs share one JsonWriter call.
        return add((long) value);
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(byte[] bytes) throws IOException {
        // Routed through encodeValue, which writes the bytes as one Base64 string.
        return encodeValue(bytes, false);
    }

    /**
     * Dispatches on the runtime type of value, in the order the branches appear. With asInline
     * true, no braces are written around a registered or fallback object encoder's output, so its
     * fields land in the enclosing object.
     */
    public JsonValueWriter encodeValue(Object value, boolean asInline) throws IOException {
        boolean notInlinable = true;
        if (asInline) {
            // A value that is null, an array, a Collection, a Date or an Enum keeps notInlinable
            // true. Anything else is rejected only if it is a Number. Maps, Strings, Booleans and
            // other objects pass, while inline(new Date()) throws.
            if (!(value == null || value.getClass().isArray() || (value instanceof Collection) || (value instanceof Date) || (value instanceof Enum))) {
                notInlinable = value instanceof Number;
            }
            if (notInlinable) {
                // A null value yields the message "null cannot be encoded inline".
                throw new EncodingException(String.format("%s cannot be encoded inline", value == null ? null : value.getClass()));
            }
        }
        if (value == null) {
            this.writer.nullValue();
            return this;
        } else if (value instanceof Number) {
            // JsonWriter.value(Number) throws IllegalArgumentException for NaN or infinite values
            // unless the writer is lenient.
            this.writer.value((Number) value);
            return this;
        } else {
            int index = 0;
            if (value.getClass().isArray()) {
                if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    checkActive();
                    // NO_WRAP keeps the output on one line; the bytes {1, 2, 3} become "AQID".
                    this.writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                    return this;
                }
                this.writer.beginArray();
                if (value instanceof int[]) {
                    for (int intValue : (int[]) value) {
                        // Each int is widened to long before writing.
                        this.writer.value((long) intValue);
                    }
                } else {
                    if (value instanceof long[]) {
                        long[] longs = (long[]) value;
                        int length = longs.length;
                        while (index < length) {
                            long longValue = longs[index];
                            checkActive();
                            this.writer.value(longValue);
                            index++;
                        }
                    } else if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        int doublesLength = doubles.length;
                        while (index < doublesLength) {
                            this.writer.value(doubles[index]);
                            index++;
                        }
                    } else if (value instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) value;
                        int booleansLength = booleans.length;
                        while (index < booleansLength) {
                            this.writer.value(booleans[index]);
                            index++;
                        }
                    } else if (value instanceof Number[]) {
                        for (Number number : (Number[]) value) {
                            // Each element recurses, so a null element is written as JSON null.
                            encodeValue(number, false);
                        }
                    } else {
                        // Reference arrays recurse per element, so nested arrays, maps and encoded
                        // objects become nested JSON.
                        for (Object element : (Object[]) value) {
                            encodeValue(element, false);
                        }
                    }
                }
                this.writer.endArray();
                return this;
            } else if (value instanceof Collection) {
                this.writer.beginArray();
                for (Object item : (Collection) value) {
                    // Elements recurse with asInline false, so each object element gets its own
                    // braces.
                    encodeValue(item, false);
                }
                this.writer.endArray();
                return this;
            } else if (value instanceof Map) {
                this.writer.beginObject();
                // Each entry goes through add, so in inline mode null values are dropped. A key that
                // is not a String is rethrown as EncodingException with the cast failure as its cause.
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        add((String) key, entry.getValue());
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                this.writer.endObject();
                return this;
            } else {
                // The lookup uses the exact runtime class, so a subclass of a registered type does
                // not match its parent's encoder.
                ObjectEncoder objectEncoder = this.objectEncoders.get(value.getClass());
                if (objectEncoder != null) {
                    // Braces are skipped in inline mode so the encoder's fields merge into the
                    // object already open.
                    if (!asInline) {
                        this.writer.beginObject();
                    }
                    objectEncoder.encode(value, this);
                    if (!asInline) {
                        this.writer.endObject();
                    }
                    return this;
                }
                // Value encoders are consulted only after object encoders; if a class has both,
                // the object encoder is used.
                ValueEncoder valueEncoder = this.valueEncoders.get(value.getClass());
                if (valueEncoder != null) {
                    valueEncoder.encode(value, this);
                    return this;
                } else if (value instanceof Enum) {
                    // An enum without a registered encoder is written as its constant name, so a
                    // constant RED becomes "RED".
                    String name = ((Enum) value).name();
                    checkActive();
                    this.writer.value(name);
                    return this;
                } else {
                    // Reached only when no object encoder, value encoder or enum case applies.
                    ObjectEncoder<Object> fallback = this.fallbackEncoder;
                    if (!asInline) {
                        this.writer.beginObject();
                    }
                    fallback.encode(value, this);
                    if (!asInline) {
                        this.writer.endObject();
                    }
                    return this;
                }
            }
        }
    }
}
