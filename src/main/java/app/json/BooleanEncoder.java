package app.json;

import a6.f_2;
import a6.g_2;

import java.io.IOException;

/**
 * Unboxes the value, so a null Boolean throws before anything is written.
 */
public final class BooleanEncoder implements f_2<Boolean> {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void a(Boolean value, g_2 context) throws IOException {
        context.b(value.booleanValue());
    }
}
