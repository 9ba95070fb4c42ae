package app.json;

import a6.f_2;
import a6.g_2;

import java.io.IOException;

/**
 * Passes the string unchanged to the value context. JsonValueWriter writes it as a JSON string.
 */
public final class StringEncoder implements f_2<String> {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void a(String value, g_2 context) throws IOException {
        context.a(value);
    }
}
