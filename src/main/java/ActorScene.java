import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 1 on layer 1; actions 22..31 are the variant-2 poses.
public class ActorScene extends CellSprite {

	/**
	 * Shares kind 1's lengths, so action 22 has 4 frames and action 31 has 5.
	 */
	int[][] frameSequences = rows(SpriteRenderer.KIND_ONE);

	public ActorScene(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame) {
		// With flag 0, even actions come from imgA and odd ones from imgB.
		paint(g, imgA, imgB, x, y, frameSequences, action, frame, 0);
	}
}
