package a6;

import java.io.IOException;

/**
 * Named-field context: c adds a field holding any value, d a field holding a long.
 */
public interface e_2 {
    e_2 c(String name, Object value) throws IOException;

    e_2 d(String name, long value) throws IOException;
}
