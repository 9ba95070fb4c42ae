/*
 * Wraps a byte array as a Glide Resource and hands back the same array from get() on every call.
 */
package app.fetch;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Exposes a byte array as a Resource of byte[]; getSize() reports its length, e.g. 16 for a 16-byte array.
 */
public class BytesResource implements Resource<byte[]> {
    /**
     * Shared with callers, not copied; a write through it changes what get() returns.
     */
    public final byte[] e;

    /**
     * Rejects null here, so get() and b() never see a null array.
     */
    public BytesResource(byte[] e) {
        this.e = Objects.requireNonNull(e, "Argument must not be null");
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return e;
    }

    @Override
    public int getSize() {
        return e.length;
    }

    /**
     * Nothing to release; the array stays until it is no longer referenced.
     */
    @Override
    public void recycle() {

    }
}
