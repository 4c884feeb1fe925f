/*
 * Presents a native String-to-String map through the java.util.Map interface. Each operation
 * forwards the stored native address to NLEEditorJniJNI. Keyed reads and writes locate the entry
 * with find and test it against end(); a hit acts through the found Iterator, and a miss returns
 * null or inserts with putUnchecked. entrySet collects one Entry per native position, and each
 * Entry reads and writes through its own Iterator. release frees owned native memory once, and
 * finalize calls it as a fallback.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public class MapStrStr extends AbstractMap<String,String> {
  /**
   * Native map address; zero after release.
   */
  private transient long nativePtr;
  /**
   * Whether release must delete the native map. It is cleared before deletion so that a second
   * release skips it.
   */
  private transient boolean owned;

  public MapStrStr(long nativePtr, boolean owned) {
    this.owned = owned;
    this.nativePtr = nativePtr;
  }

  private Iterator begin() {
    return new Iterator(NLEEditorJniJNI.MapStrStr_begin(nativePtr, this), true);
  }

  private boolean hasKey(String obj) {
    return NLEEditorJniJNI.MapStrStr_containsImpl(nativePtr, this, obj);
  }

  private Iterator end() {
    return new Iterator(NLEEditorJniJNI.MapStrStr_end(nativePtr, this), true);
  }

  private Iterator find(String obj) {
    return new Iterator(NLEEditorJniJNI.MapStrStr_find(nativePtr, this, obj), true);
  }

  /**
   * Null-safe accessor for the raw address, used where another native call takes a map argument.
   * null maps to zero.
   */
  public static long getNativePtr(MapStrStr obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  private void putUnchecked(String obj, String val) {
    NLEEditorJniJNI.MapStrStr_putUnchecked(nativePtr, this, obj, val);
  }

  private void removeUnchecked(Iterator itor) {
    NLEEditorJniJNI.MapStrStr_removeUnchecked(nativePtr, this, Iterator.getNativePtr(itor), itor);
  }

  private int sizeNative() {
    return NLEEditorJniJNI.MapStrStr_sizeImpl(nativePtr, this);
  }

  /**
   * Synchronized to keep the check, the delete and the zeroing atomic. Without it, two threads
   * could both delete the same address.
   */
  public synchronized void release() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        NLEEditorJniJNI.delete_MapStrStr(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void clear() {
    NLEEditorJniJNI.MapStrStr_clear(nativePtr, this);
  }

  /**
   * Any key that is not a String cannot match, so the method returns false without a native call.
   */
  public boolean containsKey(Object obj) {
    if (obj instanceof String) {
      return hasKey((String)obj);
    }
    return false;
  }

  public Set<Entry<String,String>> entrySet() {
    Set<Entry<String,String>> entries = new HashSet<Entry<String,String>>();
    // The loop stops when the Iterator equals end(). Each next() call produces a new Iterator,
    // which the Entry below keeps.
    for (Iterator itor = begin(), end = end(); itor.isNotEqual(end); itor = itor.next()) {
      entries.add(new Entry<String,String>() {
        private Iterator it;

        private Entry<String,String> wrap(Iterator itor) {
          it = itor;
          return this;
        }

        public String getKey() {
          return it.getKey();
        }

        public String getValue() {
          return it.getValue();
        }

        // Captures the current string before overwriting it, so it can be returned as the previous
        // value.
        public String setValue(String val) {
          String ret = it.getValue();
          it.setValue(val);
          return ret;
        }
      }.wrap(itor));
    }
    return entries;
  }

  protected void finalize() {
    release();
  }

  public String get(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      // A key is present exactly when find stops at a position other than end().
      if (itor.isNotEqual(end())) {
        return itor.getValue();
      }
    }
    return null;
  }

  /**
   * Example: with {"x":"1"}, put("x","2") replaces the value in place and returns "1".
   * put("y","3") takes the else branch, inserts the pair and returns null.
   */
  public String put(String obj, String val) {
    Iterator itor = find(obj);
    if (itor.isNotEqual(end())) {
      String ret = itor.getValue();
      itor.setValue(val);
      return ret;
    } else {
      putUnchecked(obj,val);
      return null;
    }
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.MapStrStr_isEmpty(nativePtr, this);
  }

  public String remove(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      if (itor.isNotEqual(end())) {
        // Reads the value before erasing, since afterwards the Iterator no longer refers to an
        // entry.
        String ret = itor.getValue();
        removeUnchecked(itor);
        return ret;
      }
    }
    return null;
  }

  public int size() {
    return sizeNative();
  }

  /**
   * Allocates a new native map owned by this wrapper.
   */
  public MapStrStr() {
    this(NLEEditorJniJNI.new_MapStrStr__SWIG_0(), true);
  }

  protected static class Iterator {
    protected transient boolean owned;
    private transient long nativePtr;

    protected Iterator(long nativePtr, boolean owned) {
      this.owned = owned;
      this.nativePtr = nativePtr;
    }

    /**
     * Returns the native address of an Iterator, or zero when it is null.
     */
    protected static long getNativePtr(Iterator itor) {
      return (itor == null) ? 0 : itor.nativePtr;
    }

    private String getKey() {
      return NLEEditorJniJNI.MapStrStr_Iterator_getKey(nativePtr, this);
    }

    private Iterator next() {
      return new Iterator(NLEEditorJniJNI.MapStrStr_Iterator_getNextUnchecked(nativePtr,
          this), true);
    }

    /**
     * Strings come back directly from the native call, so no address check or wrapper object is
     * needed.
     */
    private String getValue() {
      return NLEEditorJniJNI.MapStrStr_Iterator_getValue(nativePtr, this);
    }

    private boolean isNotEqual(Iterator itor) {
      return NLEEditorJniJNI.MapStrStr_Iterator_isNot(nativePtr, this, getNativePtr(itor), itor);
    }

    private void setValue(String val) {
      NLEEditorJniJNI.MapStrStr_Iterator_setValue(nativePtr, this, val);
    }

    /**
     * Deletes the native iterator once if owned, then zeroes the address so later calls have no
     * effect.
     */
    public synchronized void release() {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          NLEEditorJniJNI.delete_MapStrStr_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }

    protected void finalize() {
      release();
    }
  }
}
