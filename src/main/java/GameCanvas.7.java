import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
	Image backgroundImages[] = new Image[30];
	int playerX = 0;
	Image coinImage;
	Image door1;
	Image flagImage;
	Image decorImages[] = new Image[7];
	Image iconImages[] = new Image[9];
	Image houseParts[] = new Image[5];
	int frameDelay = 20;
	int platformStates[][];
	int idleAnimFrame = 0;
	int idleAnimPhase = 1;
	int idleAnimDelay = 0;
	int[][] idleAnimPatterns = { { 0, 1, 2 }, { 0, 1, 2, 2 } };
	int flagAnimDelay = 0;

	// x, y, direction (0 = up, 1 = down), flag offset
	int enemies4[][] = { { 720, 514, 0, 0 }, { 2240, 514, 0, 0 } };
	int movingPlatforms[][] = { { 2800, 480 }, { 2180, 480 }, { 1700, 480 },
			{ 730, 480 } };
	int cameraX = 0;
	int cameraY = 0;
	int mapVersion = 0;
	int powerupSlots = 40;

	/**
	 * Draws the whole level in fixed back-to-front order (sky, hills, decor, flags, ground,
	 * bricks, houses) with camera-relative coordinates, and also advances animation and flag state
	 * each frame, so it must be called exactly once per frame; calling it more often speeds up
	 * every animation.
	 */
	public void drawObjects(Graphics g) {
		// The first background is drawn at a fixed screen position and never scrolls, so it stays
		// behind everything regardless of camera.
		g.drawImage(backgroundImages[0], 0, 0, 0);
		g.drawImage(backgroundImages[1], 0, 340 - cameraY, 0);
		// advance animation counters
		flagAnimDelay++;
		if (flagAnimDelay > 8) {
			flagAnimDelay = 0;
		}
		idleAnimFrame++;
		// Pattern index wraps at the end of the current pattern (3 or 4 entries); after 11 full
		// passes the phase toggles between the two patterns.
		if (idleAnimFrame > idleAnimPatterns[idleAnimPhase].length - 1) {
			idleAnimFrame = 0;
			idleAnimDelay++;
			if (idleAnimDelay > 10) {
				idleAnimDelay = 0;
				if (idleAnimPhase == 1) {
					idleAnimPhase = 0;
				} else {
					idleAnimPhase = 1;
				}
			}
		}
		for (int i = 0; i < 11; i++) {
			// isOnScreen takes right, left, bottom, top in screen coordinates; every culling test
			// below passes them in that order, so a swapped pair silently hides or shows the
			// sprite.
			if (isOnScreen(730 + i * 190 - cameraX + 200, 730 + i * 190
					- cameraX, 451 - cameraY
					- backgroundImages[18].getHeight() + 160, 451
					- cameraY - backgroundImages[18].getHeight())) {
				g.drawImage(backgroundImages[18], 730 + i * 190 - cameraX,
						451
								- cameraY
								- backgroundImages[18].getHeight(), 0);
			}
		}
		for (int i = 0; i < 11; i++) {
			// Tile 7 of this row is skipped, leaving a gap at x = 730 + 7*190 + 170 = 2230.
			if (isOnScreen(
					730 + i * 190 - cameraX + 170 + 51,
					730 + i * 190 - cameraX + 170,
					480
							- cameraY
							- backgroundImages[20].getHeight()
							+ 293,
					480 - cameraY - backgroundImages[20].getHeight()) && (i != 7)) {
				g.drawImage(backgroundImages[20], 730 + i * 190 - cameraX
						+ 170, 480 - cameraY
						- backgroundImages[20].getHeight(), 0);
			}
		}
		int[][] decoration = { { 915, 250 }, { 1295, 350 }, { 1482, 250 },
				{ 1872, 350 }, { 2440, 220 }, { 2440, 320 }, { 2620, 220 },
				{ 2540, 320 }, { 2820, 290 } };
		for (int i = 0; i < decoration.length; i++) {
			if (isOnScreen(decoration[i][0] - cameraX
					+ 33, decoration[i][0] - cameraX,
					decoration[i][1] - cameraY + 25,
					decoration[i][1] - cameraY)) {
				g.drawImage(decorImages[3], decoration[i][0] - cameraX,
						decoration[i][1] - cameraY, 0);
			}
		}
		int[][] decoration2 = { { 880, 240 }, { 1250, 340 }, { 2400, 210 },
				{ 2420, 310 }, { 2800, 280 } };
		for (int i = 0; i < decoration2.length; i++) {
			if (isOnScreen(decoration2[i][0] - cameraX
					+ 67, decoration2[i][0] - cameraX,
					decoration2[i][1] - cameraY + 19,
					decoration2[i][1] - cameraY)) {
				g.drawImage(decorImages[0], decoration2[i][0] - cameraX,
						decoration2[i][1] - cameraY, 0);
			}
		}
		// x, y, number of bricks in the row
		int[][] decoration3 = { { 2467, 211, 4 }, { 2867, 281, 4 },
				{ 2487, 311, 2 }, { 947, 241, 14 }, { 1317, 341, 14 } };
		for (int i = 0; i < decoration3.length; i++) {
			for (int j = 0; j < decoration3[i][2]; j++) {
				if (isOnScreen(decoration3[i][0] - cameraX + j * 40 + 40,
						decoration3[i][0] - cameraX + j * 40, decoration3[i][1]
								- cameraY + 17, decoration3[i][1] - cameraY)) {
					g.drawImage(decorImages[1],
							decoration3[i][0] - cameraX + j * 40,
							decoration3[i][1] - cameraY - 1, 0);
				}
			}
		}
		int[][] decoration4 = { { 2627, 212 }, { 2567, 312 }, { 1507, 242 },
				{ 1877, 342 } };
		for (int i = 0; i < decoration4.length; i++) {
			if (isOnScreen(
					decoration4[i][0] - cameraX + 27,
					decoration4[i][0] - cameraX, decoration4[i][1] - cameraY
							+ 16, decoration4[i][1]
							- cameraY)) {
				g.drawImage(decorImages[2], decoration4[i][0] - cameraX,
						decoration4[i][1] - cameraY - 2, 0);
			}
		}
		int[][] decoration5 = { { 1020, 243 }, { 2440, 313 }, { 2520, 213 } };
		for (int i = 0; i < decoration5.length; i++) {
			if (isOnScreen(
					decoration5[i][0] - cameraX + 38,
					decoration5[i][0] - cameraX, decoration5[i][1] - cameraY
							+ 17, decoration5[i][1]
							- cameraY)) {
				g.drawImage(decorImages[4], decoration5[i][0] - cameraX,
						decoration5[i][1] - cameraY, 0);
			}
		}
		int[][] decoration6 = { { 1022, 418 }, { 2440, 408 }, { 2522, 293 } };
		for (int i = 0; i < decoration6.length; i++) {
			if (isOnScreen(
					decoration6[i][0] - cameraX + 38,
					decoration6[i][0] - cameraX, decoration6[i][1] - cameraY
							+ 23, decoration6[i][1]
							- cameraY)) {
				g.drawImage(decorImages[6], decoration6[i][0] - cameraX,
						decoration6[i][1] - cameraY, 0);
			}
		}
		// x, y, number of segments stacked downwards
		int[][] decoration7 = { { 2445, 330, 2 }, { 2525, 223, 2 },
				{ 1025, 260, 4 } };
		for (int i = 0; i < decoration7.length; i++) {
			for (int j = 0; j < decoration7[i][2]; j++) {
				if (isOnScreen(
						decoration7[i][0] - cameraX + 37,
						decoration7[i][0] - cameraX, j
								* 40
								+ decoration7[i][1] - cameraY
								+ 40, j
								* 40
								+ decoration7[i][1] - cameraY)) {
					g.drawImage(decorImages[5], decoration7[i][0] - cameraX, j
							* 40 + decoration7[i][1]
							- cameraY, 0);
				}
			}
		}
		// The same enemies4 entry places a coin and a door relative to its x and the coin's
		// height, so changing coinImage dimensions shifts both.
		for (int i = 0; i < enemies4.length; i++) {
			if (isOnScreen(enemies4[i][0] - cameraX + 37, enemies4[i][0] - cameraX,
					enemies4[i][1] - cameraY - coinImage.getHeight() + 261,
					enemies4[i][1] - cameraY - coinImage.getHeight())) {
				g.drawImage(coinImage, enemies4[i][0] - cameraX,
						enemies4[i][1] - cameraY - coinImage.getHeight(), 0);
			}
			if (isOnScreen(enemies4[i][0] - cameraX + 20 + 59,
					enemies4[i][0] - cameraX + 20, enemies4[i][1]
							- cameraY - coinImage.getHeight() - 12 + 54,
					enemies4[i][1] - cameraY - coinImage.getHeight() - 12)) {
				g.drawImage(door1, enemies4[i][0] - cameraX + 20,
						enemies4[i][1] - cameraY - coinImage.getHeight() - 12, 0);
			}
		}
		// Each step of 142 px draws two 71 px tiles side by side; 35 steps cover x 0..4970.
		for (int i = 0; i < 35; i++) {
			if (isOnScreen(i * 142 - cameraX + 142, i * 142
					- cameraX, 480 - cameraY, 480 - cameraY
					- 49)) {
				g.drawImage(backgroundImages[6], i * 142 - cameraX,
						480 - cameraY - 49, 0);
				g.drawImage(backgroundImages[7], i * 142 + 71 - cameraX,
						480
								- cameraY
								- 49,
						0);
			}
		}
		if (isOnScreen(2650 - cameraX + 75, 2650
				- cameraX, 441 - cameraY + 19,
				441 - cameraY)) {
			g.drawImage(backgroundImages[10], 2650 - cameraX, 441
					- cameraY, 0);
		}
		// The flag offset moves 20 px per frame toward its target and is clamped to 0..100, so a
		// full raise or lower takes 5 frames. Only flags currently on screen move, so an
		// off-screen flag keeps its offset until scrolled back into view.
		for (int i = 0; i < enemies4.length; i++) {
			if (isOnScreen(enemies4[i][0] - cameraX + 24 + 51,
					enemies4[i][0]
					- cameraX + 24, enemies4[i][1] - cameraY
					- coinImage.getHeight() + enemies4[i][3] + 99,
					enemies4[i][1] - cameraY - coinImage.getHeight() + enemies4[i][3])) {
				g.drawImage(flagImage, enemies4[i][0] - cameraX + 24, enemies4[i][1] - cameraY
						- coinImage.getHeight() + enemies4[i][3], 0);

				// go up
				if (enemies4[i][2] == 0) {
					enemies4[i][3] = enemies4[i][3] - 20;
					if (enemies4[i][3] < 0) {
						enemies4[i][3] = 0;
						// platformStates[i] is indexed by the same i as enemies4, so
						// platformStates must have at least as many rows as enemies4 and each row
						// at least 6 entries; slot 5 becomes 0 once the flag is fully up and 1
						// once fully down.
						platformStates[i][5] = 0;
					}
					// start moving down once the player has passed
					if (mapVersion == 0) {
						// On map 0 the flag lowers once its right edge is more than 30 px left of
						// the player; on other maps it lowers when it is well to the right of the
						// player and the camera is not scrolled below 160.
						if ((enemies4[i][0] - cameraX + 24 + 51) < playerX
								- 30) {
							enemies4[i][2] = 1;
						}
					} else {
						if (enemies4[i][0]
								- cameraX
								- 30 > playerX
								+ 20
								&& cameraY <= 160) {
							enemies4[i][2] = 1;
						}
					}
				}
				// go down
				else {
					enemies4[i][3] = enemies4[i][3] + 20;
					if (enemies4[i][3] > 100) {
						enemies4[i][3] = 100;
						platformStates[i][5] = 1;
					}
				}
			}
		}
		// Fills a 38 x 7 grid of 80 px ground tiles starting at y 480, i.e. x 0..3040 and y
		// 480..1040.
		for (int i = 0; i < 38; i++) {
			for (int j = 0; j < 7; j++) {
				if (isOnScreen(i * 80 - cameraX + 80, i * 80 - cameraX, 480 + j
						* 80 - cameraY + 80, 480 + j * 80 - cameraY)) {
					g.drawImage(
							backgroundImages[11],
							i * 80 - cameraX,
							480 + j * 80 - cameraY,
							0);
				}
			}
		}
		// x, y, number of segments stacked downwards
		int trees[][] = { { 330, 650, 2 }, { 1600, 838, 2 }, { 1230, 838, 2 },
				{ 2850, 700, 5 }, { 490, 740, 5 }, { 1080, 600, 8 } };
		for (int i = 0; i < trees.length; i++) {
			for (int j = 0; j < trees[i][2]; j++) {
				if (isOnScreen(
						trees[i][0] - cameraX + 34,
						trees[i][0] - cameraX,
						trees[i][1] - cameraY + j * 47 + 47,
						trees[i][1] - cameraY + j * 47)) {
					g.drawImage(
							backgroundImages[29],
							trees[i][0] - cameraX,
							trees[i][1] - cameraY
									+ j
									* 47,
							0);
				}
			}
		}
		int questionBricks[][] = { { 2750, 680 }, { 2170, 720 },
				{ 1270, 600 }, { 1200, 700 }, { 660, 620 } };
		int[][] dBrick = { { 2821, 678 }, { 2241, 718 }, { 1950, 620 },
				{ 1341, 598 }, { 1421, 598 }, { 1501, 598 }, { 1581, 598 },
				{ 1661, 598 }, { 1741, 598 }, { 980, 598 }, { 731, 618 } };
		int[][] tBrick = { { 2901, 678 }, { 2321, 718 }, { 2030, 620 },
				{ 1821, 598 }, { 1060, 598 }, { 811, 618 } };
		int[][] iBrick = { { 2090, 620 }, { 1120, 598 }, { 1271, 700 } };
		// This extra three-piece ledge at y 678 only exists on map 1. Its culling boxes all start
		// at 2420 and widen by 80 each piece, so each later piece is tested against a box covering
		// the earlier ones too.
		if (mapVersion == 1) {
			if (isOnScreen(2420 - cameraX + 80, 2420
					- cameraX, 678 - cameraY
					+ 36, 678 - cameraY)) {
				g.drawImage(backgroundImages[23], 2420 - cameraX, 678
						- cameraY, 0);
			}
			if (isOnScreen(2420 - cameraX + 160,
					2420 - cameraX, 678 - cameraY
							+ 36, 678
							- cameraY)) {
				g.drawImage(backgroundImages[23], 2500 - cameraX, 678
						- cameraY, 0);
			}
			if (isOnScreen(2420 - cameraX + 240,
					2420 - cameraX, 678 - cameraY
							+ 36, 678
							- cameraY)) {
				g.drawImage(backgroundImages[25], 2580 - cameraX, 678
						- cameraY, 0);
			}
		}
		for (int i = 0; i < questionBricks.length; i++) {
			if (isOnScreen(
					questionBricks[i][0] - cameraX
							+ 71,
					questionBricks[i][0] - cameraX, questionBricks[i][1]
							- cameraY + 31,
					questionBricks[i][1] - cameraY)) {
				g.drawImage(backgroundImages[22], questionBricks[i][0] - cameraX,
						questionBricks[i][1] - cameraY, 0);
			}
		}
		for (int i = 0; i < dBrick.length; i++) {
			if (isOnScreen(
					dBrick[i][0] - cameraX + 80,
					dBrick[i][0] - cameraX, dBrick[i][1] - cameraY
							+ 36, dBrick[i][1]
							- cameraY)) {
				g.drawImage(backgroundImages[23], dBrick[i][0] - cameraX,
						dBrick[i][1] - cameraY, 0);
			}
		}
		for (int i = 0; i < tBrick.length; i++) {
			if (isOnScreen(tBrick[i][0] - cameraX + 60, tBrick[i][0]
					- cameraX, tBrick[i][1] - cameraY
					+ 32, tBrick[i][1]
					- cameraY)) {
				g.drawImage(backgroundImages[24], tBrick[i][0] - cameraX,
						tBrick[i][1] - cameraY, 0);
			}
		}
		for (int i = 0; i < iBrick.length; i++) {
			if (isOnScreen(iBrick[i][0] - cameraX + 81, iBrick[i][0]
					- cameraX, iBrick[i][1] - cameraY
					+ 29, iBrick[i][1]
					- cameraY)) {
				g.drawImage(backgroundImages[25], iBrick[i][0] - cameraX, iBrick[i][1]
						- cameraY, 0);
			}
		}
		// Each entry anchors a whole house: a black 150 x 177 fill sits behind the house parts,
		// whose offsets are fixed relative to the anchor. The outer cull box is 407 x 480 around
		// the anchor.
		for (int i = 0; i < movingPlatforms.length; i++) {
			if (isOnScreen(movingPlatforms[i][0]
					- cameraX
					+ 407,
					movingPlatforms[i][0] - cameraX,
					movingPlatforms[i][1] - cameraY
							+ 480,
					movingPlatforms[i][1] - cameraY)) {
				// Colour 0 is black in MIDP's 0xRRGGBB packing.
				g.setColor(0);
				g.fillRect(movingPlatforms[i][0] - cameraX + 137,
						movingPlatforms[i][1] - cameraY, 150, 177);
				g.drawImage(houseParts[0], movingPlatforms[i][0] - cameraX
						+ 85, movingPlatforms[i][1] - cameraY, 0);
				g.drawImage(houseParts[1], movingPlatforms[i][0] - cameraX
						+ 276, movingPlatforms[i][1]
						- cameraY, 0);
				g.drawImage(
						houseParts[2],
						movingPlatforms[i][0] - cameraX + 121,
						movingPlatforms[i][1]
								- cameraY
								+ 177, 0);
				g.drawImage(
						houseParts[3],
						movingPlatforms[i][0] - cameraX + 66,
						movingPlatforms[i][1]
								- cameraY
								+ 397, 0);
				g.drawImage(
						houseParts[4],
						movingPlatforms[i][0] - cameraX + 291,
						movingPlatforms[i][1]
								- cameraY
								+ 434, 0);
			}
			if (isOnScreen(movingPlatforms[i][0]
					- cameraX
					+ 104 + 115,
					movingPlatforms[i][0] - cameraX
							+ 104,
					movingPlatforms[i][1] - cameraY + 320
							+ 148,
					movingPlatforms[i][1] - cameraY + 320)) {
				g.drawImage(backgroundImages[16], movingPlatforms[i][0] - cameraX
						+ 104,
						movingPlatforms[i][1] - cameraY + 320, 0);
			}
		}
		// 50 tiles of 60 px run along y 906, covering x 0..2940.
		for (int i = 0; i < 50; i++) {
			if (isOnScreen(i * 60 - cameraX + 60,
					i * 60 - cameraX, 906 - cameraY
							+ 54, 906
							- cameraY)) {
				g.drawImage(backgroundImages[12], i * 60 - cameraX, 906
						- cameraY, 0);
			}
		}
		int[][] bricks = { { 0, 720 }, { 80, 720 }, { 160, 720 },
				{ 240, 720 }, { 320, 720 }, { 400, 720 } };
		for (int i = 0; i < bricks.length; i++) {
			if (isOnScreen(bricks[i][0] - cameraX + 80, bricks[i][0] - cameraX,
					bricks[i][1] - cameraY + 36, bricks[i][1]
					- cameraY)) {
				g.drawImage(backgroundImages[23], bricks[i][0] - cameraX, bricks[i][1]
						- cameraY, 0);
			}
		}
		if (isOnScreen(480 - cameraX + 60,
				480 - cameraX, 720 - cameraY
						+ 32, 720
						- cameraY)) {
			g.drawImage(backgroundImages[24], 480 - cameraX,
					720 - cameraY, 0);
		}
		if (isOnScreen(510 - cameraX + 81, 510 - cameraX,
				720 - cameraY + 29,
				720 - cameraY)) {
			g.drawImage(backgroundImages[25], 510 - cameraX,
					720 - cameraY, 0);
		}
		if (isOnScreen(510 - cameraX + 54,
				510 - cameraX, 630 - cameraY
						+ 97, 630
						- cameraY)) {
			g.drawImage(backgroundImages[28], 510 - cameraX,
					630 - cameraY, 0);
		}
		if (isOnScreen(1150 - cameraX + 50, 1150
				- cameraX, 835 - cameraY
				+ 97, 835
				- cameraY)) {
			g.drawImage(backgroundImages[27], 1150 - cameraX,
					835 - cameraY, 0);
		}
		if (isOnScreen(1520 - cameraX + 54,
				1520 - cameraX, 835 - cameraY
						+ 97, 835
						- cameraY)) {
			g.drawImage(backgroundImages[28], 1520 - cameraX,
					835 - cameraY, 0);
		}
		if (isOnScreen(1130 - cameraX + 71,
				1130 - cameraX, 815 - cameraY
						+ 31, 815
						- cameraY)) {
			g.drawImage(backgroundImages[22], 1130
					- cameraX,
					815 - cameraY, 0);
		}
		// The culling box here uses y 813 while the image is drawn at 813 too (815 - 2); the
		// following pieces share that 2 px upward shift.
		if (isOnScreen(
				1130 - cameraX + 71 + 80,
				1130 - cameraX + 71,
				813 - cameraY + 36,
				813 - cameraY)) {
			g.drawImage(backgroundImages[23],
					1130 - cameraX + 71,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1130 - cameraX + 71 + 80 + 60,
				1130 - cameraX + 71 + 80,
				815 - cameraY - 2 + 32,
				815 - cameraY - 2)) {
			g.drawImage(backgroundImages[24], 1130 - cameraX + 71 + 80,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1130 - cameraX + 71 + 80 + 30 + 81,
				1130 - cameraX + 71 + 80 + 30,
				815 - cameraY - 2 + 29,
				815 - cameraY - 2)) {
			g.drawImage(backgroundImages[25], 1130 - cameraX + 71 + 80 + 30,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1460 - cameraX + 71,
				1460 - cameraX, 815 - cameraY - 2
						+ 31, 815 - cameraY - 2)) {
			g.drawImage(backgroundImages[22], 1460 - cameraX,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1460 - cameraX + 71 + 60,
				1460 - cameraX + 71, 815 - cameraY - 2
						+ 32, 815 - cameraY - 2)) {
			g.drawImage(backgroundImages[24], 1460 - cameraX + 71,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(
				1460 - cameraX + 71 + 30 + 81,
				1460 - cameraX + 71 + 30,
				815 - cameraY - 2 + 29,
				815 - cameraY - 2)) {
			g.drawImage(
					backgroundImages[25],
					1460 - cameraX + 71 + 30,
					815 - cameraY - 2,
					0);
		}
		// Three pieces chained left to right: widths 80 and 60 set the next x, and the last piece
		// starts after them at 140.
		if (isOnScreen(0 - cameraX + 80, 0 - cameraX,
				620 - cameraY + 36, 620 - cameraY)) {
			g.drawImage(backgroundImages[23], 0 - cameraX,
					620 - cameraY, 0);
		}
		if (isOnScreen(0 - cameraX + 80 + 60, 0 - cameraX + 80,
				620 - cameraY + 32, 620 - cameraY)) {
			g.drawImage(backgroundImages[24], 0 - cameraX + 80,
					620 - cameraY, 0);
		}
		if (isOnScreen(0 - cameraX + 80 + 60 + 81, 0 - cameraX + 80 + 60,
				620 - cameraY + 29, 620 - cameraY)) {
			g.drawImage(backgroundImages[25], 0 - cameraX + 80 + 60,
					620 - cameraY, 0);
		}
		if (isOnScreen(320 - cameraX + 71, 320
				- cameraX, 620 - cameraY + 31, 620
						- cameraY)) {
			g.drawImage(backgroundImages[22], 320 - cameraX,
					620 - cameraY, 0);
		}
		if (isOnScreen(
				320 - cameraX + 71 + 80,
				320 - cameraX + 71,
				620 - cameraY + 36, 620 - cameraY)
		) {
			g.drawImage(
					backgroundImages[23],
					320 - cameraX + 71,
					620 - cameraY, 0);
		}
		if (isOnScreen(320 - cameraX + 71 + 80 + 60,
				320 - cameraX + 71 + 80, 620 - cameraY + 32,
				620 - cameraY)) {
			g.drawImage(backgroundImages[24], 320 - cameraX + 71 + 80,
					620 - cameraY, 0);
		}
		// The trailing piece is placed 30 px past the end of the 60 px piece rather than right
		// after it, so it overlaps the previous piece; the same 30 px step appears in the other
		// chains above.
		if (isOnScreen(320 - cameraX + 71 + 80 + 30 + 81,
				320 - cameraX + 71 + 80 + 30, 620 - cameraY + 29,
				620 - cameraY)) {
			g.drawImage(backgroundImages[25], 320
					- cameraX + 71 + 80 + 30, 620
					- cameraY, 0);
		}
	}
}
