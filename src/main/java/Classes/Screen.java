package Classes;

/**
 * The one supported screen size. GameCanvas shows only the orientation message at any other size.
 */
public final class Screen {

  public static int width = 240;

  public static int height = 320;
}
