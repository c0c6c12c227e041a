/*
 * Loads the game-over background and both bar images once, when the class is first used. A failed
 * load prints its stack trace, and that image and the ones after it stay null.
 */
package Classes;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Assets {

  /**
   * The link that a touch or SELECT on either bar opens.
   */
  public static String storeUrl = "http://localhost:8080/store";

  public static Image gameOverBackground;

  public static Image topBarImage;

  public static Image bottomBarImage;

  static {
    try {
      gameOverBackground = Image.createImage("/res/backgorund/gameoverbg.png");
      topBarImage = Image.createImage("/res/item/topbar.png");
      bottomBarImage = Image.createImage("/res/item/bottombar.png");
    } catch (IOException error) {
      error.printStackTrace();
    }
  }
}
