/*
 * Checks GenericArrayTypeImpl against Gson's own array type, and LinkedListIterator over the nodes
 * of LinkedEntryMap. EntryNodes created on map.header come back in creation order. The iterator's
 * second argument picks whether next returns the nodes (0) or their values (1).
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.gson.internal.GsonTypes;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.*;
import org.junit.Test;

public class GsonPiecesTest {
    @Test
    public void genericArrayTypeEqualsGsonsOwnByComponent() {
        Type listOfString = new TypeToken<List<String>>() {}.getType();
        GenericArrayTypeImpl type = new GenericArrayTypeImpl(listOfString);
        Type gsons = GsonTypes.arrayOf(listOfString);
        // Equality must hold in both directions and the hash must match Gson's, or sets and maps
        // mixing the two types would disagree.
        assertTrue(type.equals(gsons) && gsons.equals(type));
        assertEquals(gsons.hashCode(), type.hashCode());
        assertEquals("java.util.List<java.lang.String>[]", type.toString());
        assertNotEquals(type, new GenericArrayTypeImpl(String.class));
    }

    @Test
    public void iteratorWalksEntriesAndValuesAndRemoves() {
        LinkedEntryMap map = new LinkedEntryMap();
        EntryNode a = new EntryNode(map.header, "a");
        EntryNode b = new EntryNode(map.header, "b");
        new EntryNode(map.header, "c");
        LinkedListIterator entries = new LinkedListIterator(map, 0);
        assertSame(a, entries.next());
        // remove drops the node last returned, and iteration then continues at b.
        entries.remove();
        assertSame(b, entries.next());
        List<Object> values = new ArrayList<>();
        // A fresh value iterator sees only b and c, which shows that a was unlinked from the map.
        new LinkedListIterator(map, 1).forEachRemaining(values::add);
        assertEquals(List.of("b", "c"), values);
    }

    @Test
    public void iteratorErrorPaths() {
        LinkedEntryMap map = new LinkedEntryMap();
        EntryNode a = new EntryNode(map.header, "a");
        EntryNode b = new EntryNode(map.header, "b");
        LinkedListIterator it = new LinkedListIterator(map, 1);
        // remove throws both before any next and a second time after one.
        assertThrows(IllegalStateException.class, it::remove);
        it.next();
        it.remove();
        assertThrows(IllegalStateException.class, it::remove);
        it.next();
        assertThrows(NoSuchElementException.class, it::next);
        LinkedListIterator stale = new LinkedListIterator(map, 0);
        // Removing a node through the map after the iterator was made makes that iterator's next
        // throw ConcurrentModificationException.
        map.removeNode(b, true);
        assertThrows(ConcurrentModificationException.class, stale::next);
    }
}
