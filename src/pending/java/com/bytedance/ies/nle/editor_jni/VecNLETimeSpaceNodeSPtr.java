/*
 * Presents a native vector of NLETimeSpaceNode through the java.util.List interface, with no
 * Java-side copy of the elements. Each public list method delegates to a private helper, or
 * directly to an NLEEditorJniJNI native call that receives nativeHandle and this. Structural
 * changes (add, remove, clear, removeRange) raise modCount so that AbstractList iterators can fail
 * fast, while set leaves modCount alone. Lifetime is governed by owned: release frees the vector
 * only when owned is set, and finalize calls release as a last resort.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETimeSpaceNodeSPtr extends AbstractList<NLETimeSpaceNode> implements RandomAccess {
    /**
     * Shared by every method. All native calls read it, and after construction only release writes
     * it.
     */
    private transient long nativeHandle;
    private transient boolean owned;

    @Override
    protected void finalize() {
        // Runs at some unspecified time after the wrapper becomes unreachable, so callers who want
        // the memory freed promptly should call release themselves.
        release();
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        long handle = this.nativeHandle;
        if (handle != 0) {
            if (this.owned) {
                this.owned = false;
                // Only reached for owned vectors. A borrowed vector just has its handle dropped on
                // the next line.
                NLEEditorJniJNI.delete_VecNLETimeSpaceNodeSPtr(handle);
            }
            this.nativeHandle = 0;
        }
    }

    public VecNLETimeSpaceNodeSPtr() {
        this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtr__SWIG_0(), true);
    }

    public VecNLETimeSpaceNodeSPtr(long handle, boolean ownsMemory) {
        this.owned = ownsMemory;
        this.nativeHandle = handle;
    }

    private void appendItem(NLETimeSpaceNode node) {
        // Appends at the end of the vector; add(E) is the only caller.
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doAdd__SWIG_0(this.nativeHandle, this, NLETimeSpaceNode.getCPtr(node), node);
    }

    private void insertAt(int i, NLETimeSpaceNode node) {
        // Index i is handed to native code without any check on the Java side.
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doAdd__SWIG_1(this.nativeHandle, this, i, NLETimeSpaceNode.getCPtr(node), node);
    }

    private NLETimeSpaceNode getItem(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doGet(this.nativeHandle, this, i);
        // A new owning NLETimeSpaceNode is built from the returned pointer, and a zero pointer
        // becomes null.
        return itemPtr == 0 ? null : new NLETimeSpaceNode(itemPtr, true);
    }

    private NLETimeSpaceNode removeAt(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doRemove(this.nativeHandle, this, i);
        return itemPtr == 0 ? null : new NLETimeSpaceNode(itemPtr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doRemoveRange(this.nativeHandle, this, fromIndex, toIndex);
    }

    private NLETimeSpaceNode setAt(int i, NLETimeSpaceNode node) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doSet(this.nativeHandle, this, i, NLETimeSpaceNode.getCPtr(node), node);
        return itemPtr == 0 ? null : new NLETimeSpaceNode(itemPtr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doSize(this.nativeHandle, this);
    }

    @Override
    public void add(int i, NLETimeSpaceNode node) {
        // The increment comes before the native call, so the count changes even if the insertion
        // then throws.
        this.modCount++;
        insertAt(i, node);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_clear(this.nativeHandle, this);
    }

    @Override
    public NLETimeSpaceNode get(int i) {
        // Iterating through the AbstractList iterator calls size and get on each step, and each of
        // those is its own native call.
        return getItem(i);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_isEmpty(this.nativeHandle, this);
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
        return setAt(i, node);
    }

    @Override
    public int size() {
        // Delegates to nativeSize. isEmpty asks native code separately rather than comparing this
        // value to zero.
        return nativeSize();
    }

    @Override
    public boolean add(NLETimeSpaceNode node) {
        this.modCount++;
        appendItem(node);
        return true;
    }
}
