import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
    int screenState = 95;
    int stage = 0;

    int screenWidth = 240;
    int screenHeight = 320;
    int animFrame2 = 0;
    int playerState = 0;
    int playerX = 0;
    int playerY = 0;
    int[][] enemies2;
    boolean inSafeZone = false;
    boolean paused = false;
    boolean dialogOpen = false;
    int lives = 0;

    int cameraMode = 0;

    boolean canTransform = false;

    int[][] particles = new int[20][5];

    Image[] iconImages = new Image[9];

    Image[] barImages = new Image[2];
    Image barFrame;
    Image barShadow;
    Image barFill;
    int[] barMax = {4, 10};

    boolean clipBlocked = false;
    boolean isBossLevel = false;
    int enemyCount = 0;
    Image hudFrame;
    Image topBar;
    Image sideIcon;
    Image healthLow;
    Image healthFull;
    Image energyFill;
    int health = 100;
    int energy = 0;
    boolean gameOver = false;
    Image[][] panelImages = new Image[2][1];

    Image counterIcon;
    Image counterFrame;
    Image counterFill;
    int counter = 1;
    int[][] levelLimits = {{2000, 2000}, {4000, 4000}, {4000, 4000}, {4000, 4000}};
    boolean energyRegen = false;
    boolean inputLocked = false;
    int difficulty = 0;
    boolean frozen = false;
    boolean inBonusArea = false;
    boolean bubbleShown = false;
    boolean busy = false;
    int bonusCount = 0;
    boolean exiting = false;

    int frameDelay = 20;
    boolean actionPending = false;
    boolean dialogFlag = false;
    boolean fadeFlag = false;
    boolean confirmed = false;
    boolean dashFlag = false;
    boolean menuOpen = false;
    int menuIndex = 0;
    boolean counterDone = false;
    boolean gotKey = false;
    boolean isBlocked = false;
    boolean atBoundary = false;
    boolean dropping = false;

    int cameraX = 0;
    int cameraY = 0;

    int bgOffset2 = 0;
    int bgOffset3 = 0;
    int bgOffset1 = 0;

    int activeLayer = 0;
    int lifeCount = 0;
    boolean hitReady = false;

    int characterForm = 3;
    int levelBand = 1;
    int enemyLevel = 0;
    int flash = 0;
    int score = 0;
    boolean scoreChanged = false;
    int blinkTimer = 0;
    boolean barFull = false;
    int counterOffset = 150;

    int[][] barSlots = new int[10][5];
    int iconTimer0 = 0;
    int iconTimer1 = 0;
    int iconFrame0 = 0;
    int iconFrame1 = 0;

    int[][] animations = new int[10][7];

    boolean counterVisible = false;
    int counterTimer = 0;
    boolean counterExpired = false;
    int bubbleTimer = 0;

    /**
     * Moves the view one step per call while a scroll flag or a held direction is set; vertical
     * bands are 480 pixels tall, so band n spans cameraY from n*480 up to 480*(n+1)-screenHeight.
     */
    public void updateScroll() {
        if (inSafeZone && !gameOver && !inputLocked && !frozen) {
            // The player first walks back to the 180 line; only once there does the camera move,
            // so the player stays at a fixed screen height while the world scrolls.
            if (playerY > 180) {
                playerY -= 20;
                if (playerY < 180) {
                    playerY = 180;
                }
            } else {
                cameraY -= 20;
                // Clamps the camera at the top of the current band; past that point the player
                // keeps moving on screen instead, down to 0.
                if (cameraY < enemyLevel * 480) {
                    cameraY = enemyLevel * 480;
                    playerY -= 20;
                    if (playerY < 0) {
                        playerY = 0;
                    }
                }
            }
        }

        if (isBlocked && !gameOver && !inputLocked && !frozen) {
            // Runs only while animFrame2 is positive or a transform is pending; canTransform also
            // skips the walk toward 180 and goes straight to camera scrolling.
            if (animFrame2 > 0 || canTransform) {
                if (playerY < 180 && !atBoundary && !canTransform) {
                    playerY += 10;
                    if (playerY > 180) {
                        playerY = 180;
                    }
                } else {
                    if (playerY > 100) {
                        cameraY += 10;
                        // Bottom camera limit: with levelBand 1 and height 320 this is 480-320 =
                        // 160, so the camera can never show past the band's last row.
                        if (cameraY > 480 * levelBand - screenHeight) {
                            cameraY = 480 * levelBand - screenHeight;
                            // Reaching the bottom with a pending transform moves enemyLevel down
                            // to this band and clears the flag, so the next upward scroll clamps
                            // at the new band top.
                            if (canTransform) {
                                enemyLevel = levelBand - 1;
                                canTransform = false;
                            } else {
                                playerY += 10;
                                if (playerY > screenHeight - 30) {
                                    playerY = screenHeight - 30;
                                }
                            }
                        }
                    } else if (canTransform) {
                        enemyLevel = levelBand - 1;
                        canTransform = false;
                    }
                }
            }
        }

        // hitReady is set while a direction is held and cleared in keyReleased; characterForm
        // picks the direction and speed of this step.
        if (hitReady) {
            switch (characterForm) {
                case 0:
                    if (playerY > 180) {
                        playerY -= 5;
                        if (playerY < 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY -= 5;
                        // Same top clamp as the free scroll: camera stops at enemyLevel*480 and
                        // the player moves up to 0 instead.
                        if (cameraY < enemyLevel * 480) {
                            cameraY = enemyLevel * 480;
                            playerY -= 5;
                            if (playerY < 0) {
                                playerY = 0;
                            }
                        }
                    }
                    break;
                case 1:
                    if (playerY < 180) {
                        playerY += 5;
                        if (playerY > 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY += 5;
                        // Same bottom clamp as above; the player may then move down to
                        // screenHeight-30, which keeps a 30-pixel sprite on screen.
                        if (cameraY > 480 * levelBand - screenHeight) {
                            cameraY = 480 * levelBand - screenHeight;
                            playerY += 5;
                            if (playerY > screenHeight - 30) {
                                playerY = screenHeight - 30;
                            }
                        }
                    }
                    break;
                case 2:
                    // Horizontal movement has a left camera bound of enemyCount and a right bound
                    // of lives - screenWidth; the backgrounds only shift while the camera can
                    // still move.
                    if (cameraX > enemyCount) {
                        // Three parallax layers move at 1, 2 and 3 pixels per step, so farther
                        // layers drift slower; each wraps within 0..240.
                        bgOffset1--;
                        if (bgOffset1 < 0) {
                            bgOffset1 = 240;
                        }
                        bgOffset2 -= 2;
                        if (bgOffset2 < 0) {
                            bgOffset2 = 240;
                        }
                        bgOffset3 -= 3;
                        if (bgOffset3 < 0) {
                            // The front layer wraps at 240 on stage 0 and at 520 on other stages,
                            // so its image width must match that period.
                            if (stage == 0) {
                                bgOffset3 = 240;
                            } else {
                                bgOffset3 = 520;
                            }
                        }
                    }
                    // Horizontal counterpart of the 180 line: the player walks to the screen
                    // centre (120 at width 240) before the camera starts to move.
                    if (playerX > screenWidth / 2) {
                        playerX -= 8;
                        if (playerX < screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX -= 8;
                        // At the left camera bound the player walks on screen, but never left of x
                        // = 15.
                        if (cameraX < enemyCount) {
                            cameraX = enemyCount;
                            playerX -= 8;
                            if (playerX < 15) {
                                playerX = 15;
                            }
                        }
                    }
                    break;
                case 3:
                    // Scrolls right only while the camera is short of lives - screenWidth; with
                    // lives 2000 and width 240 the camera stops at 1760.
                    if (cameraX < lives - screenWidth) {
                        bgOffset1++;
                        if (bgOffset1 >= 240) {
                            bgOffset1 = 0;
                        }
                        bgOffset2 += 2;
                        if (bgOffset2 >= 240) {
                            bgOffset2 = 0;
                        }
                        bgOffset3 += 3;
                        // zero is unused; limit picks the front-layer wrap period the same way as
                        // the left scroll.
                        int zero = 0;
                        int limit;
                        if (stage == 0) {
                            limit = 240;
                        } else {
                            limit = 520;
                        }
                        if (bgOffset3 >= limit) {
                            bgOffset3 = 0;
                        }
                    }
                    if (playerX < screenWidth / 2) {
                        playerX += 8;
                        if (playerX > screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX += 8;
                        // At the right camera bound the player keeps moving but stays at least 15
                        // pixels inside the right edge.
                        if (cameraX > lives - screenWidth) {
                            cameraX = lives - screenWidth;
                            playerX += 8;
                            if (playerX > screenWidth - 15) {
                                playerX = screenWidth - 15;
                            }
                        }
                    }
                    break;
                // Diagonal move: a vertical step of 5 up, then a horizontal step of 4 right with
                // the same parallax; the right edge margin here is 40 instead of 15.
                case 4:
                    if (playerY > 180) {
                        playerY -= 5;
                        if (playerY < 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY -= 5;
                        if (cameraY < enemyLevel * 480) {
                            cameraY = enemyLevel * 480;
                            playerY -= 5;
                            if (playerY < 0) {
                                playerY = 0;
                            }
                        }
                    }
                    if (cameraX < lives - screenWidth) {
                        bgOffset1++;
                        if (bgOffset1 >= 240) {
                            bgOffset1 = 0;
                        }
                        bgOffset2 += 2;
                        if (bgOffset2 >= 240) {
                            bgOffset2 = 0;
                        }
                        bgOffset3 += 3;
                        int zero = 0;
                        int limit;
                        if (stage == 0) {
                            limit = 240;
                        } else {
                            limit = 520;
                        }
                        if (bgOffset3 >= limit) {
                            bgOffset3 = 0;
                        }
                    }
                    if (playerX < screenWidth / 2) {
                        playerX += 4;
                        if (playerX > screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX += 4;
                        if (cameraX > lives - screenWidth) {
                            cameraX = lives - screenWidth;
                            playerX += 4;
                            if (playerX > screenWidth - 40) {
                                playerX = screenWidth - 40;
                            }
                        }
                    }
                    break;
                // Diagonal move down and left: a vertical step of 5, a horizontal step of 4, and a
                // left margin of 20.
                case 5:
                    if (playerY < 180) {
                        playerY += 5;
                        if (playerY > 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY += 5;
                        if (cameraY > 480 * levelBand - screenHeight) {
                            cameraY = 480 * levelBand - screenHeight;
                            playerY += 5;
                            if (playerY > screenHeight - 30) {
                                playerY = screenHeight - 30;
                            }
                        }
                    }
                    if (cameraX > enemyCount) {
                        bgOffset1--;
                        if (bgOffset1 < 0) {
                            bgOffset1 = 240;
                        }
                        bgOffset2 -= 2;
                        if (bgOffset2 < 0) {
                            bgOffset2 = 240;
                        }
                        bgOffset3 -= 3;
                        if (bgOffset3 < 0) {
                            if (stage == 0) {
                                bgOffset3 = 240;
                            } else {
                                bgOffset3 = 520;
                            }
                        }
                    }
                    if (playerX > screenWidth / 2) {
                        playerX -= 4;
                        if (playerX < screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX -= 4;
                        if (cameraX < enemyCount) {
                            cameraX = enemyCount;
                            playerX -= 4;
                            if (playerX < 20) {
                                playerX = 20;
                            }
                        }
                    }
                    break;
                // Fast left move: 12 pixels a step and parallax at double speed (2, 4, 6), so a
                // wrap can skip up to 5 pixels of its layer.
                case 6:
                    if (cameraX > enemyCount) {
                        bgOffset1 -= 2;
                        if (bgOffset1 < 0) {
                            bgOffset1 = 240;
                        }
                        bgOffset2 -= 4;
                        if (bgOffset2 < 0) {
                            bgOffset2 = 240;
                        }
                        bgOffset3 -= 6;
                        if (bgOffset3 < 0) {
                            if (stage == 0) {
                                bgOffset3 = 240;
                            } else {
                                bgOffset3 = 520;
                            }
                        }
                    }
                    if (playerX > screenWidth / 2) {
                        playerX -= 12;
                        if (playerX < screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX -= 12;
                        if (cameraX < enemyCount) {
                            cameraX = enemyCount;
                            playerX -= 12;
                            if (playerX < 20) {
                                playerX = 20;
                            }
                        }
                    }
                    break;
                // Fast right move: the mirror image of case 6, with the same 40-pixel right margin
                // as case 4.
                case 7:
                    if (cameraX < lives - screenWidth) {
                        bgOffset1 += 2;
                        if (bgOffset1 >= 240) {
                            bgOffset1 = 0;
                        }
                        bgOffset2 += 4;
                        if (bgOffset2 >= 240) {
                            bgOffset2 = 0;
                        }
                        bgOffset3 += 6;
                        int zero = 0;
                        int limit;
                        if (stage == 0) {
                            limit = 240;
                        } else {
                            limit = 520;
                        }
                        if (bgOffset3 >= limit) {
                            bgOffset3 = 0;
                        }
                    }
                    if (playerX < screenWidth / 2) {
                        playerX += 12;
                        if (playerX > screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX += 12;
                        if (cameraX > lives - screenWidth) {
                            cameraX = lives - screenWidth;
                            playerX += 12;
                            if (playerX > screenWidth - 40) {
                                playerX = screenWidth - 40;
                            }
                        }
                    }
                    break;
            }
        }
    }

    protected void keyReleased(int keyCode) {
        // A key release stops movement only in screen state 100 when no menu, dialog, transition
        // or lock is active; otherwise the release is ignored and hitReady stays as it was.
        if (screenState == 100 && !menuOpen && !dashFlag && !confirmed && !fadeFlag && health != 0 && !paused && !dialogOpen && !actionPending && !dialogFlag && !exiting && !busy && !inBonusArea && !dropping && cameraMode == 0 && !gameOver && !isBossLevel && !counterExpired && !inputLocked && !frozen) {
            switch (keyCode) {
                // Negative codes are the MIDP-style arrow keys; 50, 52, 54 and 56 are the digits
                // 2, 4, 6 and 8, so both keypad layouts stop the move.
                case -4:
                case -3:
                case -2:
                case -1:
                case 50:
                case 52:
                case 54:
                case 56:
                    hitReady = false;
                    // Returns moving states 3 and 2 to their idle states 1 and 0 and restarts the
                    // animation frame.
                    if (playerState == 3) {
                        playerState = 1;
                        animFrame2 = 0;
                    }

                    if (playerState == 2) {
                        playerState = 0;
                        animFrame2 = 0;
                    }
            }
        }
    }

    /**
     * Tests one shot against every active enemy (row[0] == 1) that has not already been hit
     * (row[9] != 10); enemies2 must be set before this is called.
     */
    public void checkShotHits(int shotX, int shotY) {
        for (int i = 0; i < this.enemies2.length; ++i) {
            // An enemy is tested if its 40x50 box around x = row[1]+row[7] is on screen; a type-1
            // enemy in state 6 is tested even off screen.
            if ((this.isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50) || this.enemies2[i][3] == 1 && this.enemies2[i][9] == 6) && this.enemies2[i][0] == 1 && this.enemies2[i][9] != 10) {
                switch (this.enemies2[i][3]) {
                    case 0:
                    case 1:
                        // Inner hit: the shot is within 15 pixels horizontally of the enemy's
                        // 40-pixel box. Row[11] records the last facing hit, so the same enemy
                        // type cannot be hit again from the side it already faces.
                        if (shotX + 15 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20 && shotX - 15 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20 && shotY > this.enemies2[i][2] - this.cameraY - 20 && shotY - 20 < this.enemies2[i][2] - this.cameraY && (this.enemies2[i][3] != 1 || this.enemies2[i][11] != 0) && (this.enemies2[i][3] != 0 || this.enemies2[i][11] != 1)) {
                            if (this.enemies2[i][3] == 1) {
                                // Row[8] picks between the two mirrored reaction animations; types
                                // 1 and 0 use 20/21 and 18/19.
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 20;
                                } else {
                                    this.enemies2[i][5] = 21;
                                }

                                this.enemies2[i][11] = 0;
                            } else {
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 18;
                                } else {
                                    this.enemies2[i][5] = 19;
                                }

                                this.enemies2[i][11] = 1;
                            }

                            this.enemies2[i][6] = 0;
                            // Setting row[9] to 10 marks the enemy as hit, which excludes it from
                            // every later shot until its state is reset.
                            this.enemies2[i][9] = 10;
                        } else if (shotX + 30 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20 && shotX - 30 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20 && shotY > this.enemies2[i][2] - this.cameraY - 20 && shotY - 20 < this.enemies2[i][2] - this.cameraY && (this.enemies2[i][3] != 1 || this.enemies2[i][11] != 0) && (this.enemies2[i][3] != 0 || this.enemies2[i][11] != 1)) {
                            if (this.enemies2[i][3] == 1) {
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 16;
                                } else {
                                    this.enemies2[i][5] = 17;
                                }

                                this.enemies2[i][11] = 0;
                            } else {
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 14;
                                } else {
                                    this.enemies2[i][5] = 15;
                                }

                                this.enemies2[i][11] = 1;
                            }

                            this.enemies2[i][6] = 0;
                            this.enemies2[i][9] = 10;
                        }
                }
            }
        }

    }

    /**
     * Each active pickup (row[0] == 1) cycles a 4-frame animation; touching the player makes it
     * rise (row[4] = 1), and it is removed and scored after 4 more frames.
     */
    public void updatePickups(Graphics graphics2) {
        for (int i = 0; i < this.particles.length; ++i) {
            if (this.isOnScreen(this.particles[i][1] - this.cameraX + 10, this.particles[i][1] - this.cameraX - 10, this.particles[i][2] - this.cameraY, this.particles[i][2] - this.cameraY - 20) && this.particles[i][0] == 1) {
                if (this.particles[i][4] == 0) {
                    ++this.particles[i][3];
                    if (this.particles[i][3] > 3) {
                        this.particles[i][3] = 0;
                    }

                    // Overlap between a 20x20 player box and the pickup, both in screen
                    // coordinates.
                    if (this.playerX - 10 < this.particles[i][1] - this.cameraX && this.playerX + 10 > this.particles[i][1] - this.cameraX && this.playerY - 20 < this.particles[i][2] - this.cameraY && this.playerY > this.particles[i][2] - this.cameraY - 20) {
                        this.particles[i][4] = 1;
                        this.particles[i][3] = 0;
                    }
                } else {
                    ++this.particles[i][3];
                    // Adds 10 to row[2] on each of those frames, 40 pixels in all, before the
                    // pickup goes away.
                    this.particles[i][2] += 10;
                    if (this.particles[i][3] > 3) {
                        this.particles[i][3] = 0;
                        this.particles[i][0] = 0;
                        // On difficulty 1 the reward grows with bonusCount: 30, 40 above 40, and
                        // 50 above 60. Other difficulties always give 20.
                        if (this.difficulty == 1) {
                            if (this.bonusCount > 60) {
                                this.score += 50;
                            } else if (this.bonusCount > 40) {
                                this.score += 40;
                            } else {
                                this.score += 30;
                            }
                        } else {
                            this.score += 20;
                        }

                        this.scoreChanged = true;
                        this.flash = 1;
                    }
                }
            }
        }

    }

    public void drawHud(Graphics graphics) {
        // Energy is capped at 30; reaching the cap marks the bar full, which starts the drain
        // timer.
        if (energy > 30) {
            energy = 30;
            barFull = true;
        }

        if (barFull) {
            if (energyRegen) {
                ++blinkTimer;
                // While full and regen is on, 10 energy is lost every 201 calls; barFull stays
                // set, so the drain repeats until energy reaches 0.
                if (blinkTimer > 200) {
                    blinkTimer = 0;
                    energy -= 10;
                    if (energy < 0) {
                        energy = 0;
                    }
                }
            }
        } else {
            blinkTimer = 0;
        }

        graphics.drawImage(this.topBar, 30, 12, 0);
        graphics.drawImage(this.sideIcon, 20, 30, 0);
        if (health < 0) {
            health = 0;
        }

        // Both branches give the same width: health 100 fills 55 pixels and health 40 gives 22.
        // The clip rectangle shows only that much of the bar image.
        int healthWidth;
        if (activeLayer == 0) {
            healthWidth = health * 55 / 100;
            if (healthWidth > 55) {
                healthWidth = 55;
            }
        } else {
            healthWidth = health * 55 / 100;
            if (healthWidth > 55) {
                healthWidth = 55;
            }
        }

        // Below 25 pixels (about health 45) the low-health image is drawn instead of the full one.
        if (healthWidth < 25) {
            graphics.setClip(33, 15, healthWidth, 6);
            graphics.drawImage(this.healthLow, 33, 15, 0);
            // Every partial bar resets the clip to the whole screen, so later drawing is not cut
            // off.
            graphics.setClip(0, 0, screenWidth, screenHeight);
        } else {
            graphics.setClip(33, 15, healthWidth, 6);
            graphics.drawImage(healthFull, 33, 15, 0);
            graphics.setClip(0, 0, screenWidth, screenHeight);
        }

        // Energy 30 maps to 48 pixels; energy 15 gives 24.
        int energyWidth = energy * 48 / 30;
        if (energyWidth > 48) {
            energyWidth = 48;
        }

        graphics.setClip(23, 33, energyWidth, 6);
        graphics.drawImage(this.energyFill, 23, 33, 0);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.drawImage(this.hudFrame, 2, 2, 0);
        // The && binds first, so difficulty 1 always draws the bar list, even on boss levels.
        if (!this.isBossLevel && !this.clipBlocked || difficulty == 1) {
            if (scoreChanged) {
                flash = 0;
                scoreChanged = false;
            }

            drawBars(graphics);
        }

        if (counterVisible) {
            // The counter bar scales counter to 45 pixels against the stage limit, e.g. 1000 of
            // 2000 gives 22. stage and activeLayer must index levelLimits (4x2).
            int counterWidth = counter * 45 / levelLimits[stage][activeLayer];
            if (counterWidth > 45) {
                counterWidth = 45;
            }

            graphics.drawImage(this.counterFrame, screenWidth - 30 - counterFrame.getWidth() + counterOffset, 13, 0);
            // The clip starts at 45 - width, so the bar empties toward the right. counterOffset
            // (150 by default) pushes the whole group to the right, off screen.
            graphics.setClip(screenWidth - 28 - counterFrame.getWidth() + counterOffset + (45 - counterWidth), 15, counterWidth, 6);
            graphics.drawImage(counterFill, screenWidth - 28 - counterFrame.getWidth() + counterOffset, 15, 0);
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawImage(counterIcon, screenWidth - 2 - counterIcon.getWidth() + counterOffset, 2, 0);
            // Runs once when the counter reaches zero: counterExpired blocks repeats and also
            // blocks input in keyReleased.
            if (counter <= 0 && !counterExpired) {
                if (!counterDone) {
                    counterDone = true;
                    menuIndex = 0;
                    bubbleShown = false;
                }

                counter = 0;
                counterExpired = true;
                counterTimer = 0;
                bubbleTimer = 0;
            }
        }

    }

    /**
     * Draws value right-aligned from x. The digit count sets the start position, and style picks
     * the digit spacing (8, 16 or 13). Any other style spaces the digits 0 apart.
     */
    public void drawNumber(Graphics graphics, int x, int y, int value, int style) {
        int counter = value;
        int isLifeCounting = 0;
        int xLoc = 0;
        if (style == 0) {
            xLoc = 8;
        }

        if (style == 2) {
            xLoc = 13;
        }

        if (style == 1) {
            xLoc = 16;
        }

        // The count is at least one, so 0 still takes one digit place; negative values get no
        // special handling.
        while (counter > 0) {
            counter /= 10;
            ++isLifeCounting;
        }

        if (isLifeCounting < 1) {
            isLifeCounting = 1;
        }

        // Draws the digits from lowest to highest, moving left each time. The loop stops with the
        // top digit left in value, and that digit is drawn below.
        for (int i = x + (isLifeCounting - 1) * xLoc; value / 10 > 0; value /= 10) {
            drawDigit(graphics, i, y, value % 10, style);
            i -= xLoc;
        }

        if (value < 10) {
            drawDigit(graphics, i, y, value, style);
        }

    }

    public void drawDigit(Graphics graphics, int x, int y, int digit, int style) {
    }

    /**
     * Each active slot draws an icon and a bar 40 pixels below the previous slot. A slot is
     * cleared after 21 draws, or at its sixth draw if its value is 0.
     */
    public void drawBars(Graphics graphics) {
        for (int i = 0; i < this.barSlots.length; ++i) {
            if (this.barSlots[i][0] == 1) {
                graphics.drawImage(this.barImages[this.barSlots[i][1]], screenWidth - 30, 40 + i * 40, 0);
                graphics.drawImage(this.barFrame, screenWidth - 54, 40 + i * 40 + 23, 0);
                graphics.drawImage(this.barShadow, screenWidth - 54 + 1, 40 + i * 40 + 23 + 1, 0);
                // The integer division happens first: 48/4 = 12 per unit for type 0 and 48/10 = 4
                // per unit for type 1. A full type-1 bar is therefore 40 pixels, not 48.
                int fillWidth = this.barSlots[i][2] * (48 / barMax[barSlots[i][1]]);
                if (fillWidth > 48) {
                    fillWidth = 48;
                }

                graphics.setClip(screenWidth - 54 + 1 + (48 - fillWidth), 40 + i * 40 + 23 + 1, fillWidth, 3);
                graphics.drawImage(this.barFill, screenWidth - 54 + 1, 40 + i * 40 + 23 + 1, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                if (this.barSlots[i][2] == 0 && this.barSlots[i][3] == 5) {
                    this.barSlots[i][3] = 0;
                    this.barSlots[i][0] = 0;
                } else {
                    ++this.barSlots[i][3];
                    if (this.barSlots[i][3] > 20) {
                        this.barSlots[i][3] = 0;
                        this.barSlots[i][0] = 0;
                    }
                }
            }
        }

    }

    /**
     * Takes the first free slot. If none is free before index frames-1, that slot is overwritten
     * with a new value and its timer reset. Returns the slot index plus one.
     */
    public int addBar(int type, int maxWidth, int frames) {
        int i = 0;
        int barIndex = 0;

        while (true) {
            if (i < this.barSlots.length) {
                if (this.barSlots[i][0] == 0) {
                    this.barSlots[i][0] = 1;
                    this.barSlots[i][1] = type;
                    this.barSlots[i][2] = maxWidth;
                    this.barSlots[i][3] = 0;
                    barIndex = i;
                    break;
                }

                // If frames is 0 or above 10, the slot at frames-1 is never reached. A full table
                // then gives up and returns 1 without storing anything.
                if (i != frames - 1) {
                    ++i;
                    continue;
                }

                this.barSlots[i][2] = maxWidth;
                this.barSlots[i][3] = 0;
                barIndex = i;
                break;
            }

            break;
        }

        return barIndex + 1;
    }

    /**
     * x selects the left (0) or right panel; both sit 22 pixels above the bottom edge. The frame
     * counter only advances while that panel's timer is 0.
     */
    public void drawIcon(Graphics graphics, int x) {
        int iconIndex = 0;
        int iconIndex2 = 0;
        int xLoc;
        int yLoc;
        if (x == 0) {
            xLoc = 2;
            yLoc = screenHeight - 22;
        } else {
            xLoc = screenWidth - 2 - 20;
            yLoc = screenHeight - 22;
        }

        int[] sequence;
        if (x == 0) {
            if (iconTimer0 == 0) {
                sequence = new int[]{2, 3, 4, 3};
                graphics.drawImage(this.panelImages[x][0], xLoc, yLoc, 0);
                ++iconFrame0;
                // The frame counter wraps within 0..3, matching the four entries of sequence.
                if (iconFrame0 > 3) {
                    iconFrame0 = 0;
                }
            } else {
                graphics.drawImage(this.panelImages[x][0], xLoc, yLoc, 0);
            }
        } else if (iconTimer1 == 0) {
            sequence = new int[]{2, 3, 4, 3};
            graphics.drawImage(this.panelImages[x][0], xLoc, yLoc, 0);
            ++iconFrame1;
            if (iconFrame1 > 3) {
                iconFrame1 = 0;
            }
        } else {
            graphics.drawImage(this.panelImages[x][0], xLoc, yLoc, 0);
        }

    }

    /**
     * Each active entry flips row[4] every call and advances row[5] every 5 calls. It is turned
     * off once row[5] passes 4, about 25 calls.
     */
    public void updateAnimations(Graphics graphics) {
        for (int i = 0; i < this.animations.length; ++i) {
            if (this.animations[i][0] == 1) {
                if (this.animations[i][3] == 1) {
                    this.animations[i][4] = 1 - this.animations[i][4];
                } else {
                    this.animations[i][4] = 1 - this.animations[i][4];
                }

                ++this.animations[i][6];
                if (this.animations[i][6] > 4) {
                    this.animations[i][6] = 0;
                    ++this.animations[i][5];
                }

                if (this.animations[i][5] > 4) {
                    this.animations[i][0] = 0;
                }
            }
        }

    }
}
