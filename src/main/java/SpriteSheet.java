import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 1 on stages 1 and 2, layer 0. Its facing follows kind 1 alone, so flag is not used.
public class SpriteSheet extends CellSprite {

	int[][] frameSequences = rows(new int[] { 4, 4, 6, 6, 5, 5, 6, 6, 7, 7, 5, 5, 5, 5, 9, 9, 5, 5, 4, 4, 5, 5, 4, 4, 6, 6, 5, 5, 6, 6, 5, 5, 6, 6, 4, 4 });

	public SpriteSheet(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame, int flag) {
		paint(g, imgA, imgB, x, y, frameSequences, action, frame, 0);
	}
}
