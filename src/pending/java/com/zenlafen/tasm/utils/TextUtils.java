/*
 * Gives native code static text helpers that forward to the text layout helper. Two of them return
 * early on empty input. The text info result is a map encoded into a ByteBuffer for the native
 * caller.
 */
package com.zenlafen.tasm.utils;

import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.tasm.base.CalledByNative;
import com.zenlafen.tasm.behavior.shadow.text.TextLayoutHelper;

import java.nio.ByteBuffer;

import codec.MapBufferCodec;

class TextUtils {
  @CalledByNative
  private static String getFirstLineText(String font, String text, String language, String context) {
    // Empty font or text returns an empty string without any layout work. A null argument throws
    // here, before the helper is called.
    if (font.isEmpty() || text.isEmpty()) {
      return "";
    }
    return TextLayoutHelper.getFirstLineText(font, text, language, context);
  }

  @CalledByNative
  private static ByteBuffer getTextInfo(String textInfo, String layoutInfo, String language, String context, int customFonts) {
    JavaOnlyMap textInfos = TextLayoutHelper.getTextInfo(textInfo, layoutInfo, language, context, customFonts);
    // Serializes the map with the map-buffer codec, so the native side receives bytes rather than
    // a Java map.
    return MapBufferCodec.codec.toByteBuffer(textInfos);
  }

  @CalledByNative
  private static double getTextWidth(String text, String textStyle, String context) {
    // Empty text or style measures as zero width without calling the helper.
    if (text.isEmpty() || textStyle.isEmpty()) {
      return 0;
    }
    return TextLayoutHelper.getTextWidth(text, textStyle, context);
  }
}
