/*
 * Checks that reading an unwritten key gives "", that a write returns "", and that rewriting a key
 * changes its value without adding records.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import Classes.Emulator;

public class RecordAdStoreTest {

  @Test
  public void aKeyReadsEmptyUntilWrittenAndAWriteOverwritesItsOneRecord() throws Exception {
    Emulator.start();
    assertEquals("", RecordAdStore.read("absent"));
    assertEquals("", RecordAdStore.write("best", "3"));
    assertEquals("3", RecordAdStore.read("best"));
    // Counts records in the first listed store after one write, so the rewrite below can be
    // checked against this count.
    RecordStore store = RecordStore.openRecordStore(RecordStore.listRecordStores()[0], false);
    int records = store.getNumRecords();
    store.closeRecordStore();
    RecordAdStore.write("best", "12");
    assertEquals("12", RecordAdStore.read("best"));
    store = RecordStore.openRecordStore(RecordStore.listRecordStores()[0], false);
    assertEquals(records, store.getNumRecords());
    store.closeRecordStore();
  }
}
