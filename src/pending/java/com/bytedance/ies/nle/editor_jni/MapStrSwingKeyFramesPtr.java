/*
 * Adapts a native map from String keys to NLEKeyframe values to the java.util.Map interface. The
 * wrapper holds a native address and an ownership flag, and forwards each call to NLEEditorJniJNI.
 * get, put and remove share one pattern: find the key, compare with end(), then act through the
 * found Iterator or fall back to null or putUnchecked. entrySet takes a snapshot of positions from
 * begin() to end(), and each Entry reads and writes through its own Iterator. release deletes
 * owned native memory at most once, and finalize calls it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public class MapStrSwingKeyFramesPtr extends AbstractMap<String,NLEKeyframe> {
  /**
   * Ownership flag, protected here rather than private; when true, release deletes the native map.
   */
  protected transient boolean owned;
  /**
   * Address of the native map; zeroed by release.
   */
  private transient long nativePtr;

  /**
   * Unlike the no-argument constructor, this constructor is protected, so outside the package or
   * subclasses only the owning form is available.
   */
  protected MapStrSwingKeyFramesPtr(long nativePtr, boolean owned) {
    this.owned = owned;
    this.nativePtr = nativePtr;
  }

  private Iterator begin() {
    return new Iterator(NLEEditorJniJNI.MapStrSwingKeyFramesPtr_begin(nativePtr, this), true);
  }

  private boolean hasKey(String obj) {
    return NLEEditorJniJNI.MapStrSwingKeyFramesPtr_containsImpl(nativePtr, this, obj);
  }

  private Iterator end() {
    return new Iterator(NLEEditorJniJNI.MapStrSwingKeyFramesPtr_end(nativePtr, this), true);
  }

  private Iterator find(String obj) {
    return new Iterator(NLEEditorJniJNI.MapStrSwingKeyFramesPtr_find(nativePtr, this, obj), true);
  }

  private void putUnchecked(String obj, NLEKeyframe val) {
    NLEEditorJniJNI.MapStrSwingKeyFramesPtr_putUnchecked(nativePtr, this, obj, NLEKeyframe.getNativePtr(val), val);
  }

  private void removeUnchecked(Iterator itor) {
    NLEEditorJniJNI.MapStrSwingKeyFramesPtr_removeUnchecked(nativePtr, this, Iterator
      .getNativePtr(itor), itor);
  }

  private int sizeNative() {
    return NLEEditorJniJNI.MapStrSwingKeyFramesPtr_sizeImpl(nativePtr, this);
  }

  /**
   * Synchronized so that an explicit release and finalize cannot both delete the native map.
   * Non-owned wrappers only drop the address.
   */
  public synchronized void release() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        NLEEditorJniJNI.delete_MapStrSwingKeyFramesPtr(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void clear() {
    NLEEditorJniJNI.MapStrSwingKeyFramesPtr_clear(nativePtr, this);
  }

  /**
   * Non-String keys cannot match and are answered with false without a native call.
   */
  public boolean containsKey(Object obj) {
    if (obj instanceof String) {
      return hasKey((String)obj);
    }
    return false;
  }

  public Set<Entry<String,NLEKeyframe>> entrySet() {
    Set<Entry<String,NLEKeyframe>> entries = new HashSet<Entry<String,NLEKeyframe>>();
    // Iteration builds a new Iterator at each step via next() and stops at end(). Each Entry holds
    // its own Iterator.
    for (Iterator itor = begin(), end = end(); itor.isNotEqual(end); itor = itor.next()) {
      entries.add(new Entry<String,NLEKeyframe>() {
        private Iterator it;

        private Entry<String,NLEKeyframe> wrap(Iterator itor) {
          it = itor;
          return this;
        }

        public String getKey() {
          return it.getKey();
        }

        public NLEKeyframe getValue() {
          return it.getValue();
        }

        // Returns the keyframe read before the native value was replaced.
        public NLEKeyframe setValue(NLEKeyframe value) {
          NLEKeyframe ret = it.getValue();
          it.setValue(value);
          return ret;
        }
      }.wrap(itor));
    }
    return entries;
  }

  protected void finalize() {
    release();
  }

  public NLEKeyframe get(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      // When the key is missing, find gives a position equal to end(), and get returns null.
      if (itor.isNotEqual(end())) {
        return itor.getValue();
      }
    }
    return null;
  }

  /**
   * Example: if "rot" holds k1, put("rot", k2) writes k2 through the Iterator and returns k1; if
   * "rot" is absent, it inserts k2 and returns null.
   */
  public NLEKeyframe put(String obj, NLEKeyframe val) {
    Iterator itor = find(obj);
    if (itor.isNotEqual(end())) {
      NLEKeyframe ret = itor.getValue();
      itor.setValue(val);
      return ret;
    } else {
      putUnchecked(obj,val);
      return null;
    }
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.MapStrSwingKeyFramesPtr_isEmpty(nativePtr, this);
  }

  public NLEKeyframe remove(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      if (itor.isNotEqual(end())) {
        // The keyframe is fetched before removeUnchecked, because after erasure the Iterator no
        // longer refers to an entry.
        NLEKeyframe ret = itor.getValue();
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
   * Public constructor that creates an empty native map this wrapper owns.
   */
  public MapStrSwingKeyFramesPtr() {
    this(NLEEditorJniJNI.new_MapStrSwingKeyFramesPtr__SWIG_0(), true);
  }

  protected static class Iterator {
    protected transient boolean owned;
    private transient long nativePtr;

    protected Iterator(long nativePtr, boolean owned) {
      this.owned = owned;
      this.nativePtr = nativePtr;
    }

    /**
     * Maps a null Iterator to address zero, so native calls receive a valid argument.
     */
    protected static long getNativePtr(Iterator itor) {
      return (itor == null) ? 0 : itor.nativePtr;
    }

    private String getKey() {
      return NLEEditorJniJNI.MapStrSwingKeyFramesPtr_Iterator_getKey(nativePtr, this);
    }

    private Iterator next() {
      return new Iterator(NLEEditorJniJNI.MapStrSwingKeyFramesPtr_Iterator_getNextUnchecked(nativePtr,
          this), true);
    }

    /**
     * A zero address becomes null. Any other address is wrapped in a new owning NLEKeyframe on
     * each call.
     */
    private NLEKeyframe getValue() {
      long addr = NLEEditorJniJNI.MapStrSwingKeyFramesPtr_Iterator_getValue(nativePtr, this);
      return (addr == 0) ? null : new NLEKeyframe(addr, true);
    }

    private boolean isNotEqual(Iterator itor) {
      return NLEEditorJniJNI.MapStrSwingKeyFramesPtr_Iterator_isNot(nativePtr, this, getNativePtr(itor), itor);
    }

    private void setValue(NLEKeyframe value) {
      NLEEditorJniJNI.MapStrSwingKeyFramesPtr_Iterator_setValue(nativePtr, this, NLEKeyframe.getNativePtr(value), value);
    }

    /**
     * Releases the native iterator once when owned and clears the address, so repeated calls are
     * no-ops.
     */
    public synchronized void release() {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          NLEEditorJniJNI.delete_MapStrSwingKeyFramesPtr_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }

    protected void finalize() {
      release();
    }
  }
}
