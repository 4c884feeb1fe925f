/*
 * Declares an empty emoji class that has only a bare companion object.
 */
package com.bytedance.ies.xelement.text.emoji

class LynxEmoji {

  companion object
}
