/*
 * Animates enemy sprites, drawn from the alternate enemy image, that drift diagonally downward
 * from near the top of the screen, one group moving left and one moving right. createSprite builds
 * the one Sprite and initPositions seeds four coordinate arrays with distinct random values. start
 * schedules a repeating timer task, and update moves each entry and respawns any that leave the
 * screen. paint shows only slot 0 of each group, and createSprite and initPositions must run
 * before paint or update.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import Classes.GameCanvas;
import Classes.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollLayer {
    public Sprite sprite;
    private Timer timer;
    /**
     * Six frames are played in order; the X ranges and the respawn test take a frame to be a sixth
     * of the alternate image width.
     */
    private int[] frameSequence = { 0, 1, 2, 3, 4, 5 };
    /**
     * Each group holds enemyCount / 2 positions: leftX[i] and leftY[i] belong to the left-moving
     * group, and rightX and rightY to the right-moving one.
     */
    private int[] leftX;
    private int[] rightX;
    private int[] leftY;
    private int[] rightY;
    private static int updatePeriod = 50;
    private int spawnX = Screen.width;
    private int spawnY = Screen.height;

   public final void createSprite(int frameWidth, int frameHeight) {
        this.sprite = new Sprite(GameCanvas.enemyAltImage, frameWidth, frameHeight);
        this.sprite.setFrameSequence(this.frameSequence);
    }

    public final void initPositions() {
        this.leftX = new int[GameCanvas.enemyCount / 2];
        this.rightX = new int[GameCanvas.enemyCount / 2];
        this.leftY = new int[GameCanvas.enemyCount / 2];
        this.rightY = new int[GameCanvas.enemyCount / 2];

        // Left-moving entries start right of the screen and right-moving ones start left of it,
        // and every y starts in the top quarter.
        this.fillRightX(this.leftX);
        this.fillLeftX(this.rightX);
        this.fillLeftY(this.leftY);
        this.fillRightY(this.rightY);

        // Slot 0 gets a fixed start, which needs enemyCount of at least 2, or these writes throw.
        // Here y is 50 minus topOffset, for example 50 when topOffset is 0.
        this.leftX[0] = this.spawnX;
        this.rightX[0] = -this.spawnX;
        this.leftY[0] = 50 - GameCanvas.topOffset;
        this.rightY[0] = 50 - GameCanvas.topOffset;

    }

    /**
     * The single Sprite is moved between the two paint calls, so both copies show the same frame.
     */
    public final void paint(Graphics g) {
        this.sprite.setPosition(this.leftX[0], this.leftY[0]);
        this.sprite.paint(g);
        this.sprite.setPosition(this.rightX[0], this.rightY[0]);
        this.sprite.paint(g);
    }

    /**
     * The null check keeps one timer across repeated calls. Ticks start after 100 ms and repeat
     * every 50 ms.
     */
    public final void start() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new ScrollLayerTask(this), 100L, updatePeriod);
        }
    }

    /**
     * On each tick, left-group entries move 2 px left and right-group entries 2 px right; both
     * groups move 1 px down.
     */
    final void update() {
        for (int i = 0; i < GameCanvas.enemyCount / 2; i++) {
            this.leftX[i] -= 2;
            this.leftY[i] += 1;
            // An entry respawns once x plus a sixth of the image width plus 3 drops below 0. With
            // a 120 px image, that means x below -23.
            if (this.leftX[i] + GameCanvas.enemyAltImage.getWidth() / 6 + 3 < 0) {
                int[] x = new int[1];
                int[] y = new int[1];
                this.fillRightX(x);
                this.fillLeftY(y);
                this.leftX[i] = x[0];
                this.leftY[i] = y[0];
            }
        }

        for (int i = 0; i < GameCanvas.enemyCount / 2; i++) {
            this.rightX[i] += 2;
            this.rightY[i] += 1;
            // A right-group entry respawns as soon as its x exceeds the screen width.
            if (this.rightX[i] > this.spawnX) {
                int[] x = new int[1];
                int[] y = new int[1];
                this.fillLeftX(x);
                this.fillRightY(y);
                this.rightX[i] = x[0];
                this.rightY[i] = y[0];
            }
        }
    }

    // Fills the array with distinct random values in the given range
    private void fillRightX(int[] value) {
        int offset = 0;
        boolean generate = true;
        boolean similar = false;
        while (generate) {
            // The range is spawnX to twice (spawnX minus a frame width). With width 240 and a 120
            // px image, that gives 240 to 439.
            int currentVal = randomInRange(this.spawnX, 2 * (this.spawnX - GameCanvas.enemyAltImage.getWidth() / 6));
            // The duplicate scan includes unwritten slots, which still hold 0.
            for (int i = 0; i < value.length; i++) {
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

            // The loop is done once every slot holds a value; duplicates are simply drawn again.
            if (offset > value.length - 1) {
                generate = false;
            }
        }
    }

    private void fillLeftX(int[] value) {
        int offset = 0;
        boolean generate = true;
        boolean similar = false;
        while (generate) {
            // The range runs from -spawnX to minus a frame width. Width 240 with a 120 px image
            // gives -240 to -21.
            int currentVal = randomInRange(-this.spawnX, -GameCanvas.enemyAltImage.getWidth() / 6);
            for (int i = 0; i < value.length; i++) {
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

    }

    private void fillLeftY(int[] value) {
        int offset = 0;
        boolean generate = true;
        boolean similar = false;
        while (generate) {
            // y falls in 0 to spawnY / 4 - 1; with height 320, that is 0 to 79.
            int currentVal = randomInRange(0, this.spawnY / 4);
            for (int i = 0; i < value.length; i++) {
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
    }

    private void fillRightY(int[] value) {
        int offset = 0;
        boolean generate = true;
        boolean similar = false;
        while (generate) {
            // This uses the same range as fillLeftY.
            int currentVal = randomInRange(0, this.spawnY / 4);
            for (int i = 0; i < value.length; i++) {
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
    }

    /**
     * A new Random is made for each call. The result is lowerLimit plus the random value modulo
     * the span upperLimit - lowerLimit, so the span must be non-zero or the modulo throws
     * ArithmeticException.
     */
    private static int randomInRange(int lowerLimit, int upperLimit) {
        Random rand = new Random();
        return lowerLimit + Math.abs(rand.nextInt()) % (upperLimit - lowerLimit);
    }
}
