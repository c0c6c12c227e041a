/*
 * Stores string values by key in one MIDP record store, where each record holds the text
 * "#key#value". read and write each open the store, scan record IDs from 1 to the record count,
 * and close it again. When no record matched, write falls back to insertRecord, which appends a
 * new record. The static store field holds only the most recently opened handle.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordAdStore {

    private static String storeName = "moonglabsadsserver";
    private static RecordStore store;

    private RecordAdStore() {
    }

    /**
     * Returns the text after the key's marker, taken from the last matching record. It returns ""
     * when no record matches or the store fails.
     */
    public static String read(String key) {
        String value = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            int max = store.getNumRecords();
            for (int i = 1; i <= max; i++) {
                String prefix = "#" + key + "#";
                byte[] b = store.getRecord(i);
                String s = new String(b);
                if (s.indexOf(prefix) >= 0) {
                    value = s.substring(s.indexOf(prefix) + prefix.length());
                }

            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            return "";
        }
        return value;
    }

    /**
     * Rewrites every record whose text contains the key's marker. Returns "" on success or the
     * exception message on failure.
     */
    public static String write(String key, String value) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            int max = store.getNumRecords();
            String record = "";
            for (int i = 1; i <= max; i++) {
                String prefix = "#" + key + "#";
                byte[] b = store.getRecord(i);
                String s = new String(b);
                if (s.indexOf(prefix) >= 0) {
                    record = "#" + key + "#" + value;
                    b = record.getBytes();
                    store.setRecord(i, b, 0, b.length);
                }
            }

            store.closeRecordStore();

            // No record for this key yet: add one
            if (record.length() == 0) {
                return insertRecord(key, value);
            }
            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }

    private static String insertRecord(String key, String value) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            value = "#" + key + "#" + value;
            byte[] b = value.getBytes();
            store.addRecord(b, 0, b.length);
            store.closeRecordStore();
            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }
}
