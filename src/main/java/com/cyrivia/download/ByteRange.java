/*
 * Immutable pair of long byte offsets, printed as start|end, e.g. 0|1023.
 */
package com.cyrivia.download;

public final class ByteRange {
  public final long start;
  public final long end;

  public ByteRange(final long start, final long end) {
    this.start = start;
    this.end = end;
  }

  @Override
  public final String toString() {
    return this.start + "|" + this.end;
  }
}
