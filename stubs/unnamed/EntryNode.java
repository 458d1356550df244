// Stub of Gson's LinkedTreeMap.Node: one entry of LinkedEntryMap's circular doubly linked list.
package unnamed;

public final class EntryNode {
    public EntryNode nextNode;
    public EntryNode prevNode;
    public Object value;

    // The header sentinel: linked to itself.
    public EntryNode() {
        this.nextNode = this;
        this.prevNode = this;
    }

    // Links the new node in just before next (before the header = at the end).
    public EntryNode(EntryNode next, Object value) {
        this.value = value;
        this.nextNode = next;
        this.prevNode = next.prevNode;
        this.prevNode.nextNode = this;
        next.prevNode = this;
    }
}
