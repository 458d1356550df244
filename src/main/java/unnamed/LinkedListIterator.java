/*
 * Walks a LinkedEntryMap's node chain from the node after the header sentinel until it comes back
 * round to the header. It fails fast by comparing a modCount snapshot on each step. Kind 1 yields
 * each node's value, and any other kind yields the nodes themselves. remove deletes the node
 * returned last and takes a new snapshot.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedListIterator implements Iterator {
    public final int kind;
    public final LinkedEntryMap list;
    public EntryNode next;
    public EntryNode last;
    public int expectedModCount;

    public LinkedListIterator(LinkedEntryMap list, int kind) {
        this.kind = kind;
        this.list = list;
        EntryNode listHeader = list.header;
        this.next = listHeader.nextNode;
        this.last = null;
        this.expectedModCount = list.modCount;
    }

    public final Object nextElement() {
        return advance();
    }

    public final EntryNode advance() {
        EntryNode node = this.next;
        LinkedEntryMap list = this.list;
        // The header is the end marker; this check comes before the modCount check, so an
        // exhausted iterator throws NoSuchElementException even after the map has changed.
        if (node == list.header) {
            throw new NoSuchElementException();
        }
        if (list.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }

        this.next = node.nextNode;
        this.last = node;
        return node;
    }

    @Override
    public final boolean hasNext() {
        EntryNode node = this.next;
        EntryNode listHeader = this.list.header;
        return node != listHeader;
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 1:
                return advance().value;
            default:
                return nextElement();
        }
    }

    @Override
    public final void remove() {
        EntryNode last = this.last;
        if (last == null) {
            throw new IllegalStateException();
        }

        LinkedEntryMap list = this.list;
        list.removeNode(last, true);
        // Clearing last makes a second remove() without a next() throw IllegalStateException.
        this.last = null;
        // Re-reading modCount after its own removal means any change removeNode makes to it is not
        // mistaken for a concurrent modification.
        this.expectedModCount = list.modCount;
    }
}
