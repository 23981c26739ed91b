import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 1 on stages 1 and 2, layer 0. Its facing follows kind 1 alone, so flag is not used.
public class SpriteSheet extends CellSprite {

	int[][] frameSequences = rows(SpriteRenderer.KIND_ONE);

	public SpriteSheet(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame, int flag) {
		// The flag argument is ignored and 0 is passed.
		paint(g, imgA, imgB, x, y, frameSequences, action, frame, 0);
	}
}
