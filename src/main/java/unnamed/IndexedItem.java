package unnamed;

/**
 * An item that IndexedList numbers by its position. -1 until it is in a list.
 */
public class IndexedItem {
    int index = -1;
}
