/*
 * Immutable value holding four int edge distances that converts to and from the platform Insets
 * type. of() hands back the shared EMPTY instance whenever all four edges are zero, while equals
 * and hashCode compare by the four values, so EMPTY and a separately constructed zero instance
 * still compare equal.
 */
package app.insets;

import android.graphics.Insets;

public final class EdgeInsets {
  public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  public EdgeInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Returns EMPTY only for (0, 0, 0, 0); any nonzero edge, e.g. (0, 24, 0, 0), produces a new
   * instance.
   */
  public static EdgeInsets of(int left, int top, int right, int bottom) {
    if (left == 0 && top == 0 && right == 0 && bottom == 0) {
      return EMPTY;
    }
    return new EdgeInsets(left, top, right, bottom);
  }

  public static EdgeInsets ofInsets(Insets insets) {
    return of(insets.left, insets.top, insets.right, insets.bottom);
  }

  public Insets toInsets() {
    return Insets.of(left, top, right, bottom);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    EdgeInsets that = (EdgeInsets) o;

    if (bottom != that.bottom) return false;
    if (left != that.left) return false;
    if (right != that.right) return false;
    return top == that.top;
  }

  /**
   * Mixes the fields with multiplier 31 in left, top, right, bottom order, matching equals, which
   * compares the same four fields.
   */
  @Override public int hashCode() {
    int result = left;
    result = 31 * result + top;
    result = 31 * result + right;
    result = 31 * result + bottom;
    return result;
  }

  @Override public String toString() {
    return "Insets{"
        + "left=" + left
        + ", top=" + top
        + ", right=" + right
        + ", bottom=" + bottom
        + '}';
  }
}
