/*
 * Holds enemy sprite positions that are seeded once and never moved, with no timer or update.
 * initPositions fills four coordinate arrays with distinct random values, then fixes slot 0 of
 * each. paint draws the one Sprite at slot 0 of the left and right arrays. createSprite uses the
 * alternate enemy image, while the X ranges use a sixth of the main enemy image width.
 */
package unnamed;

import java.util.Random;

import Classes.GameCanvas;
import Classes.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class StaticLayer {
    public Sprite sprite;
    /**
     * Six frames are listed in order; nothing in this class advances them.
     */
    private int[] frameSequence = { 0, 1, 2, 3, 4, 5 };
    private int[] leftX;
    private int[] rightX;
    private int[] leftY;
    private int[] rightY;
    private int spawnX = Screen.width;
    private int spawnY = Screen.height;

    public final void createSprite(int frameWidth, int frameHeight) {
        this.sprite = new Sprite(GameCanvas.enemyAltImage, frameWidth, frameHeight);
        this.sprite.setFrameSequence(this.frameSequence);
    }

    /**
     * This needs enemyCount of at least 2, because slot 0 is written after the fills. Each of the
     * four loops below draws random values until every slot of one array holds a distinct value.
     */
    public final void initPositions() {
        boolean generate = false;
        boolean similar = false;
        int offset = 0;
        int currentVal;
        int i;
        int[] value;

        this.leftX = new int[GameCanvas.enemyCount / 2];
        this.rightX = new int[GameCanvas.enemyCount / 2];
        this.leftY = new int[GameCanvas.enemyCount / 2];
        this.rightY = new int[GameCanvas.enemyCount / 2];


        // leftX gets values from spawnX to twice (spawnX minus a sixth of the enemy image width).
        // Width 240 and a 180 px image give 240 to 419.
        value = this.leftX;

        offset = 0;
        generate = true;
        similar = false;
        while (generate) {
            currentVal = randomInRange(this.spawnX, 2 * (this.spawnX - GameCanvas.enemyImage.getWidth() / 6));
            // This compares against every slot, including unwritten ones still holding 0. A match
            // discards the value and draws again.
            for (i = 0; i < value.length; i++) {
                if (value[i] == currentVal) {
                    similar = true;
                    break;
                }
            }

            if (similar) {
                similar = false;
            } else {
                value[offset] = currentVal;
                offset++;
            }

            if (offset > value.length - 1) {
                generate = false;
            }
        }

        value = this.rightX;

        offset = 0;
        generate = true;
        similar = false;
        while (generate) {
            // rightX runs from -spawnX to minus a sixth of the enemy image width, for example -240
            // to -31.
            currentVal = randomInRange(-this.spawnX, -GameCanvas.enemyImage.getWidth() / 6);
            for (i = 0; i < value.length; i++) {
                if (value[i] == currentVal) {
                    similar = true;
                    break;
                }
            }

            if (similar) {
                similar = false;
            } else {
                value[offset] = currentVal;
                offset++;
            }

            if (offset > value.length - 1) {
                generate = false;
            }
        }

        value = this.leftY;

        offset = 0;
        generate = true;
        similar = false;
        while (generate) {
            // The upper bound is below the lower bound, and Java's % keeps the dividend's sign.
            // For a non-negative random value and height 320, the remainder mod -80 is 0 to 79, so
            // y is 320 to 399.
            currentVal = randomInRange(this.spawnY, this.spawnY * 3 / 4);
            for (i = 0; i < value.length; i++) {
                if (value[i] == currentVal) {
                    similar = true;
                    break;
                }
            }

            if (similar) {
                similar = false;
            } else {
                value[offset] = currentVal;
                offset++;
            }

            if (offset > value.length - 1) {
                generate = false;
            }
        }

        value = this.rightY;

        offset = 0;
        generate = true;
        similar = false;
        while (generate) {
            // rightY uses the same range as leftY.
            currentVal = randomInRange(this.spawnY, this.spawnY * 3 / 4);
            for (i = 0; i < value.length; i++) {
                if (value[i] == currentVal) {
                    similar = true;
                    break;
                }
            }

            if (similar) {
                similar = false;
            } else {
                value[offset] = currentVal;
                offset++;
            }

            if (offset > value.length - 1) {
                generate = false;
            }
        }

        // Both slot-0 x values are -spawnX, so both drawn copies share one x. Slot-0 y is 50 px
        // above the bottom plus topOffset, which is 270 for height 320 and topOffset 0.
        this.leftX[0] = -this.spawnX;
        this.rightX[0] = -this.spawnX;
        this.leftY[0] = this.spawnY - 50 + GameCanvas.topOffset;
        this.rightY[0] = this.spawnY - 50 + GameCanvas.topOffset;

    }

    /**
     * Draws the shared Sprite twice, at slot 0 of each group, so only slot 0 is ever shown.
     */
    public final void paint(Graphics g) {
        this.sprite.setPosition(this.leftX[0], this.leftY[0]);
        this.sprite.paint(g);
        this.sprite.setPosition(this.rightX[0], this.rightY[0]);
        this.sprite.paint(g);
    }

    /**
     * The span upperLimit - lowerLimit must be non-zero or the modulo throws ArithmeticException.
     */
    private static int randomInRange(int lowerLimit, int upperLimit) {
        Random rand = new Random();
        return lowerLimit + Math.abs(rand.nextInt()) % (upperLimit - lowerLimit);
    }
}
