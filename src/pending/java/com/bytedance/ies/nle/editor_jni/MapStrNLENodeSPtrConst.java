/*
 * Wraps a native String-to-NLENode map as a java.util.Map. Lookups go through native find and end
 * Iterators, and updates happen in place through the found Iterator. entrySet builds a snapshot
 * HashSet whose entries still read and write native storage through their own Iterators. Memory is
 * freed only when the wrapper owns the native map: release does this at most once, and finalize
 * calls it as a fallback. Through this Java interface the map can be changed by put, remove, clear
 * and Entry.setValue.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public class MapStrNLENodeSPtrConst extends AbstractMap<String,NLENode> {
  /**
   * Native address of the map; set to zero by release.
   */
  private transient long nativePtr;
  /**
   * True when release must delete the native map. The public no-argument constructor sets it to
   * true, and the two-argument constructor lets the caller choose.
   */
  private transient boolean owned;

  public MapStrNLENodeSPtrConst(long nativePtr, boolean owned) {
    this.owned = owned;
    this.nativePtr = nativePtr;
  }

  private Iterator begin() {
    return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtrConst_begin(nativePtr, this), true);
  }

  private boolean hasKey(String obj) {
    return NLEEditorJniJNI.MapStrNLENodeSPtrConst_containsImpl(nativePtr, this, obj);
  }

  private Iterator end() {
    return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtrConst_end(nativePtr, this), true);
  }

  private Iterator find(String obj) {
    return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtrConst_find(nativePtr, this, obj), true);
  }

  private void putUnchecked(String obj, NLENode val) {
    NLEEditorJniJNI.MapStrNLENodeSPtrConst_putUnchecked(nativePtr, this, obj, NLENode.getNativePtr(val), val);
  }

  private void removeUnchecked(Iterator itor) {
    NLEEditorJniJNI.MapStrNLENodeSPtrConst_removeUnchecked(nativePtr, this, Iterator
      .getNativePtr(itor), itor);
  }

  private int sizeNative() {
    return NLEEditorJniJNI.MapStrNLENodeSPtrConst_sizeImpl(nativePtr, this);
  }

  /**
   * Synchronized so that concurrent calls cannot delete the same native map twice. The flag is
   * cleared before the delete, and the address is zeroed afterwards even for non-owned wrappers.
   */
  public synchronized void release() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        NLEEditorJniJNI.delete_MapStrNLENodeSPtrConst(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void clear() {
    NLEEditorJniJNI.MapStrNLENodeSPtrConst_clear(nativePtr, this);
  }

  /**
   * Only String keys are forwarded to the native contains check; any other type yields false.
   */
  public boolean containsKey(Object obj) {
    if (obj instanceof String) {
      return hasKey((String)obj);
    }
    return false;
  }

  /**
   * Builds the set eagerly by one pass from begin() to end(). An empty map yields an empty set
   * because begin() already equals end().
   */
  public Set<Entry<String,NLENode>> entrySet() {
    Set<Entry<String,NLENode>> entries = new HashSet<Entry<String,NLENode>>();
    for (Iterator itor = begin(), end = end(); itor.isNotEqual(end); itor = itor.next()) {
      entries.add(new Entry<String,NLENode>() {
        private Iterator it;

        private Entry<String,NLENode> wrap(Iterator itor) {
          it = itor;
          return this;
        }

        public String getKey() {
          return it.getKey();
        }

        public NLENode getValue() {
          return it.getValue();
        }

        // Returns the value that was present before the native write.
        public NLENode setValue(NLENode value) {
          NLENode ret = it.getValue();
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

  public NLENode get(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      // find returns a position equal to end() when the key is absent, and that case falls through
      // to null.
      if (itor.isNotEqual(end())) {
        return itor.getValue();
      }
    }
    return null;
  }

  /**
   * Overwrites in place when the key exists and returns the old value; otherwise it inserts
   * through putUnchecked and returns null. For example, put("k", v) on an empty map returns null,
   * and size() becomes 1.
   */
  public NLENode put(String obj, NLENode val) {
    Iterator itor = find(obj);
    if (itor.isNotEqual(end())) {
      NLENode ret = itor.getValue();
      itor.setValue(val);
      return ret;
    } else {
      putUnchecked(obj,val);
      return null;
    }
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.MapStrNLENodeSPtrConst_isEmpty(nativePtr, this);
  }

  public NLENode remove(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      if (itor.isNotEqual(end())) {
        // The value is read first, because erasing through the Iterator leaves it without an entry
        // to read.
        NLENode ret = itor.getValue();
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
   * Creates and owns a new, empty native map.
   */
  public MapStrNLENodeSPtrConst() {
    this(NLEEditorJniJNI.new_MapStrNLENodeSPtrConst__SWIG_0(), true);
  }

  protected static class Iterator {
    protected transient boolean owned;
    private transient long nativePtr;

    protected Iterator(long nativePtr, boolean owned) {
      this.owned = owned;
      this.nativePtr = nativePtr;
    }

    /**
     * Converts a possibly null Iterator to a raw address, using zero for null.
     */
    protected static long getNativePtr(Iterator itor) {
      return (itor == null) ? 0 : itor.nativePtr;
    }

    private String getKey() {
      return NLEEditorJniJNI.MapStrNLENodeSPtrConst_Iterator_getKey(nativePtr, this);
    }

    private Iterator next() {
      return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtrConst_Iterator_getNextUnchecked
        (nativePtr, this), true);
    }

    /**
     * Wraps a nonzero native address in a new NLENode marked as owning, and maps zero to null.
     */
    private NLENode getValue() {
      long addr = NLEEditorJniJNI.MapStrNLENodeSPtrConst_Iterator_getValue(nativePtr, this);
      return (addr == 0) ? null : new NLENode(addr, true);
    }

    private boolean isNotEqual(Iterator itor) {
      return NLEEditorJniJNI.MapStrNLENodeSPtrConst_Iterator_isNot(nativePtr, this, getNativePtr(itor), itor);
    }

    private void setValue(NLENode val) {
      NLEEditorJniJNI.MapStrNLENodeSPtrConst_Iterator_setValue(nativePtr, this, NLENode.getNativePtr(val), val);
    }

    /**
     * Deletes the native iterator only when owned, then zeroes the address so repeated calls do
     * nothing.
     */
    public synchronized void release() {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          NLEEditorJniJNI.delete_MapStrNLENodeSPtrConst_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }

    protected void finalize() {
      release();
    }
  }
}
