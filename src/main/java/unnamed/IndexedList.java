/*
 * Keeps IndexedItem objects in a Vector and stamps each newly added item with its position.
 */
package unnamed;

import java.util.Vector;

public final class IndexedList {
    private Vector items = new Vector();

    public IndexedList() {
    }

    /**
     * Copies the references only, so both lists share the same item objects and their index
     * fields.
     */
    public IndexedList(IndexedList copy) {
        for (int i = 0; i < copy.items.size(); i++) {
            this.items.addElement(copy.items.elementAt(i));
        }

    }

    public final void add(IndexedItem item) {
        // Items already in a list keep their index
        if (item.index >= 0) {
            return;
        }
        item.index = this.items.size();
        this.items.addElement(item);
    }
}
