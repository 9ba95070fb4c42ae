package a6;

import java.io.IOException;

/**
 * Writes a T as one bare value.
 */
public interface f_2<T> {
    void a(T value, g_2 context) throws IOException;
}
