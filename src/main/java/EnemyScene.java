import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 3. Its shot (actions 6 and 7) is drawn raised by the same offsets as
// GameCanvas.fallOffsets, which its hit sparks copy.
public class EnemyScene extends CellSprite {

	int[][] frameSequences = rows(new int[] { 4, 4, 6, 6, 8, 8, 10, 10, 7, 7, 6, 6, 4, 4 });
	/**
	 * One entry for each of the 10 frames of actions 6 and 7. Frame 4 is drawn 44 px higher.
	 */
	int[] fallOffsets = { 0, 0, 0, -42, -44, -32, -11, 0, 0, 0 };

	public EnemyScene(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	int lift(int action, int frame) {
		return action == 6 || action == 7 ? fallOffsets[frame] : 0;
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame) {
		paint(g, imgA, imgB, x, y, frameSequences, action, frame, 0);
	}
}
