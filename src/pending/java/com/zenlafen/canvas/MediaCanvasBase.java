/*
 * Abstract media canvas base whose subclasses report URL support and readiness; its media type is
 * always "audio".
 */
package com.zenlafen.canvas;

public abstract class MediaCanvasBase extends LynxCanvasBase {
  static String getMediaType() {
    return "audio";
  }

  abstract public boolean canHandleUrl(String url);
  abstract public boolean isPrepared();
}
