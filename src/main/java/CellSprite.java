import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Common draw of the sprite sets. A sheet has one row per action and one cellW x cellH cell per
// frame; even actions (after adding flag) come from imgA, odd ones from imgB, its mirror.
public abstract class CellSprite {

	int screenWidth;
	int screenHeight;
	int cellW;
	int cellH;
	int anchorX;

	/**
	 * Every set passes the screen size so that paint can restore a full-screen clip.
	 */
	CellSprite(int screenWidth, int screenHeight, int cellW, int cellH, int anchorX) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.cellW = cellW;
		this.cellH = cellH;
		this.anchorX = anchorX;
	}

	// One row per action holding its frame cells 0..length-1.
	static int[][] rows(int[] lengths) {
		int[][] table = new int[lengths.length][];
		for (int a = 0; a < lengths.length; a++) {
			table[a] = new int[lengths[a]];
			for (int f = 0; f < lengths[a]; f++) {
				table[a][f] = f;
			}
		}
		return table;
	}

	// Vertical offset of a frame; none unless a set says so.
	int lift(int action, int frame) {
		return 0;
	}

	// (x, y) is the anchor point on the cell's bottom edge, anchorX pixels right of its left side.
	// The frame can be past the end of a just-changed action, so it is clamped.
	void paint(Graphics g, Image imgA, Image imgB, int x, int y, int[][] table, int action, int frame, int flag) {
		// For example, frame 9 on a 4-frame row draws frame 3.
		frame = Math.max(0, Math.min(frame, table[action].length - 1));
		x -= anchorX;
		// lift is negative to raise the cell. With y 290 and lift -13, the top edge is at 290 - 13
		// - 50 = 227.
		y += lift(action, frame) - cellH;
		// The clip shows a single cell of the whole sheet, which is drawn shifted by column and
		// row.
		g.setClip(x, y, cellW, cellH);
		// For action 3 frame 2, the sheet is drawn at x - 80, y - 150, which puts that cell in the
		// clip.
		g.drawImage((action + flag) % 2 == 0 ? imgA : imgB, x - table[action][frame] * cellW, y - action * cellH, 0);
		// Clears the clip for whatever is drawn next.
		g.setClip(0, 0, screenWidth, screenHeight);
	}
}
