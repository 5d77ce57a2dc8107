package com.cyrivia.download;

public enum DownloadPriority {

  NORMAL(0, 0),
  LOW(1, 1),
  HIGH(-1, 2);

  private final int id;
  private final int index;

  DownloadPriority(final int id, final int index) {
    this.id = id;
    this.index = index;
  }

  public int getValue() {
    return id;
  }

  public int getIndex() {
    return index;
  }

  /**
   * Indexes by declaration order, which matches getIndex, not getValue. 2 gives HIGH, while -1 or
   * 3 give NORMAL.
   */
  public static DownloadPriority intToPriority(final int val) {
    if (val < 0 || val >= DownloadPriority.values().length) {
      return NORMAL;
    }
    return values()[val];
  }

}
