package unnamed;

import java.util.Comparator;
import java.util.Map;

// Orders recording entries newest first by their "modified" time.
public final class ItemComparator implements Comparator<Map> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Map a, Map b) {
        return Long.compare(((Number) b.get("modified")).longValue(), ((Number) a.get("modified")).longValue());
    }
}
