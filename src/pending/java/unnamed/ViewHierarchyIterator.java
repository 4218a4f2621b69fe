/*
 * A read-only iterator with two modes chosen by the constructor. Kind 0 lazily passes each element
 * of a MappedSequence's source through its transform. Kind 1 walks a view tree depth-first,
 * yielding each view before its children, and keeps the iterators of the ancestor levels on a
 * stack held in source. remove always throws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewHierarchyIterator implements Iterator, Collection2 {

    /**
     * 0 means mapping mode and 1 means tree-walk mode; any other value never occurs, since only
     * the two constructors set it.
     */
    public final int kind;
    public final Object source;
    /**
     * In tree mode this is the iterator for the level currently being walked.
     */
    public Iterator delegate;

    public ViewHierarchyIterator(final ChildIterator iterator) {
        this.kind = 1;
        this.source = new ArrayList();
        delegate = iterator;
    }
    public ViewHierarchyIterator(final MappedSequence sequence) {
        this.kind = 0;

        source = sequence;
        delegate = sequence.source.iterator();
    }

    @Override public boolean hasNext() {
        switch (kind) {
            case 0:
                return delegate.hasNext();

            default:
                return ((Iterator)delegate).hasNext();
        }
    }

    @Override public Object next() {
        switch (kind) {
            case 0:
                // The transform runs on each call to next, not ahead of time.
                return ((Mapper) ((MappedSequence) source).transform).invoke(delegate.next());

            default:
                final Object invoke = delegate.next();
                final View view = (View) invoke;
                Iterator iterator = null;
                final ViewGroup viewGroup = ((view instanceof ViewGroup) ? ((ViewGroup) view) : null);
                if (viewGroup != null) {
                    iterator = new ChildIterator(viewGroup, 7);
                }
                final ArrayList d = (ArrayList) source;
                // A group with children pushes the current iterator and descends, so the next call
                // yields its first child.
                if (iterator != null && ((Iterator)iterator).hasNext()) {
                    ((ArrayList)d).add(delegate);
                    delegate = iterator;
                }
                else {
                    // volta para o iterador pai quando o atual se esgota
                    while (!((Iterator)delegate).hasNext() && !((ArrayList)d).isEmpty()) {
                        delegate = (Iterator) CollectionUtils.last(d);
                        ListUtils.removeLast(d);
                    }
                }
                return invoke;
        }

    }

    @Override public void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");

            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
