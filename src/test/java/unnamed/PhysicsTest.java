/*
 * Unit tests of the rope physics and of IndexedList numbering, run without the emulator. Values
 * are 16.16 fixed point: step is one whole update, and 1048576 is 16 px.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class PhysicsTest {

  private static final int step = 65536;

  private static Rope rope(boolean held) {
    // Two points 20 px apart, at (100,100) and (100,120).
    return new Rope(0, new Force[] { new Force(100 << 16, 100 << 16), new Force(100 << 16, 120 << 16) }, held);
  }

  @Test
  public void aFrozenRopeFallsAndIgnoresPushes() {
    Rope rope = rope(true);
    // A held rope does not move on update until it is frozen.
    rope.update(step);
    assertEquals(100, rope.getPoints()[0].getY());
    rope.setFrozen(true);
    // The frozen rope ignores a 16 px upward push, so it only falls.
    rope.applyForce(new Force(0, -1048576), step);
    for (int i = 0; i < 10; i++) {
      rope.update(step);
    }
    // Gravity adds 1 px per step to a velocity kept at nine tenths: 1, 1.9, 2.71 px and on, so y
    // passes 110 by the fifth step.
    assertTrue(rope.getPoints()[0].getY() > 110);
    assertEquals(100, rope.getPoints()[0].getX());
  }

  @Test
  public void aPushMovesAFreeRopeButNotAHeldOne() {
    Rope free = rope(false);
    Rope held = rope(true);
    free.applyForce(new Force(1048576, 0), step);
    held.applyForce(new Force(1048576, 0), step);
    free.update(step);
    held.update(step);
    // The push gives a 16 px velocity, damped to about 14.4 px, so x reaches 114.
    assertTrue(free.getPoints()[1].getX() >= 114);
    assertEquals(100, held.getPoints()[1].getX());
  }

  @Test
  public void aSpringPullsOnlyItsFreeEndAndOnlyWhenStretched() {
    Rope held = rope(true);
    Rope free = rope(false);
    Spring spring = new Spring(held, 0, free, 1, 4);
    // The points are 20 px apart against a rest length of 4. Only the free end moves, by three
    // quarters of the 16 px stretch (12 px), to 108.
    spring.relax();
    int end = spring.getEnd().getY();
    assertEquals(100, spring.getStart().getY());
    assertTrue(end > 104 && end < 120);
    // A 30 px rest length leaves the link slack, and a slack spring does not push.
    spring.setLength(30);
    spring.relax();
    assertEquals(end, spring.getEnd().getY());
  }

  @Test
  public void indexedListNumbersItemsByPositionOnce() {
    IndexedItem first = new IndexedItem();
    IndexedItem second = new IndexedItem();
    IndexedList list = new IndexedList();
    list.add(first);
    // Adding the same item twice keeps its first number.
    list.add(first);
    assertEquals(0, first.index);
    IndexedList copy = new IndexedList(list);
    copy.add(second);
    assertEquals(1, second.index);
    // Adding second to the copy numbers it 1 after first, and adding it to the original later
    // leaves that 1.
    list.add(second);
    assertEquals(1, second.index);
  }
}
