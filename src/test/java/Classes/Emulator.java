package Classes;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once in headless MicroEmulator and drives it on the emulator's event thread, so
 * that the test's paints and input never overlap the emulator's own.
 */
public final class Emulator {

  public static ApplicationMidlet midlet;

  public static GameCanvas canvas;

  public static synchronized GameCanvas start() throws Exception {
    if (canvas == null) {
      Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
          "--resizableDevice", "240", "320", "Classes.ApplicationMidlet" });
      midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
      waitUntil("the canvas", () -> Display.getDisplay(midlet).getCurrent() != null);
      canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
    }
    return canvas;
  }

  public static void run(Runnable action) throws Exception {
    FutureTask<Object> task = new FutureTask<Object>(action, null);
    Display.getDisplay(midlet).callSerially(task);
    task.get();
  }

  public static Image paint() throws Exception {
    Image frame = Image.createImage(240, 320);
    run(() -> canvas.paint(frame.getGraphics()));
    return frame;
  }

  public static Graphics frameGraphics() {
    return Image.createImage(240, 320).getGraphics();
  }

  public static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0] & 0xffffff;
  }

  public static void touch(int x, int y) throws Exception {
    run(() -> {
      canvas.pointerPressed(x, y);
      canvas.pointerReleased(x, y);
    });
  }

  public static void waitUntil(String what, Check check) throws Exception {
    long end = System.currentTimeMillis() + 15000;
    while (!check.holds()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + what);
      }
      Thread.sleep(100);
    }
  }

  public interface Check {
    boolean holds() throws Exception;
  }

  /**
   * A new game through Back, the fly-in and a touch on the touch prompt. The test's own scene
   * takes the place of the new game's, so that it can be read; one frame of play is painted.
   */
  public static Scene play() throws Exception {
    start();
    Scene scene = new Scene();
    run(() -> {
      midlet.goBack();
      canvas.setScene(scene);
    });
    waitUntil("the touch prompt", () -> !canvas.showReady && pixel(paint(), 120, 160) == TOUCH);
    touch(120, 200);
    paint();
    return scene;
  }

  public static Object field(String name) throws Exception {
    Field field = GameCanvas.class.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(canvas);
  }

  // The placeholder colours (src/main/resources/res).
  public static final int TOUCH = 0x6464dc;
  public static final int HELICOPTER = 0x5a5a5a;
  public static final int PAUSE = 0xa0a0a0;
}
