import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 1 on stage 0, layer 0.
public class SpriteRenderer extends CellSprite {

	// Animation lengths of enemy kind 1, which ActorScene and SpriteSheet draw too.
	static final int[] KIND_ONE = { 4, 4, 6, 6, 5, 5, 6, 6, 7, 7, 5, 5, 5, 5, 9, 9, 5, 5, 4, 4, 5, 5, 4, 4, 6, 6, 5, 5, 6, 6, 5, 5, 6, 6, 4, 4 };

	/**
	 * rows builds a fresh table, so the sets that share KIND_ONE share no rows.
	 */
	int[][] frames = rows(KIND_ONE);

	public SpriteRenderer(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame) {
		// With flag 0, even actions always come from imgA.
		paint(g, imgA, imgB, x, y, frames, action, frame, 0);
	}
}
