/*
 * Bridges a native vector of NLENode elements to java.util.List through NLETemplateJNI and stores
 * no elements in Java itself. Each get, set or remove returns a freshly built NLENode around the
 * native pointer, so two reads of the same index are never the same object by ==. Ownership passed
 * to the constructor decides whether release, and finalize through it, deletes the native vector.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLENode extends AbstractList<NLENode> implements RandomAccess {
    private transient boolean owned;
    private transient long nativePtr;

    /**
     * Adopts the handle as it is. Passing true makes this wrapper responsible for deleting the
     * vector.
     */
    public VecNLENode(long cPtr, boolean cMemoryOwn) {
        this.owned = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    @Override
    public void add(int i, NLENode value) {
        this.modCount++;
        doAdd(i, value);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLETemplateJNI.VecNLENode_clear(this.nativePtr, this);
    }

    private void doAdd(int i, NLENode value) {
        // Inserts at index i. The value object is passed along with its pointer, so it stays
        // reachable for the whole native call.
        NLETemplateJNI.VecNLENode_doAdd__SWIG_1(this.nativePtr, this, i, NLENode.getCPtr(value), value);
    }

    private void doAdd(NLENode value) {
        NLETemplateJNI.VecNLENode_doAdd__SWIG_0(this.nativePtr, this, NLENode.getCPtr(value), value);
    }

    private NLENode doGet(int i) {
        long ptr = NLETemplateJNI.VecNLENode_doGet(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    private NLENode doRemove(int i) {
        long ptr = NLETemplateJNI.VecNLENode_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLETemplateJNI.VecNLENode_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLENode doSet(int i, NLENode value) {
        long ptr = NLETemplateJNI.VecNLENode_doSet(this.nativePtr, this, i, NLENode.getCPtr(value), value);
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    private int doSize() {
        return NLETemplateJNI.VecNLENode_doSize(this.nativePtr, this);
    }

    /**
     * Can be called more than once: the first call does the work and zeroes the handle, and later
     * calls see 0 and return.
     */
    public synchronized void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (this.owned) {
                this.owned = false;
                NLETemplateJNI.delete_VecNLENode(ptr);
            }
            this.nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    public VecNLENode() {
        this(NLETemplateJNI.new_VecNLENode__SWIG_0(), true);
    }

    @Override
    public boolean isEmpty() {
        return NLETemplateJNI.VecNLENode_isEmpty(this.nativePtr, this);
    }

    @Override // java.util.List
    public NLENode get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList
    public NLENode remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    /**
     * Because clear is overridden, this runs for subList ranges. For example, subList(1,
     * 3).clear() on this list sends fromIndex 1 and toIndex 3 to native code in one call.
     */
    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    @Override // java.util.List
    public NLENode set(int index, NLENode value) {
        return doSet(index, value);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return doSize();
    }

    /**
     * Always returns true after the native append.
     */
    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.Collection, java.util.List
    public boolean add(NLENode o) {
        this.modCount++;
        doAdd(o);
        return true;
    }
}
