package app.json;

import a6.c_2;
import a6.d_2;
import a6.e_2;

/**
 * Fallback encoder that always throws and names the value's class, so an unregistered type fails
 * at write time.
 */
public final class UnsupportedTypeEncoder implements d_2<Object> {
    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public void a(Object value, e_2 context) {
        throw new c_2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
