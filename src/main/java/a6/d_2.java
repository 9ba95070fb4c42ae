package a6;

import java.io.IOException;

/**
 * Writes the fields of a T into a named-field context.
 */
public interface d_2<T> {
    void a(T value, e_2 context) throws IOException;
}
