/*
 * Walks a ByteString tree left to right with an explicit stack, yielding its l-typed values one at
 * a time. The constructor pushes the i2 nodes found by repeatedly following c and takes the last
 * value reached as the first item. next returns that item and then prepares the following
 * non-empty one from the stack. A root that is not an i2 is yielded alone, with no stack.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RopeByteStringIterator implements Iterator {
    public final ArrayDeque stack;
    public com.google.protobuf.l current;

    public RopeByteStringIterator(ByteString node) {
        if (node instanceof com.google.protobuf.i2) {
            com.google.protobuf.i2 rbs = (com.google.protobuf.i2) node;
            // The deque is sized from the root's f field, and only i2 nodes are ever pushed onto
            // it.
            ArrayDeque arrayDeque = new ArrayDeque(rbs.f);
            this.stack = arrayDeque;
            arrayDeque.push(rbs);
            ByteString left = rbs.c;
            while (left instanceof com.google.protobuf.i2) {
                com.google.protobuf.i2 rbs2 = (com.google.protobuf.i2) left;
                this.stack.push(rbs2);
                left = rbs2.c;
            }
            this.current = (com.google.protobuf.l) left;
            return;
        }
        this.stack = null;
        this.current = (com.google.protobuf.l) node;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // Becomes false once next finds no further non-empty value. The first value set by the
        // constructor is returned without an isEmpty check.
        return this.current != null;
    }

    @Override // java.util.Iterator
    public final com.google.protobuf.l next() {
        com.google.protobuf.l result = this.current;
        if (result == null) {
            throw new NoSuchElementException();
        }
        // Advance to the next non-empty leaf, descending left along each right subtree
        com.google.protobuf.l nextLeaf;
        do {
            ArrayDeque arrayDeque = this.stack;
            if (arrayDeque == null || arrayDeque.isEmpty()) {
                nextLeaf = null;
                break;
            }
            // Each popped node's c side was already walked when it was pushed, so the walk
            // continues down its d side, pushing i2 nodes along c again.
            com.google.protobuf.i2 node = (com.google.protobuf.i2) arrayDeque.pop();
            ByteString byteString = node.d;
            while (byteString instanceof com.google.protobuf.i2) {
                com.google.protobuf.i2 rbs = (com.google.protobuf.i2) byteString;
                arrayDeque.push(rbs);
                byteString = rbs.c;
            }
            nextLeaf = (com.google.protobuf.l) byteString;
        } while (nextLeaf.isEmpty());
        this.current = nextLeaf;
        return result;
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is not supported; the iterator only reads.
        throw new UnsupportedOperationException();
    }
}
