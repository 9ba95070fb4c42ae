package a6;

import java.io.IOException;

/**
 * Bare-value context: a writes a string, b a boolean.
 */
public interface g_2 {
    g_2 a(String value) throws IOException;

    g_2 b(boolean value) throws IOException;
}
