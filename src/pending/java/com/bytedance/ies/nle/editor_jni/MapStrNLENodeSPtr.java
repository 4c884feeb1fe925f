/*
 * Exposes a native map from String keys to NLENode values as a java.util.Map. It holds only the
 * native address and an ownership flag, and every operation goes through NLEEditorJniJNI. get, put
 * and remove each look up the key with find and compare the resulting Iterator with a fresh end()
 * Iterator; a match reads, overwrites or erases the entry in place, and a miss returns null or
 * inserts through putUnchecked. release frees the native map only when this wrapper owns it, and
 * finalize calls release as a fallback.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public class MapStrNLENodeSPtr extends AbstractMap<String,NLENode> {
  /**
   * Native map address; it becomes zero after release, and later calls then pass zero to the
   * native layer.
   */
  private transient long nativePtr;
  /**
   * Marks whether this wrapper must delete the native map. release clears it before deleting, so
   * the delete runs at most once.
   */
  private transient boolean owned;

  public MapStrNLENodeSPtr(long nativePtr, boolean owned) {
    this.owned = owned;
    this.nativePtr = nativePtr;
  }

  private Iterator begin() {
    return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtr_begin(nativePtr, this), true);
  }

  private boolean hasKey(String obj) {
    return NLEEditorJniJNI.MapStrNLENodeSPtr_containsImpl(nativePtr, this, obj);
  }

  private Iterator end() {
    return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtr_end(nativePtr, this), true);
  }

  private Iterator find(String obj) {
    return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtr_find(nativePtr, this, obj), true);
  }

  private void putUnchecked(String obj, NLENode val) {
    NLEEditorJniJNI.MapStrNLENodeSPtr_putUnchecked(nativePtr, this, obj, NLENode.getNativePtr(val), val);
  }

  private void removeUnchecked(Iterator itor) {
    NLEEditorJniJNI.MapStrNLENodeSPtr_removeUnchecked(nativePtr, this, Iterator.getNativePtr(itor),
        itor);
  }

  private int sizeNative() {
    return NLEEditorJniJNI.MapStrNLENodeSPtr_sizeImpl(nativePtr, this);
  }

  /**
   * Synchronized so two callers, such as an explicit release and finalize, cannot both see a
   * nonzero address and delete it twice.
   */
  public synchronized void release() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        NLEEditorJniJNI.delete_MapStrNLENodeSPtr(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void clear() {
    NLEEditorJniJNI.MapStrNLENodeSPtr_clear(nativePtr, this);
  }

  public boolean containsKey(Object obj) {
    // A non-String key cannot be in a map keyed by String, so the native layer is skipped and
    // false is returned.
    if (obj instanceof String) {
      return hasKey((String)obj);
    }
    return false;
  }

  public Set<Entry<String,NLENode>> entrySet() {
    Set<Entry<String,NLENode>> entries = new HashSet<Entry<String,NLENode>>();
    // Walks from begin() until the Iterator equals end(). next() returns a new Iterator each step,
    // so each Entry built below keeps the Iterator for its own position.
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

        // Reads the old value before writing, so the previous value can be returned as Map.Entry
        // requires.
        public NLENode setValue(NLENode val) {
          NLENode ret = it.getValue();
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

  public NLENode get(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      // A missing key is detected by find landing on the same position as end().
      if (itor.isNotEqual(end())) {
        return itor.getValue();
      }
    }
    return null;
  }

  /**
   * Example: if "a" maps to n1, put("a", n2) overwrites through the found Iterator and returns n1;
   * if "a" is absent, it inserts n2 and returns null.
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
    return NLEEditorJniJNI.MapStrNLENodeSPtr_isEmpty(nativePtr, this);
  }

  public NLENode remove(Object obj) {
    if (obj instanceof String) {
      Iterator itor = find((String)obj);
      if (itor.isNotEqual(end())) {
        // The value is captured before removeUnchecked, because after the erase the Iterator no
        // longer refers to an entry.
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
   * Allocates a new native map that this wrapper owns and will delete on release.
   */
  public MapStrNLENodeSPtr() {
    this(NLEEditorJniJNI.new_MapStrNLENodeSPtr__SWIG_0(), true);
  }

  protected static class Iterator {
    protected transient boolean owned;
    private transient long nativePtr;

    protected Iterator(long nativePtr, boolean owned) {
      this.owned = owned;
      this.nativePtr = nativePtr;
    }

    /**
     * Null-safe helper: a null Iterator becomes address zero for native calls.
     */
    protected static long getNativePtr(Iterator itor) {
      return (itor == null) ? 0 : itor.nativePtr;
    }

    private String getKey() {
      return NLEEditorJniJNI.MapStrNLENodeSPtr_Iterator_getKey(nativePtr, this);
    }

    private Iterator next() {
      return new Iterator(NLEEditorJniJNI.MapStrNLENodeSPtr_Iterator_getNextUnchecked(nativePtr,
          this), true);
    }

    /**
     * A zero address maps to null. Otherwise each call wraps the address in a new owning NLENode,
     * so repeated reads give distinct Java objects.
     */
    private NLENode getValue() {
      long addr = NLEEditorJniJNI.MapStrNLENodeSPtr_Iterator_getValue(nativePtr, this);
      return (addr == 0) ? null : new NLENode(addr, true);
    }

    private boolean isNotEqual(Iterator itor) {
      return NLEEditorJniJNI.MapStrNLENodeSPtr_Iterator_isNot(nativePtr, this, getNativePtr(itor), itor);
    }

    private void setValue(NLENode val) {
      NLEEditorJniJNI.MapStrNLENodeSPtr_Iterator_setValue(nativePtr, this, NLENode.getNativePtr(val), val);
    }

    /**
     * Same once-only pattern as the map's release: the native iterator is deleted only if owned,
     * and the address is then zeroed.
     */
    public synchronized void release() {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          NLEEditorJniJNI.delete_MapStrNLENodeSPtr_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }

    protected void finalize() {
      release();
    }
  }
}
