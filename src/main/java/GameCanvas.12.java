import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {

    int stage = 0;
    int screenWidth = 240;
    int screenHeight = 320;
    Image[] backgroundImages = new Image[30];
    int animFrame2 = 0;
    int playerState = 0;
    int playerX = 0;
    int playerY = 0;
    Image backgroundImage2;
    int[][] enemies2;
    boolean fireHeld = false;
    int shakeTimer = 0;
    boolean hitFlag = false;
    int pendingState = 0;
    int ejectTimer = 0;
    int ejectState = 0;
    boolean paused = false;
    boolean dialogOpen = false;
    int scrollBackY = 0;
    int groundOffset = 0;
    int lives = 0;
    int cameraMode = 0;
    int cameraTarget = 0;
    int cameraTargetX = 0;
    int cameraTargetY = 0;
    int cameraDeltaX = 0;
    int cameraDeltaY = 0;
    boolean actionLocked = false;
    boolean inMenu = false;
    Image[] iconImages = new Image[9];
    boolean clipBlocked = false;
    boolean isBossLevel = false;
    int bossCameraX = 0;
    boolean dead = false;
    int shakeOffset = 2;
    boolean isPaused = false;
    int health = 100;
    int energy = 0;
    int[][] effectTable = new int[20][7];
    boolean gameOver = false;
    boolean spawnPending = false;
    int dataCount = 0;
    int backgroundState = 0;
    boolean energyRegen = false;
    boolean inputLocked = false;
    int eventFlag = 0;
    boolean frozen = false;
    Image[] pImages = new Image[3];
    Image[] arrowImages = new Image[2];
    Image[] actionImages = new Image[5];
    Image cdImage;
    boolean inBonusArea = false;
    boolean attacking = false;
    boolean busy = false;
    boolean exiting = false;
    int eventIndex = -200;
    int frameDelay = 20;
    int frameTick = 0;
    boolean actionPending = false;
    boolean dialogFlag = false;
    boolean fadeFlag = false;
    boolean confirmed = false;
    int jumpTick = 0;
    boolean dashFlag = false;
    int effectFrame = 0;
    Image[] effectImages = new Image[4];
    boolean menuOpen = false;
    int[] jumpOffsets = {
        0, 0, 0, -13, -43, -61, -76, -88, -72, -72, -79, -70, -70, 0, 0, 0, -32, -72, -72, -65, 0, 0, 0,
        -32, -62, -71, -60, 0, 0, 0, -32, -17, -8, 0, 0, 0
    };
    int[] fallOffsets = {
        0, 0, 0, -42, -44, -32, -11, 0, 0, 0
    };
    int bobOffset = 0;
    int[][] enemies3 = {
        {1242,367,1,0,0},
        {1908,367,1,0,0},
        {2638,81,1,0,0},
        {1882,1117,1,0,1},
        {2566,580,1,0,1}
    };
    boolean onGround = false;
    boolean grounded = false;
    boolean gotKey = false;
    boolean bounced = false;
    boolean drawnFlag = false;
    int actionTimer = 0;
    int dropX = 0;
    int anchorX = 0;
    int dropY = 0;
    int anchorY = 0;
    int[] playerOneSprites = {-1, -1};
    int[] nextAction = {-1, -1};
    int fallFrames = 0;
    boolean dropping = false;
    int dropFrames = 0;
    int markerFrames = 0;
    int dropTimer = 0;
    boolean dropSettled = false;
    int markerTimer = 0;
    boolean isRetrying = false;
    int[][] enemyPositions = {
        {2800, 480},
        {2180, 480},
        {1700, 480},
        {730, 480}
    };
    int cameraX = 0;
    int cameraY = 0;
    int activeLayer = 0;
    int levelIndex = 0;
    int coinCount = 0;
    int scoreTotal = 0;
    boolean blocked = false;
    int panelY2 = -100;
    int panelSpeed = 0;
    int cursorFrame = 0;
    int cursorIndex = 0;
    boolean hitReady = false;
    int characterForm = 3;
    // vertical camera limits are multiples of 480 * levelBand
    int levelBand = 1;
    int enemyLevel = 0;
    int bubbleTimer = 0;
    boolean hideItems = false;
    boolean waiting = false;

    public void paintWorld(Graphics g) {
        // with full energy, more than three active enemies on screen start the drop sequence
        if (energyRegen == false && energy == 30) {
            int c = 0;
            for (int a = 0; a < enemies2.length; a++) {
                if (isOnScreen(enemies2[a][1] - cameraX + enemies2[a][7] - 20, enemies2[a][1] - cameraX + enemies2[a][7] + 20, enemies2[a][2] - cameraY - 50, enemies2[a][2] - cameraY - 50) && enemies2[a][0] == 1) {
                    c++;
                }
            }
            if (c > 3) {
                dropping = true;
                dropTimer = 0;
                dropSettled = false;
                // The drop position is kept in world coordinates by adding the camera offset. It
                // then stays put while the camera moves, unlike anchorX and anchorY below, which
                // are screen coordinates.
                dropX = playerX - 9 + cameraX;
                dropY = playerY - 50 - 30 + cameraY;
                playerOneSprites[0] = 10;
                dropFrames = 0;
                fallFrames = 0;
                hitReady = false;
                // Forms 3 and 7 use the state-0 facing and forms 2 and 6 use state 1. Any other
                // form leaves playerState unchanged.
                if (characterForm == 3 || characterForm == 7) {
                    playerState = 0;
                }
                if (characterForm == 2 || characterForm == 6) {
                    playerState = 1;
                }
                animFrame2 = 0;
                energyRegen = true;
            }
        }
        // Each qualifying enemy takes the first free effect slot, where column 0 is 0. If all 20
        // slots are busy, that enemy gets no effect and the request is still cleared.
        if (spawnPending) {
            for (int a = 0; a < enemies2.length; a++) {
                if (isOnScreen(enemies2[a][1] - cameraX + enemies2[a][7] + 20, enemies2[a][1] - cameraX + enemies2[a][7] - 20, enemies2[a][2] - cameraY - 50, enemies2[a][2] - cameraY - 50) && enemies2[a][0] == 1) {
                    for (int b = 0; b < effectTable.length; b++) {
                        if (effectTable[b][0] == 0) {
                            effectTable[b][0] = 1;
                            // An enemy that is mid-jump or mid-fall is drawn with a vertical
                            // offset. The effect copies the same offset so it lines up with the
                            // sprite. Column 6 indexes jumpOffsets or fallOffsets and has to stay
                            // inside that table.
                            if (enemies2[a][3] == 2 && (enemies2[a][5] == 4 || enemies2[a][5] == 5)) {
                                effectTable[b][1] = enemies2[a][1] - cameraX + enemies2[a][7];
                                effectTable[b][2] = enemies2[a][2] - cameraY + bobOffset + jumpOffsets[enemies2[a][6]];
                            } else if (enemies2[a][3] == 3 && (enemies2[a][5] == 6 || enemies2[a][5] == 7)) {
                                effectTable[b][1] = enemies2[a][1] - cameraX + enemies2[a][7];
                                effectTable[b][2] = enemies2[a][2] - cameraY + bobOffset + fallOffsets[enemies2[a][6]];
                            } else {
                                effectTable[b][1] = enemies2[a][1] - cameraX + enemies2[a][7];
                                effectTable[b][2] = enemies2[a][2] - cameraY + bobOffset;
                            }
                            // The slot keeps the source enemy index in column 3. Columns 4 to 6
                            // start as 1, 0 and 0 for each new effect.
                            effectTable[b][3] = a;
                            effectTable[b][4] = 1;
                            effectTable[b][5] = 0;
                            effectTable[b][6] = 0;
                            break;
                        }
                    }
                }
            }
            spawnPending = false;
        }
        // A pause request becomes one shake. dead is set here and cleared only after the two shake
        // frames below.
        if (isPaused) {
            isPaused = false;
            dead = true;
        }
        // screen shake
        if (dead) {
            g.translate(0, shakeOffset);
        }
        clearScreen(g);
        if (!attacking) {
            updateMovement();
        }
        if (hitFlag) {
            shakeTimer++;
            if (shakeTimer > 10) {
                shakeTimer = 0;
                hitFlag = false;
            }
        }
        // fireHeld and pendingState are recomputed every frame. Only the first trigger in the
        // active layer that matches the current state and animation frame applies.
        fireHeld = false;
        if (!attacking) {
            for (int a = 0; a < stateTriggers[activeLayer].length; a++) {
                if (stateTriggers[activeLayer][a][0] == playerState && stateTriggers[activeLayer][a][1] == animFrame2) {
                    fireHeld = true;
                    pendingState = stateTriggers[activeLayer][a][2];
                    break;
                }
            }
        }
        checkEnemyHits();
        if (!confirmed && !fadeFlag && health != 0 && !actionPending && !dialogFlag && !exiting && !frozen && !busy) {
            updateScroll();
        }
        if (stage != 3) {
        }
        if (stage != 3) {
            updateHazardZone();
        }
        // Collisions run only when no dialog, menu, camera move, freeze or end state is active.
        // This way the player cannot be hurt while control is taken away.
        if (!confirmed && !fadeFlag && health != 0 && !actionPending && !dialogFlag && !exiting && !busy && !dialogOpen && !paused && cameraMode == 0 && !inMenu && !gameOver && !inputLocked && !frozen
                && stage != 3) {
            updateCollisions(g);
        }
        drawnFlag = false;
        paintState(g);
        if (stage != 3) {
            drawEnemies(g);
        }
        if (stage != 3) {
            drawItems(g);
        }
        // Checkpoints are drawn either before or after the player, depending on hideItems. This
        // flag decides which one appears on top.
        if (!hideItems) {
            drawCheckpoints(g);
        }
        if (backgroundState == 0) {
            drawObjects2(g);
        }
        if (stage == 0) {
            drawItems2(g);
        }
        drawExplosions(g);
        if (!inMenu && !waiting && backgroundState == 0) {
            drawPlayer(g);
            // The dash effect is centred on the player and plays effectImages 0 to 3 once, then
            // switches itself off.
            if (dashFlag) {
                g.drawImage(effectImages[effectFrame], playerX - (effectImages[effectFrame].getWidth() / 2), playerY - (effectImages[effectFrame].getHeight() / 2), 0);
                effectFrame++;
                if (effectFrame > 3) {
                    effectFrame = 0;
                    dashFlag = false;
                }
            }
        }

        if (hideItems) {
            drawCheckpoints(g);
        }
        drawProjectiles(g);
        if (backgroundState == 0) {
            drawHitEffects(g);
        }
        drawPuffs(g);
        updateAnimations(g);
        drawOverlays(g);

        if (stage == 0) {
            drawBlocks(g);
            // The camera scrolls down 10 per frame, up to the band's lower limit of 480 *
            // levelBand - screenHeight. With levelBand 1 that limit is 160. groundOffset moves by
            // the same amount so scenery that depends on it stays aligned. On the final step only
            // the remainder is added.
            if (paused) {
                if (cameraY >= 480 * levelBand - screenHeight) {
                    groundOffset -= cameraY - (480 * levelBand) + screenHeight;
                    cameraY = 480 * levelBand - screenHeight;
                } else {
                    cameraY += 10;
                    groundOffset += 10;
                }
            }
            // The camera scrolls back up 10 per frame to scrollBackY. On arrival it snaps there
            // and the stored values reset to 0.
            if (dialogOpen) {
                if (cameraY <= scrollBackY) {
                    cameraY = scrollBackY;
                    scrollBackY = 0;
                    groundOffset = 0;
                    dialogOpen = false;
                } else {
                    cameraY -= 10;
                    groundOffset -= 10;
                }
            }
        }
        if (stage == 1) {
            drawStageOneScenery(g);
        }
        if (stage == 2) {
            drawCoins(g);
        }
        if (isBossLevel) {
            paintStage(g);
        }
        drawHud(g);

        if (stage == 1 && !gameOver && !inputLocked && !frozen) {
        }

        if (stage == 0 && !gameOver && !inputLocked && !frozen && eventFlag == 0) {
            if (activeLayer == 0) {
                // Entering the trigger box while facing the matching way arms the action once.
                // actionLocked stops it from re-arming every frame while the player stays in the
                // box. Leaving the box releases the lock, and the action is dropped unless a retry
                // is under way.
                if (playerX > 2380 - cameraX && playerX < 2400 - cameraX && playerY > 279 - cameraY && (playerY - 20) < 299 - cameraY && (characterForm == 2 || characterForm == 6)) {
                    if (actionLocked == false) {
                        anchorX = playerX - 9;
                        anchorY = playerY - 50 - 30;
                        actionLocked = true;
                        markerTimer = 0;
                        nextAction[0] = 1;
                        markerFrames = 0;
                        actionTimer = 0;
                    }
                } else {
                    if (nextAction[0] == 1) {
                        actionLocked = false;
                        if (isRetrying == false) {
                            nextAction[0] = -1;
                        }
                    }
                }
                if (playerX > 2543 - cameraX && playerX < 2563 - cameraX && playerY > 149 - cameraY && (playerY - 20) < 169 - cameraY && (characterForm == 3 || characterForm == 7)) {
                    if (actionLocked == false) {
                        anchorX = playerX - 9;
                        anchorY = playerY - 50 - 30;
                        actionLocked = true;
                        markerTimer = 0;
                        nextAction[0] = 3;
                        markerFrames = 0;
                        actionTimer = 0;
                    }
                } else {
                    if (nextAction[0] == 3) {
                        actionLocked = false;
                        if (isRetrying == false) {
                            nextAction[0] = -1;
                        }
                    }
                }
            }
            // touching enemy 1 or 2 starts the drop sequence and turns the player to face away from it
            if (((playerX + 40) > (enemies2[1][1] - cameraX + enemies2[1][7])) && (playerX < ((enemies2[1][1] - cameraX + enemies2[1][7]) + 40)) && (playerY > enemies2[1][2] - cameraY - 20) && ((playerY - 20) < enemies2[1][2] - cameraY)
                    && stage == 0 && health != 0 && enemies2[1][0] == 1 && !fadeFlag && !busy && !inBonusArea && !dropping
                    && playerState != 5 && playerState != 4 && !onGround && !grounded && !bounced && !blocked && playerState != 8 && playerState != 9 && playerState != 24 && playerState != 25
                    && enemies2[1][11] != 0) {
                dropping = true;
                dropTimer = 0;
                dropSettled = false;
                dropX = playerX - 9 + cameraX;
                dropY = playerY - 50 - 30 + cameraY;
                playerOneSprites[0] = 5;
                fallFrames = 0;
                dropFrames = 0;
                attacking = false;
                hitReady = false;
                if (playerX > (enemies2[1][1] - cameraX + enemies2[1][7])) {
                    characterForm = 2;
                    playerState = 1;
                    animFrame2 = 0;
                } else {
                    characterForm = 3;
                    playerState = 0;
                    animFrame2 = 0;
                }
            } else if (playerX + 50 > (enemies2[2][1] - cameraX + enemies2[2][7]) && playerX < (enemies2[2][1] - cameraX + enemies2[2][7] + 50) && playerY > enemies2[2][2] - cameraY - 20 && (playerY - 20) < enemies2[2][2] - cameraY
                    && stage == 0 && health != 0 && enemies2[2][0] == 1 && !fadeFlag && !busy && !inBonusArea && !dropping
                    && playerState != 6 && !onGround && !grounded && !bounced && !blocked && playerState != 8 && playerState != 9 && playerState != 24 && playerState != 25
                    && enemies2[2][11] != 0) {
                dropping = true;
                dropTimer = 0;
                dropSettled = false;
                dropX = playerX - 9 + cameraX;
                dropY = playerY - 50 - 30 + cameraY;
                playerOneSprites[0] = 5;
                fallFrames = 0;
                dropFrames = 0;
                attacking = false;
                hitReady = false;
                if (playerX > (enemies2[2][1] - cameraX + enemies2[2][7])) {
                    characterForm = 2;
                    playerOneSprites[1] = 4;
                    playerState = 1;
                    animFrame2 = 0;
                } else {
                    characterForm = 3;
                    playerState = 0;
                    playerOneSprites[1] = 6;
                    animFrame2 = 0;
                }
            }
        }
        if (dropping || dropSettled) {
            drawPlayerOne(g);
        }
        if (actionLocked || isRetrying) {
            drawPlayerTwo(g);
        }
        // The shake lasts two frames: an offset of 2, then -1. After that the offset goes back to
        // 2 and dead is cleared, so the next shake starts the same way.
        if (dead) {
            g.translate(0, -shakeOffset);
            if (shakeOffset == 2) {
                shakeOffset = -1;
            } else {
                shakeOffset = 2;
                dead = false;
            }
        }

        // move the camera toward the selected target in steps of 10
        if (cameraMode == 1) {
            if (cameraX != enemies3[cameraTarget][0] - 50) {
                if (enemies3[cameraTarget][0] - cameraX - 50 < 0) {
                    cameraX -= 10;
                    cameraDeltaX -= 10;
                    if (enemies3[cameraTarget][0] - cameraX - 50 > 0) {
                        cameraDeltaX -= enemies3[cameraTarget][0] - cameraX - 50;
                        cameraX = enemies3[cameraTarget][0] - 50;
                    }
                } else if (enemies3[cameraTarget][0] - cameraX - 50 > 0) {
                    cameraX += 10;
                    cameraDeltaX += 10;
                    if (enemies3[cameraTarget][0] - cameraX - 50 < 0) {
                        cameraDeltaX += enemies3[cameraTarget][0] - cameraX - 50;
                        cameraX = enemies3[cameraTarget][0] - 50;
                    }
                }
            }
            if (cameraY != enemies3[cameraTarget][1] + 100 - screenHeight) {
                if ((enemies3[cameraTarget][1] - cameraY) + 100 < screenHeight) {
                    cameraY -= 10;
                    cameraDeltaY -= 10;
                    // The camera never rises above the top of the enemy's band, 480 * enemyLevel.
                    // Arrival therefore also counts when the camera is held at that limit.
                    if (cameraY < 480 * enemyLevel) {
                        cameraDeltaY += (480 * enemyLevel) - cameraY;
                        cameraY = 480 * enemyLevel;
                    }
                    if (cameraY != 480 * enemyLevel) {
                        if (enemies3[cameraTarget][1] - cameraY + 100 > screenHeight) {
                            cameraDeltaY -= enemies3[cameraTarget][1] - cameraY + 100 - screenHeight;
                            cameraY = enemies3[cameraTarget][1] + 100 - screenHeight;
                        }
                    }
                } else if (enemies3[cameraTarget][1] - cameraY + 100 > screenHeight) {
                    cameraY += 10;
                    cameraDeltaY += 10;
                    if (enemies3[cameraTarget][1] - cameraY + 100 < screenHeight) {
                        cameraDeltaY += enemies3[cameraTarget][1] - cameraY + 100 - screenHeight;
                        cameraY = enemies3[cameraTarget][1] + 100 - screenHeight;
                    }
                }
            }
            // On arrival the target's column 2 is cleared and the eject sequence starts. This runs
            // again on every frame while cameraMode stays 1.
            if (cameraX == enemies3[cameraTarget][0] - 50 && (cameraY == enemies3[cameraTarget][1] + 100 - screenHeight || cameraY == 480 * enemyLevel)) {
                enemies3[cameraTarget][2] = 0;
                ejectState = 1;
                ejectTimer = 0;
            }
        }
        // move the camera back to the stored position
        if (cameraMode == 2) {
            if (cameraX > cameraTargetX) {
                cameraX -= 10;
                cameraDeltaX -= 10;
                if (cameraX < cameraTargetX) {
                    cameraX = cameraTargetX;
                    cameraDeltaX = 0;
                }
            } else if (cameraX < cameraTargetX) {
                cameraX += 10;
                cameraDeltaX += 10;
                if (cameraX > cameraTargetX) {
                    cameraX = cameraTargetX;
                    cameraDeltaX = 0;
                }
            }
            if (cameraY > cameraTargetY) {
                cameraY -= 10;
                cameraDeltaY -= 10;
                if (cameraY < cameraTargetY) {
                    cameraY = cameraTargetY;
                    cameraDeltaY = 0;
                }
            } else if (cameraY < cameraTargetY) {
                cameraY += 10;
                cameraDeltaY += 10;
                if (cameraY > cameraTargetY) {
                    cameraY = cameraTargetY;
                    cameraDeltaY = 0;
                }
            }
            if (cameraX == cameraTargetX && cameraY == cameraTargetY) {
                cameraMode = 0;
            }
        }

        // walk the player into the boss area
        if (stage == 1 && activeLayer == 1 && cameraX > 0 && cameraX < 200 && clipBlocked == false && cameraY > 0 && cameraY == 480 - screenHeight && isBossLevel == false) {
            menuOpen = true;
            hitReady = false;
            if (cameraY == 480 - screenHeight && playerY == 290) {
                cameraX -= 10;
                if (cameraX < 88) {
                    cameraX = 88;
                }
                playerX += 10;
                if (playerX > 200) {
                    playerX = 200;
                    animFrame2 = 0;
                    playerState = 1;
                    isBossLevel = true;
                    menuOpen = false;
                    bossCameraX = 0;
                    lives = 330;
                } else if (playerState != 3) {
                    animFrame2 = 0;
                    playerState = 3;
                }
            }
        }
        // This is the mirrored walk-in. The camera pans right to at most 3904 while the player
        // walks left down to x 50.
        if (stage == 2 && activeLayer == 0 && cameraX > 3800 && cameraX < 3904 && clipBlocked == false && cameraY > 480 - screenHeight && cameraY == 960 - screenHeight && isBossLevel == false) {
            menuOpen = true;
            hitReady = false;
            if (cameraY == 960 - screenHeight && playerY == 290) {
                cameraX += 10;
                if (cameraX > 3904) {
                    cameraX = 3904;
                }
                playerX -= 8;
                if (playerX < 50) {
                    playerX = 50;
                    animFrame2 = 0;
                    playerState = 0;
                    isBossLevel = true;
                    menuOpen = false;
                    bossCameraX = 3848;
                } else if (playerState != 3) {
                    animFrame2 = 0;
                    playerState = 2;
                }
            }
        }
        if (stage == 0) {
            if (activeLayer == 0) {
                if (cameraX > 780 && cameraX < 1070 && clipBlocked == false && cameraY > 480 - screenHeight && cameraY == 960 - screenHeight && isBossLevel == false) {
                    menuOpen = true;
                    hitReady = false;
                    if (cameraY == 960 - screenHeight && playerY == 290) {
                        cameraX -= 10;
                        if (cameraX < 960) {
                            cameraX = 960;
                        }
                        playerX += 8;
                        if (playerX > 200) {
                            playerX = 200;
                            animFrame2 = 0;
                            playerState = 1;
                            isBossLevel = true;
                            menuOpen = false;
                            bossCameraX = 900;
                            lives = 1230;
                        } else if (playerState != 3) {
                            animFrame2 = 0;
                            playerState = 3;
                        }
                    }
                }
            } else {
                if (cameraX > 750 && cameraX < 820 && clipBlocked == false && cameraY > 0 && cameraY == 480 - screenHeight && isBossLevel == false) {
                    menuOpen = true;
                    hitReady = false;
                    if (cameraY == 480 - screenHeight && playerY == screenHeight - 30) {
                        cameraX -= 10;
                        if (cameraX < 780) {
                            cameraX = 780;
                        }
                        playerX += 8;
                        if (playerX > screenWidth - 30) {
                            playerX = screenWidth - 30;
                            animFrame2 = 0;
                            playerState = 1;
                            isBossLevel = true;
                            menuOpen = false;
                            bossCameraX = 750;
                            lives = 1000;
                        } else if (playerState != 3) {
                            animFrame2 = 0;
                            playerState = 3;
                        }
                    }
                }
            }
        }
        // At zero health the death state is chosen by facing, and only once. States 16, 17, 26 and
        // 27 are already death states and are left alone, so the animation is not restarted every
        // frame.
        if (health == 0) {
            if (!(playerState == 26 || playerState == 27 || playerState == 16 || playerState == 17)) {
                hitReady = false;
                if (characterForm == 3 || characterForm == 7) {
                    playerState = 16;
                }
                if (characterForm == 2 || characterForm == 6) {
                    playerState = 17;
                }
                animFrame2 = 0;
            }
        }

        if (frozen) {
            paintMenuPanel(g);
        }
    }

    public void paintMenuPanel(Graphics g) {
        // Every x position is measured from the left edge of pImages[0] centred on screen. All the
        // pieces move together with panelY2.
        g.drawImage(pImages[1], ((screenWidth - pImages[0].getWidth()) / 2) + 14, panelY2 + 20 - pImages[1].getHeight(), 0);
        g.drawImage(pImages[1], ((screenWidth - pImages[0].getWidth()) / 2) + 112, panelY2 + 20 - pImages[1].getHeight(), 0);
        g.drawImage(pImages[0], (screenWidth - pImages[0].getWidth()) / 2, panelY2, 0);
        // pImages[2] is a strip of 18-pixel rows. The 78x18 clip shows one row, and the -18 and
        // -36 offsets pick the second and third rows. The clip must be reset to the full screen
        // after each draw, or later drawing this frame would be cut to that window.
        g.setClip(((screenWidth - pImages[0].getWidth()) / 2) + 31, panelY2 + 31, 78, 18);
        g.drawImage(pImages[2], ((screenWidth - pImages[0].getWidth()) / 2) + 31, (panelY2 + 31) - 18, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setClip(((screenWidth - pImages[0].getWidth()) / 2) + 32, panelY2 + 64, 78, 18);
        g.drawImage(pImages[2], ((screenWidth - pImages[0].getWidth()) / 2) + 32, (panelY2 + 64) - 36, 0);
        g.setClip(0, 0, screenWidth, screenHeight);

        // Each cursorIndex step moves the arrow 44 pixels right. Index 0 sits 18 pixels inside the
        // panel.
        g.drawImage(arrowImages[cursorFrame / 2], ((screenWidth - pImages[0].getWidth()) / 2) + 18 + cursorIndex * 44, (panelY2 + 64) - 4, 0);

        // the panel drops in with increasing speed and stops at y = 55
        panelSpeed += 10;
        panelY2 += panelSpeed;
        if (panelY2 > 55) {
            panelY2 = 55;
        }
        // The cursor animates only once the panel has landed. cursorFrame runs 0 to 3, so
        // arrowImages[cursorFrame / 2] shows each of the two arrow frames for two ticks.
        if (panelY2 == 55) {
            cursorFrame++;
            if (cursorFrame / 2 > 1) {
                cursorFrame = 0;
            }
        }
    }
}
