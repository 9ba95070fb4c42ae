package app.fetch;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Returns the wrapped file as is. No stream is opened, so recycle() has nothing to release.
 */
public class FileDataFetcher implements Resource {

    public final Object file;

    public FileDataFetcher(File file) {
        // Reject null here so that get() and getResourceClass() never see a null file.
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public Class getResourceClass() {
      return file.getClass();
    }

    @Override
    public final Object get() {
      return file;
    }

    @Override
    public final int getSize() {
      return 1;
    }

    @Override
    public void recycle() {
      // No-op.
    }
}
