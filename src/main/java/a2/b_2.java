package a2;

import java.util.Objects;

import s1.u_2;

/**
 * Exposes a byte array as a u_2 of byte[]; b() reports its length, e.g. 16 for a 16-byte array.
 */
public class b_2 implements u_2<byte[]> {
    public final byte[] e;

    /**
     * Rejects null here, so get() and b() never see a null array.
     */
    public b_2(byte[] e) {
        this.e = Objects.requireNonNull(e, "Argument must not be null");
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return e;
    }

    @Override
    public int b() {
        return e.length;
    }

    @Override
    public void d() {

    }
}
