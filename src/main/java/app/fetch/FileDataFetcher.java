package app.fetch;

import java.io.File;
import java.util.Objects;

import s1.u_2;

/**
 * Returns the wrapped file as is. No stream is opened, so d() has nothing to release.
 */
public class FileDataFetcher implements u_2 {

    public final Object file;

    public FileDataFetcher(File file) {
        // Reject null here so that get() and c() never see a null file.
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public Class c() {
      return file.getClass();
    }

    @Override
    public final Object get() {
      return file;
    }

    @Override
    public final int b() {
      return 1;
    }

    @Override
    public void d() {
      // No-op.
    }
}
