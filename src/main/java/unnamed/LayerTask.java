/*
 * Timer tick for an Enemy: advances its boy and girl sprites one frame each, then runs its update.
 */
package unnamed;

import java.util.TimerTask;

final class LayerTask extends TimerTask {
    private Enemy enemy;

    public LayerTask(Enemy enemy) {
       this.enemy = enemy;
    }

    public final void run() {
        this.enemy.boySprite.nextFrame();
        this.enemy.girlSprite.nextFrame();
        this.enemy.update();
    }
}
