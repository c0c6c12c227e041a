/*
 * Animates a pair of enemy sprites that drift diagonally upward across the screen, one moving left
 * and one moving right. createSprite builds the single Sprite and initPositions fills four
 * coordinate arrays with distinct random start positions. start schedules a repeating timer task,
 * and update shifts every coordinate and respawns any that leave the screen. paint draws the one
 * sprite twice, at slot 0 of the left and right arrays. createSprite and initPositions must run
 * before paint or update.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import Classes.GameCanvas;
import Classes.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FastScrollLayer {
    public Sprite sprite;
    private Timer timer;
    /**
     * Six frames are played in order, and the X ranges and the respawn test treat a frame as a
     * sixth of the enemy image width.
     */
    private int[] frameSequence = { 0, 1, 2, 3, 4, 5 };
    /**
     * These are paired arrays: leftX[i] and leftY[i] give one position in the group that moves
     * left, and rightX and rightY do the same for the group that moves right. Each array holds
     * enemyCount / 2 entries.
     */
    private int[] leftX;
    private int[] rightX;
    private int[] leftY;
    private int[] rightY;
    /**
     * The timer period, in milliseconds, between update ticks.
     */
    private static int updatePeriod = 50;
    /**
     * The screen size is read once, when the object is created, so later changes to Screen are not
     * seen here.
     */
    private int spawnX = Screen.width;
    private int spawnY = Screen.height;

	public final void createSprite(int frameWidth, int frameHeight) {
        this.sprite = new Sprite(GameCanvas.enemyImage, frameWidth, frameHeight);
        this.sprite.setFrameSequence(this.frameSequence);
    }

    public final void initPositions() {
        this.leftX = new int[GameCanvas.enemyCount / 2];
        this.rightX = new int[GameCanvas.enemyCount / 2];
        this.leftY = new int[GameCanvas.enemyCount / 2];
        this.rightY = new int[GameCanvas.enemyCount / 2];

        // The left-moving group starts right of the screen and the right-moving group starts left
        // of it, so each group crosses the screen. Every y starts below the visible area (see
        // fillLeftY).
        this.fillRightX(this.leftX);
        this.fillLeftX(this.rightX);
        this.fillLeftY(this.leftY);
        this.fillRightY(this.rightY);

        // Slot 0, the only slot paint draws, gets a fixed start instead of a random one. This
        // needs enemyCount of at least 2, or the arrays are empty and these writes throw. With
        // height 320 and topOffset 0, both y values are 270.
        this.leftX[0] = this.spawnX;
        this.rightX[0] = -this.spawnX;
        this.leftY[0] = this.spawnY - 50 + GameCanvas.topOffset;
        this.rightY[0] = this.spawnY - 50 + GameCanvas.topOffset;

    }

    /**
     * The same Sprite is moved between the two paint calls, so both copies show the same frame.
     */
    public final void paint(Graphics g) {
        this.sprite.setPosition(this.leftX[0], this.leftY[0]);
        this.sprite.paint(g);
        this.sprite.setPosition(this.rightX[0], this.rightY[0]);
        this.sprite.paint(g);
    }

    /**
     * The null check keeps a single timer across repeated calls. Ticks begin after 100 ms and
     * repeat every updatePeriod ms.
     */
    public final void start() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new FastScrollLayerTask(this), 100L, updatePeriod);
        }
    }

    /**
     * Runs once per tick. Left-group entries move 3 px left and 1 px up, and right-group entries
     * move 3 px right and 1 px up.
     */
    final void update() {
        for (int i = 0; i < GameCanvas.enemyCount / 2; i++) {
            this.leftX[i] -= 3;
            this.leftY[i] -= 1;
            // An entry respawns when x plus a sixth of the image width plus 3 drops below 0. With
            // a 180 px wide image, that means x below -33.
            if (this.leftX[i] + GameCanvas.enemyImage.getWidth() / 6 + 3 < 0) {
                // The fill helpers take arrays, so one-element arrays carry a single fresh value.
                int[] x = new int[1];
                int[] y = new int[1];
                this.fillRightX(x);
                this.fillLeftY(y);
                this.leftX[i] = x[0];
                this.leftY[i] = y[0];
            }
        }

        for (int i = 0; i < GameCanvas.enemyCount / 2; i++) {
            this.rightX[i] += 3;
            this.rightY[i] -= 1;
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
            // The range runs from spawnX to twice (spawnX minus half the boy image width). With
            // width 240 and a 40 px boy image, that gives 240 to 439.
            int currentVal = randomInRange(this.spawnX, 2 * (this.spawnX - GameCanvas.boyImage.getWidth() / 2));
            // The duplicate scan covers every slot, including slots not yet written, which still
            // hold 0.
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

            // The loop ends once every slot is filled; a rejected duplicate simply draws again.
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
            // The range runs from -spawnX up to minus a sixth of the image width. With width 240
            // and a 180 px image, that gives -240 to -31.
            int currentVal = randomInRange(-this.spawnX, -GameCanvas.enemyImage.getWidth() / 6);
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
            // Here the upper limit is below the lower limit. Java's % keeps the sign of the
            // dividend, so for a non-negative random value and height 320, the remainder mod -80
            // is 0 to 79 and y is 320 to 399, below the screen.
            int currentVal = randomInRange(this.spawnY, this.spawnY * 3 / 4);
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
            // This uses the same range as fillLeftY, so both groups start below the screen.
            int currentVal = randomInRange(this.spawnY, this.spawnY * 3 / 4);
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
     * the span upperLimit - lowerLimit, so the span must be non-zero.
     */
    private static int randomInRange(int lowerLimit, int upperLimit) {
        Random rand = new Random();
        return lowerLimit + Math.abs(rand.nextInt()) % (upperLimit - lowerLimit);
    }
}
