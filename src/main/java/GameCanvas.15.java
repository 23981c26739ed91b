import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas {
	int stage = 0; // 关卡
	/** 屏幕的长 */
	int screenWidth = 240;
	/** 屏幕的宽 */
	int screenHeight = 320;
	Image map;
	/** 帧偏移位置 */
	int xx2 = 0;
	int playerState = 0;
	/** 主角显示x位置 */
	int px = 0;
	/** 主角显示y位置 */
	int py = 0;
	Image mapAnim;
	int[][] enemies;
	Image[] bar = new Image[9];
	boolean dialogFinished = false;
	boolean dialogOpen = false;
	int playerHp = 100;
	boolean me1a = false;
	Image[][] bmbar2angle = new Image[2][1];
	Image[] jtu = new Image[2];
	Image playerImage;
	Image enemyImage;
	int[][] mapWidth = { { 2000, 2000 }, { 4000, 4000 }, { 4000, 4000 }, { 4000, 4000 } };
	/** 主角动作图片 */
	Image hrs;
	ExitScene exitScene = null;
	Image hr, shr, fistLeft, fistRight;
	boolean st = false;
	Image[] jz2 = new Image[2];
	boolean damageImmune = false;
	Image[] selectImages = new Image[2];
	Image dialogFrame;
	/** 是否能攻击敌人 */
	boolean pd3 = false;
	int attackType = -1;
	boolean touched = false;
	int ydl = 20;
	int[][] eposition = { { 2800, 480 }, { 2180, 480 }, { 1700, 480 }, { 730, 480 } };
	/** 镜头位置x */
	int x = 0;
	/** 镜头位置y */
	int y = 0;
	int bi2 = 0;
	boolean onGround = false;
	boolean pd2 = false;
	int chos = 3;
	int xx1 = 150;
	int xx3 = 240;
	int xx4 = 0;
	int xx5 = 40;
	int xx6 = 0;
	int xx7 = 0;
	int xx8 = 0;
	int xx9 = 0;
	int xx10 = 0;
	boolean xx11 = false;
	boolean xx12 = false;

	int xx13 = 180;
	int xx14 = 0;
	int[][] bl = new int[10][6];
	int[][] bl2 = new int[10][6];
	int m22 = 0;
	int mm1 = 0;
	int[][][] ic = { new int[0][], { { 140, 930, 1, 0, 0 } }, { { 140, 930, 1, 0, 1 } }, new int[0][] };
	boolean itemsHidden = false;
	Player player;
	boolean bsym = true;

	public void drawDialog(Graphics g) { // 对话框
		if (bi2 == 0) {
			g.drawImage(enemyImage, xx3 + xx10, 60 + xx9, 0);
			g.drawImage(playerImage, -xx3 - xx10, 160 - xx9, 0);
			g.drawImage(jtu[0], -xx3 - xx10, 160 - xx9, 0);
			g.drawImage(jtu[1], xx3 + xx10 + 240 - jtu[1].getWidth() - 4, 60 + xx9, 0);
		} else {
			g.drawImage(playerImage, -xx3 + xx10, 60 + xx9, 0);
			g.drawImage(enemyImage, xx3 - xx10, 160 - xx9, 0);
			g.drawImage(jtu[0], xx3 - xx10 + 240 - jtu[0].getWidth() - 4, 160 - xx9, 0);
			g.drawImage(jtu[1], -xx3 + xx10, 60 + xx9, 0);
		}
		// The text box slides in with growing steps: xx3 goes 240, 220, 180, 120, 40, then clamps
		// to 0. Text is drawn only after it reaches 0.
		if (xx3 != 0) { // 滑动框(text box)动画
			xx4 += 20;
			xx3 -= xx4;
			if (xx3 < 0) {
				xx3 = 0;

			}
		}
		if (xx3 == 0) {
			if (!xx11) {
				// A leading "0" or "1" picks the text position for the current speaker and is
				// stripped before drawing. Other strings are drawn whole at the last position.
				if (dialogTexts[stage][bi2][xx6].substring(0, 1).equals("0")) {
					if (bi2 == 0) {
						xx7 = 70;
						xx8 = 190;
					} else {
						xx7 = 30;
						xx8 = 190;
					}
				}
				if (dialogTexts[stage][bi2][xx6].substring(0, 1).equals("1")) {
					if (bi2 == 0) {
						xx7 = 30;
						xx8 = 90;
					} else {
						xx7 = 70;
						xx8 = 90;
					}
				}
				g.setColor(255, 255, 255);
				if (dialogTexts[stage][bi2][xx6].substring(0, 1).equals("1") || dialogTexts[stage][bi2][xx6].substring(0, 1).equals("0")) {
					g.drawString(dialogTexts[stage][bi2][xx6].substring(1, dialogTexts[stage][bi2][xx6].length()), xx7, xx8, 0);
				} else {
					g.drawString(dialogTexts[stage][bi2][xx6], xx7, xx8, 0);
				}

			} else {
				if (!xx12) {
					if (xx9 != 50) {
						xx9 += 20;
						if (xx9 > 50) {
							xx9 = 50;
						}
					} else {
						xx12 = true;
					}

				} else {
					// The frame shrinks from xx13=180 to 90, then to 2, over two steps.
					if (xx14 != 2) { // 框架动画
						xx14++;
						xx13 -= 90;
						if (xx14 > 2) {
							xx14 = 2;
						}
						if (xx13 < 2) {
							xx13 = 2;
						}
					}

					xx5 += 30;
					xx10 += 120;
					xx1 -= 50;
					if (xx5 > 60) {
						xx5 = 60;
					}
					if (xx10 > 240) {
						xx10 = 240;
					}
					// xx1 falls from 150 by 50 per frame, so closing takes three frames. Only then
					// is the dialog marked finished and closed.
					if (xx1 < 0) {
						xx1 = 0;
						dialogOpen = false;

						dialogFinished = true;
					}
				}
			}
		}
	}

	public void drawBullets(Graphics g) { // 敌人连续射击效果帧
		for (int i = 0; i < bl.length; i++) {
			// bl rows are {active, world x, world y, animation, frame, visible}. Only active and
			// visible rows are drawn and advanced.
			if (bl[i][0] == 1 && bl[i][5] == 1) {
				exitScene.drawFrame(g, hr, shr, bl[i][1] - x, bl[i][2] - y, bl[i][3], bl[i][4]);
				bl[i][4]++;
				// Past the last frame, animation 1 holds its final frame, animation 0 continues as
				// animation 3, and animations 2 and 3 deactivate the row.
				if (bl[i][4] > exitScene.frames[bl[i][3]].length - 1) {
					if (bl[i][3] == 1) {
						bl[i][4] = exitScene.frames[bl[i][3]].length - 1;
					} else {
						bl[i][4] = 0;
						if (bl[i][3] == 0) {
							bl[i][3] = 3;
						} else if (bl[i][3] == 3 || bl[i][3] == 2) {
							bl[i][0] = 0;
						}
					}

				}
				// Damage is checked only on frame 2 of animations 0 and 1, so each shot can hit at
				// most once per pass through that frame.
				if (bl[i][4] == 2 && bl[i][3] < 2) {
					if (bl[i][1] - x + 37 > px - 10 && bl[i][1] - x < px + 10) {
						if (bl[i][2] - y > py - 20 && bl[i][2] - y - 63 < py) {
							// States 26/27 (and 18/19 for fists) are the hit states. While the
							// player is in one, no further damage is taken. Facing (chos 2/6
							// versus 3/7) picks which of the pair is used.
							if (playerState != 27 && playerState != 26) {
								if (chos == 2 || chos == 6) {
									playerState = 27;
								}
								if (chos == 3 || chos == 7) {
									playerState = 26;
								}
								playerHp -= 6;
								// Resetting xx2, pd2 and pd3 cancels the player's current attack,
								// so a hit interrupts it.
								xx2 = 0;
								pd2 = false;
								pd3 = false;
							}
						}
					}
				}
			}
		}
	}

	public void drawFists(Graphics g) { // 敌人追踪拳效果帧
		for (int i = 0; i < bl2.length; i++) {
			if (bl2[i][0] == 1) {
				drawFist(g, bl2[i][1] - x, bl2[i][2] - y, bl2[i][3], bl2[i][4]);
				if (bl2[i][1] - x + 81 > px - 10 && bl2[i][1] - x < px + 10) { // 触碰到玩家
					if (bl2[i][2] - y + 13 > py - 20 && bl2[i][2] - y < py) {
						if (playerState != 19 && playerState != 18 && !me1a && !st && !damageImmune) {
							if (chos == 2 || chos == 6) {
								playerState = 19;
							}
							if (chos == 3 || chos == 7) {
								playerState = 18;
							}
							playerHp -= 8;
							xx2 = 0;
							pd2 = false;
							pd3 = false;

						}
						bl2[i][0] = 0;
					}
				}
				// Toggles num between 0 and 1 each frame, so drawFist alternates between the two
				// 13-pixel rows of the fist image.
				bl2[i][3] = 1 - bl2[i][3];
				if (bl2[i][4] == 0) {
					// The step grows by 5 every frame, so the fist accelerates: steps of 5, 10, 15
					// move it 5, 15, then 30 pixels in total.
					bl2[i][5] = bl2[i][5] + 5;
					bl2[i][1] = bl2[i][1] - bl2[i][5];
				} else {

					bl2[i][5] = bl2[i][5] + 5;
					bl2[i][1] = bl2[i][1] + bl2[i][5];
				}

				bl2[i][2] = bl2[i][2] + 10;
				// The fist falls 10 per frame and is removed once it drops below the player's
				// screen y, snapped to that height.
				if (bl2[i][2] - y > py) {
					bl2[i][2] = py + y;
					bl2[i][0] = 0;
				}
				// A fist fully off either screen edge (it is 81 wide) is discarded.
				if (bl2[i][1] - x > screenWidth || bl2[i][1] - x + 81 < 0) {
					bl2[i][0] = 0;
				}
			}
		}
	}

	public void drawSavePrompt(Graphics g) { // 存档质询框
		// Centres a 161x69 box: (240-161)/2=39 and (320-69)/2=125 on the default screen.
		g.drawImage(dialogFrame, (screenWidth - 161) / 2, (screenHeight - 69) / 2, 0);
		g.setColor(255, 255, 255);
		g.drawString("保存记录？", (screenWidth - 161) / 2 + 20 + 18, (screenHeight - 69) / 2 + 13, 0);
		g.drawString("是      否", (screenWidth - 161) / 2 + 15 + 33, (screenHeight - 69) / 2 + 25 + 13, 0);
		// m22 moves the selection marker 40 pixels per option, from "是" to "否".
		g.drawImage(selectImages[0], (screenWidth - 161) / 2 + 3 + m22 * 40 + 33, (screenHeight - 69) / 2 + 25 + 13, 0);
	}

	public void drawNoSaveRecord(Graphics g) { // 无保存记录提示
		g.setColor(59, 73, 110);
		g.fillRect((screenWidth - 161) / 2, (screenHeight - 69) / 2, 161, 69);
		g.setColor(228, 128, 0);
		g.drawRect((screenWidth - 161) / 2, (screenHeight - 69) / 2, 161, 69);
		g.setColor(255, 255, 255);
		g.drawString("无保存记录", (screenWidth - 161) / 2 + 32, (screenHeight - 69) / 2 + 25, 0);
	}

	public void drawSaveSuccess(Graphics g) { // 存档成功
		g.drawImage(dialogFrame, (screenWidth - dialogFrame.getWidth()) / 2, (screenHeight - dialogFrame.getHeight()) / 2, 0);
		g.setColor(255, 255, 255);
		g.drawString("保存成功", (screenWidth - 161) / 2 + 37, (screenHeight - 69) / 2 + 25, 0);
	}

	/**
	 * ld chooses the facing image, and num selects the 13-pixel row shown through the 81x13 clip.
	 */
	public void drawFist(Graphics g, int x, int y, int num, int ld) { // 敌人追踪拳
		if (ld == 0) {
			g.setClip(x, y, 81, 13);
			g.drawImage(fistLeft, x, y - num * 13, 0);
			g.setClip(0, 0, screenWidth, screenHeight);
		} else {
			g.setClip(x, y, 81, 13);
			g.drawImage(fistRight, x, y - num * 13, 0);
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	public void drawHeroFrame(Graphics g, int x, int y, int num) { // 人物动画帧，可组合，定位
		// Rows of img are {source x, source y, width, height} regions of the hrs sheet. Rows of
		// data are one pose per num (0 to 5), each a list of {img row, x offset, y offset} parts
		// drawn in order, so later parts overlap earlier ones.
		int[][] img = { { 0, 1, 17, 16 }, { 17, 0, 72, 19 }, { 89, 1, 17, 70 }, { 111, 1, 24, 70 }, { 17, 23, 72, 16 }, { 8, 41, 78, 18 }, { 13, 60, 75, 17 },
				{ 7, 79, 75, 20 }, { 68, 95, 78, 19 } };
		int[][][] data = { { { 2, 9, -69 }, { 1, -16, -76 }, { 7, -21, -75 }, { 0, 8, -84 } }, { { 2, 9, -68 }, { 4, -22, -74 }, { 6, -24, -75 }, { 0, 8, -83 } },
				{ { 2, 9, -67 }, { 5, -24, -73 }, { 0, 8, -82 }, { 8, -26, -74 } }, { { 2, 9, -68 }, { 1, -16, -75 }, { 7, -21, -74 }, { 0, 8, -83 } },
				{ { 2, 9, -68 }, { 4, -22, -74 }, { 6, -24, -75 }, { 0, 8, -83 } }, { { 2, 9, -69 }, { 5, -24, -75 }, { 0, 8, -84 }, { 8, -26, -76 } } };
		for (int i = 0; i < data[num].length; i++) {
			// Clipping to the part's box and then shifting the whole sheet by the region's source
			// corner shows only that region. For example, with x=100, y=200 and part {2, 9, -69},
			// the clip is (109, 131, 17, 70) and hrs is drawn at (20, 130).
			g.setClip(x + data[num][i][1], y + data[num][i][2], img[data[num][i][0]][2], img[data[num][i][0]][3]);
			g.drawImage(hrs, x + data[num][i][1] - img[data[num][i][0]][0], y + data[num][i][2] - img[data[num][i][0]][1], 0);
			// Restore the full-screen clip so later drawing isn't cut to this part.
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	public void checkAttackHits() { // 判定敌人是否被打到
		if (pd3 && attackType != -1) {
			for (int i = 0; i < enemies.length; i++) {
				// The first test checks a 40-pixel-wide window around the enemy's adjusted x.
				// Enemies with [3]==1 and [9]==6 are checked regardless of position.
				if (isInRange((enemies[i][1] - x) + enemies[i][7] + 20, (enemies[i][1] - x) + enemies[i][7] - 20, enemies[i][2] - y, enemies[i][2] - y - 50) || enemies[i][3] == 1 && enemies[i][9] == 6) {
					if (enemies[i][0] == 1) {
						// A hit sets [9] to 10 for most enemy types, and enemies already in state
						// 10 are skipped here. This keeps one attack from hitting repeatedly.
						if (enemies[i][9] != 10) {
							int pa5 = 0; // 攻击范围左边界偏移
							int pa6 = 0; // 攻击范围右边界偏移
							int pd8 = 0; // 是否有攻击判定
							switch (attackType) {
							case 0: {
								if (xx2 == 2) {
									if (chos == 2 || chos == 6) {
										pa5 = -85;
										pa6 = 5;
									}
									if (chos == 3 || chos == 7) {
										pa5 = -7;
										pa6 = 83;
									}
									pd8 = 1;

								}
								break;
							}
							case 1: {
								if (xx2 == 2) {
									if (chos == 2 || chos == 6) {
										pa5 = -70;
										pa6 = 34;
									}
									if (chos == 3 || chos == 7) {
										pa5 = -34;
										pa6 = 70;
									}
									pd8 = 1;

								}
								break;
							}
							case 2: {
								// Attack 2 reaches from the screen's left edge to px-53, or from
								// px+23 to the right edge, depending on facing.
								if (xx2 == 1 || xx2 == 3) {
									if (chos == 2 || chos == 6) {
										pa5 = -px;
										pa6 = -53;
									}
									if (chos == 3 || chos == 7) {
										pa5 = 23;
										pa6 = screenWidth - px;
									}
									pd8 = 1;

								}
								break;
							}
							case 3: {
								// Attack 3 is active for xx2 2 to 7, which maps onto rows 0 to 5
								// of jzs, so its reach widens as the animation goes on.
								if (xx2 > 1 && xx2 < 8) {
									int[][] jzs = { { -65, -23, 23, 65 }, { -87, -23, 23, 87 }, { -130, -23, 23, 130 }, { -164, -23, 23, 164 }, { -164, -23, 23, 164 },
											{ -164, -23, 23, 164 }, };
									if (chos == 2 || chos == 6) {
										pa5 = jzs[xx2 - 2][0];
										pa6 = jzs[xx2 - 2][1];
									}
									if (chos == 3 || chos == 7) {
										pa5 = jzs[xx2 - 2][2];
										pa6 = jzs[xx2 - 2][3];
									}
									pd8 = 1;

								}
								break;
							}
							default: {
								break;
							}
							}
							if (pd8 != 0) {
								if (px + pa6 > enemies[i][1] - x + enemies[i][7] - 20) {
									if (px + pa5 < enemies[i][1] - x + enemies[i][7] + 20) {
										if (py > enemies[i][2] - y - 20) {
											if (py - 20 < enemies[i][2] - y) {
												// Enemies with [3]==1 and [11]==0, or with [3]==0
												// and [11]==1, are not hit.
												if (enemies[i][3] != 1 || enemies[i][11] != 0) {
													if (enemies[i][3] != 0 || enemies[i][11] != 1) {
														if (attackType == 0) {
															if (enemies[i][3] == 2 || enemies[i][3] == 3 || enemies[i][3] == 4 || enemies[i][3] == 5) {
																// Damage per attack type is 0:50, 1:200, 3:35 and
																// 2:50. [11] is clamped so it never goes below 0.
																enemies[i][11] -= 50;
																if (enemies[i][11] < 0) {
																	enemies[i][11] = 0;
																}
																enemies[i][6] = 0;
																enemies[i][9] = 5;

																if (enemies[i][3] == 2) {
																	if (enemies[i][4] == 1) {
																		enemies[i][5] = 14;
																	} else {
																		enemies[i][5] = 15;
																	}
																} else {
																	if (enemies[i][4] == 1) {
																		enemies[i][5] = 13;
																	} else {
																		enemies[i][5] = 12;
																	}
																}

															} else if (enemies[i][3] == 1) {
																if (enemies[i][8] == 0) {
																	enemies[i][5] = 18;
																} else {
																	enemies[i][5] = 19;
																}
																enemies[i][11] -= 50;
																if (enemies[i][11] < 0) {
																	enemies[i][11] = 0;
																}
															} else {
																if (enemies[i][8] == 0) {
																	enemies[i][5] = 16;
																} else {
																	enemies[i][5] = 17;
																}
																// For other enemy types, [11] acts as a flag and is
																// set to 1 rather than reduced.
																enemies[i][11] = 1;
															}
															enemies[i][6] = 0;
															enemies[i][9] = 10;
														}
														if (attackType == 1) {
															if (enemies[i][3] == 2 || enemies[i][3] == 3 || enemies[i][3] == 4 || enemies[i][3] == 5) {
																enemies[i][11] -= 200;
																if (enemies[i][11] < 0) {
																	enemies[i][11] = 0;
																}
																enemies[i][6] = 0;
																enemies[i][9] = 5;
																if (enemies[i][3] == 2) {
																	if (enemies[i][4] == 1) {
																		enemies[i][5] = 14;
																	} else {
																		enemies[i][5] = 15;
																	}
																} else {
																	if (enemies[i][4] == 1) {
																		enemies[i][5] = 13;
																	} else {
																		enemies[i][5] = 12;
																	}
																}

															} else if (enemies[i][3] == 1) {
																if (enemies[i][8] == 0) {
																	enemies[i][5] = 8;
																} else {
																	enemies[i][5] = 9;
																}
																enemies[i][11] -= 200;
																if (enemies[i][11] < 0) {
																	enemies[i][11] = 0;
																}
															} else {
																if (enemies[i][8] == 0) {
																	enemies[i][5] = 6;
																} else {
																	enemies[i][5] = 7;
																}
																enemies[i][11] = 1;
															}
															enemies[i][6] = 0;
															enemies[i][9] = 10;
														}
														if (attackType == 3) {

															if (enemies[i][3] == 2 || enemies[i][3] == 3 || enemies[i][3] == 4 || enemies[i][3] == 5) {
																enemies[i][11] -= 35;
																if (enemies[i][11] < 0) {
																	enemies[i][11] = 0;
																}
																enemies[i][6] = 0;
																enemies[i][9] = 5;
																if (enemies[i][3] == 2) {
																	if (enemies[i][4] == 1) {
																		enemies[i][5] = 14;
																	} else {
																		enemies[i][5] = 15;
																	}
																} else {
																	if (enemies[i][4] == 1) {
																		enemies[i][5] = 13;
																	} else {
																		enemies[i][5] = 12;
																	}
																}

															} else if (enemies[i][3] == 1) {
																enemies[i][11] -= 35;
																if (enemies[i][11] < 0) {
																	enemies[i][11] = 0;
																	if (enemies[i][8] == 0) {
																		enemies[i][5] = 16;
																	} else {
																		enemies[i][5] = 17;
																	}
																	enemies[i][9] = 10;
																}
															} else {
																if (enemies[i][8] == 0) {
																	enemies[i][5] = 14;
																} else {
																	enemies[i][5] = 15;
																}
																enemies[i][11] = 1;
																enemies[i][9] = 10;
															}
															enemies[i][6] = 0;
														}
														if (attackType == 2) {
															if (enemies[i][3] == 2 || enemies[i][3] == 3 || enemies[i][3] == 4 || enemies[i][3] == 5) {
																enemies[i][11] -= 50;
																if (enemies[i][11] < 0) {
																	enemies[i][11] = 0;
																}
																enemies[i][6] = 0;
																enemies[i][9] = 5;
															} else {
																if (enemies[i][3] == 1) {
																	if (enemies[i][8] == 0) {
																		enemies[i][5] = 12;
																	} else {
																		enemies[i][5] = 13;
																	}
																	enemies[i][11] -= 50;
																	if (enemies[i][11] < 0) {
																		if (enemies[i][8] == 0) {
																			enemies[i][5] = 14;
																		} else {
																			enemies[i][5] = 15;
																		}
																		enemies[i][11] = 0;
																	}
																} else {
																	if (enemies[i][8] == 0) {
																		enemies[i][5] = 12;
																	} else {
																		enemies[i][5] = 13;
																	}
																	enemies[i][11] = 1;
																}
																enemies[i][6] = 0;
																enemies[i][9] = 10;
															}
														}

													}
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		}
	}

	public void drawTriggers(Graphics g) { // 绘制触发点并检测角色触碰
		for (int i = 0; i < ic[stage].length; i++) {
			// ic entries are {world x, world y, trigger flag, animation frame, bi2}. An entry is
			// active only while bi2 matches.
			if (bi2 == ic[stage][i][4]) {
				if (!itemsHidden) {
					// The frame counts 0 to 3, and %2 alternates between the two jz2 images.
					g.drawImage(jz2[ic[stage][i][3] % 2], ic[stage][i][0] - x + 33, ic[stage][i][1] - y - 20, 0);
				}

				// Only entries with flag 1 react to the player touching them. Touching stops
				// movement and resets the stance to match facing.
				if (ic[stage][i][2] == 1) {
					if (ic[stage][i][0] - x + 15 + 47 > px) {
						if (ic[stage][i][0] - x + 15 < px) {
							if (ic[stage][i][1] - y - 20 + 35 > py) {
								if (ic[stage][i][1] - y - 20 + 5 < py) {
									touched = true;
									if (chos == 3 || chos == 7) {
										playerState = 0;
									}
									if (chos == 2 || chos == 6) {
										playerState = 1;
									}
									xx2 = 0;
									onGround = false;
									pd2 = false;
								}
							}
						}
					}

				}
				ic[stage][i][3]++;
				if (ic[stage][i][3] > 3) {
					ic[stage][i][3] = 0;
				}
			}

		}

	}

	public void loadMusic(String url) { // load BGM
		try {
			// The resource name gets ".mid" appended. On failure the trace is printed and player
			// is not replaced.
			player = Manager.createPlayer(getClass().getResourceAsStream(url + ".mid"), "audio/midi");
			player.realize();
			player.prefetch();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void playMusic(int type) { // play BGM
		if (bsym) {
			try {
				if (type == 0) {
					// Type 0 loops the music indefinitely (-1 in MMAPI). Other types play once.
					// Errors from start are ignored, and bsym turns playback off.
					player.setLoopCount(-1);
				}
				player.start();
			} catch (Exception e) {

			}
		}
	}
}
