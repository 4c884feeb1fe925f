/*
 * Wraps a native vector of NLETimeSpaceNode pointers in the java.util.List interface, holding only
 * a handle and an ownership flag in Java. The public list methods route through private helpers to
 * NLEEditorJniJNI, each call taking the handle and this object. add, remove, removeRange and clear
 * increment modCount so the iterators inherited from AbstractList fail fast, while get, size,
 * isEmpty and set do not. release, also run by finalize, frees an owned vector and zeroes the
 * handle, and later list calls then hand that zero to native code.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * List view over a native vector of time-space nodes, with all state held natively.
 */
public class VecNLETimeSpaceNodeSPtrConst extends AbstractList<NLETimeSpaceNode> implements RandomAccess {
    /**
     * Native vector address shared by every JNI call below; becomes zero once release runs.
     */
    private transient long nativeHandle;
    /**
     * Decides whether release deletes the vector; cleared before the delete so it happens at most
     * once.
     */
    private transient boolean owned;

    @Override
    protected void finalize() {
        release();
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        // Zeroing the handle makes finalize after an explicit release do nothing.
        long handle = this.nativeHandle;
        if (handle != 0) {
            if (this.owned) {
                this.owned = false;
                // Runs only for an owning wrapper; a borrowed vector stays alive.
                NLEEditorJniJNI.delete_VecNLETimeSpaceNodeSPtrConst(handle);
            }
            this.nativeHandle = 0;
        }
    }

    public VecNLETimeSpaceNodeSPtrConst() {
        // The default form creates and owns a new native vector.
        this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtrConst__SWIG_0(), true);
    }

    /**
     * Adopts a handle made elsewhere; ownsMemory false leaves deletion to whoever created it.
     */
    public VecNLETimeSpaceNodeSPtrConst(long handle, boolean ownsMemory) {
        this.owned = ownsMemory;
        this.nativeHandle = handle;
    }

    private void appendItem(NLETimeSpaceNode node) {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doAdd__SWIG_0(this.nativeHandle, this, NLETimeSpaceNode.getCPtr(node), node);
    }

    private void insertAt(int i, NLETimeSpaceNode node) {
        // The index reaches the native insert unchecked on the Java side.
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doAdd__SWIG_1(this.nativeHandle, this, i, NLETimeSpaceNode.getCPtr(node), node);
    }

    private NLETimeSpaceNode getItem(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doGet(this.nativeHandle, this, i);
        // A zero native pointer yields null; any other pointer yields an owning wrapper.
        return itemPtr == 0 ? null : new NLETimeSpaceNode(itemPtr, true);
    }

    private NLETimeSpaceNode removeAt(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doRemove(this.nativeHandle, this, i);
        return itemPtr == 0 ? null : new NLETimeSpaceNode(itemPtr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doRemoveRange(this.nativeHandle, this, fromIndex, toIndex);
    }

    private NLETimeSpaceNode setAt(int i, NLETimeSpaceNode node) {
        // The returned native pointer is wrapped just as in getItem, with null for zero.
        long itemPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doSet(this.nativeHandle, this, i, NLETimeSpaceNode.getCPtr(node), node);
        return itemPtr == 0 ? null : new NLETimeSpaceNode(itemPtr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doSize(this.nativeHandle, this);
    }

    @Override
    public void add(int i, NLETimeSpaceNode node) {
        // Incrementing modCount lets an iterator notice the insertion and throw
        // ConcurrentModificationException on its next step.
        this.modCount++;
        insertAt(i, node);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_clear(this.nativeHandle, this);
    }

    @Override
    public NLETimeSpaceNode get(int i) {
        return getItem(i);
    }

    @Override
    public boolean isEmpty() {
        // Answers from the native vector itself rather than comparing size() with zero.
        return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_isEmpty(this.nativeHandle, this);
    }

    @Override
    public NLETimeSpaceNode remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    @Override
    public NLETimeSpaceNode set(int i, NLETimeSpaceNode node) {
        // Not structural, so modCount is left unchanged and iterators keep working after a
        // replacement.
        return setAt(i, node);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    @Override
    public boolean add(NLETimeSpaceNode node) {
        this.modCount++;
        appendItem(node);
        // The List contract requires true whenever add changes the list, which appending always
        // does here.
        return true;
    }
}
