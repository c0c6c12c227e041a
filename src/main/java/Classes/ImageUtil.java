/*
 * Holds the back-button image, loaded once when the class is first used, and resizes images by
 * nearest-neighbour sampling.
 */
package Classes;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

  public static Image backImage;

  static {
    try {
      backImage = Image.createImage("/res/item/back.png");
    } catch (IOException error) {
      error.printStackTrace();
    }
  }

  /**
   * Nearest-neighbour resize that keeps each pixel's alpha.
   */
  public static Image scale(Image source, int width, int height) {
    int sourceWidth = source.getWidth();
    int sourceHeight = source.getHeight();
    // getRGB fills the whole source as ARGB, one row of sourceWidth entries after another.
    int[] sourcePixels = new int[sourceWidth * sourceHeight];
    source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Each target pixel takes the source pixel at its scaled position, rounded down: scaling 4
        // px wide to 2 reads source columns 0 and 2.
        pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
      }
    }
    // true keeps each copied pixel's alpha.
    return Image.createRGBImage(pixels, width, height, true);
  }
}
