// Stub of Gson's LinkedTreeMap (insertion-order part): a circular doubly linked list with a header sentinel.
package unnamed;

public final class LinkedEntryMap {
    public final EntryNode header = new EntryNode();
    public int modCount;

    public void removeNode(EntryNode node, boolean unlink) {
        if (unlink) {
            node.prevNode.nextNode = node.nextNode;
            node.nextNode.prevNode = node.prevNode;
            node.nextNode = null;
            node.prevNode = null;
        }
        this.modCount++;
    }
}
