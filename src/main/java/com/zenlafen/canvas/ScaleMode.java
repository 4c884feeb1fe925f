/*
 * Four scaling modes, each carrying a fixed integer code from 0 to 3 in declaration order.
 */
package com.zenlafen.canvas;

public enum ScaleMode {
  SCALE_TO_FILL(0),
  SCALE_TO_CENTER(1),
  SCALE_TO_FILL_AND_CROP(2),
  SCALE_TO_FILL_WITH_SOURCE_CROP(3);

  public final int value;
  ScaleMode(int value) {
    this.value = value;
  }
}
