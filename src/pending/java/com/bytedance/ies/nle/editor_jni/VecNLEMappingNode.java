/*
 * Exposes a native vector of mapping nodes as a java.util.List whose contents live only on the
 * native side. size, get, set and the add and remove variants route through private do-methods
 * that call NLETemplateJNI with the stored handle, while clear and isEmpty call native code
 * directly. Public methods that change the structure bump modCount before forwarding. The owned
 * flag decides whether release or finalize deletes the native vector.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMappingNode extends AbstractList<NLEMappingNode> implements RandomAccess {
    private transient boolean owned;
    /**
     * Native vector address. Every native call gets it, and release resets it to 0.
     */
    private transient long nativePtr;

    public VecNLEMappingNode(long cPtr, boolean cMemoryOwn) {
        this.owned = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    /**
     * Inserts at index i through the indexed native add. Bumping modCount first means an iterator
     * created before this call throws ConcurrentModificationException on its next step.
     */
    @Override
    public void add(int i, NLEMappingNode value) {
        this.modCount++;
        doAdd(i, value);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLETemplateJNI.VecNLEMappingNode_clear(this.nativePtr, this);
    }

    private void doAdd(int i, NLEMappingNode value) {
        NLETemplateJNI.VecNLEMappingNode_doAdd__SWIG_1(this.nativePtr, this, i, NLEMappingNode.getCPtr(value), value);
    }

    private void doAdd(NLEMappingNode value) {
        NLETemplateJNI.VecNLEMappingNode_doAdd__SWIG_0(this.nativePtr, this, NLEMappingNode.getCPtr(value), value);
    }

    private NLEMappingNode doGet(int i) {
        long ptr = NLETemplateJNI.VecNLEMappingNode_doGet(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMappingNode(ptr, true);
    }

    private NLEMappingNode doRemove(int i) {
        long ptr = NLETemplateJNI.VecNLEMappingNode_doRemove(this.nativePtr, this, i);
        // The removed element comes back as a fresh wrapper around the pointer that native code
        // returns, or as null when that pointer is 0.
        return ptr == 0 ? null : new NLEMappingNode(ptr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLETemplateJNI.VecNLEMappingNode_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEMappingNode doSet(int i, NLEMappingNode value) {
        long ptr = NLETemplateJNI.VecNLEMappingNode_doSet(this.nativePtr, this, i, NLEMappingNode.getCPtr(value), value);
        return ptr == 0 ? null : new NLEMappingNode(ptr, true);
    }

    private int doSize() {
        return NLETemplateJNI.VecNLEMappingNode_doSize(this.nativePtr, this);
    }

    public synchronized void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (this.owned) {
                this.owned = false;
                NLETemplateJNI.delete_VecNLEMappingNode(ptr);
            }
            this.nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    public VecNLEMappingNode() {
        this(NLETemplateJNI.new_VecNLEMappingNode__SWIG_0(), true);
    }

    /**
     * Answered by the native vector itself rather than by AbstractCollection's size() == 0 check.
     */
    @Override
    public boolean isEmpty() {
        return NLETemplateJNI.VecNLEMappingNode_isEmpty(this.nativePtr, this);
    }

    @Override // java.util.List
    public NLEMappingNode get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList
    public NLEMappingNode remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    @Override // java.util.List
    public NLEMappingNode set(int index, NLEMappingNode value) {
        return doSet(index, value);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return doSize();
    }

    /**
     * Appends through the index-free native add and always returns true, as Collection.add
     * requires of a list that accepted the element.
     */
    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.Collection, java.util.List
    public boolean add(NLEMappingNode o) {
        this.modCount++;
        doAdd(o);
        return true;
    }
}
