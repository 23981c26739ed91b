import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
  int stage = 0;

  int screenWidth = 240;

  int screenHeight = 320;

  EnemyScene flyerSprite = null;

  AltSpriteSet altSprites = null;

  ActorScene sceneR = null;

  SpriteSet bossSprite = null;

  SpriteRenderer gunnerSprite = null;

  Image altBodyImage;

  Image altHeadImage;

  Image bodyImage;

  Image bossShadow;

  int animFrame2 = 0;

  int playerState = 0;

  int playerX = 0;

  int playerY = 0;

  int[][] enemies2;

  Image[][] doorImages = new Image[6][2];

  int[][] floorLayout;

  boolean fireHeld = false;

  boolean hitFlag = false;

  int pendingState = 0;

  boolean idleFlag = false;

  Random random = new Random();

  int ejectTimer = 0;

  int ejectState = 0;

  int[][] maxKills = { {0, 0, 10, 0}, {0, 0}, {0, 0}, {0, 0}};

  int lives = 0;

  int cameraMode = 0;

  int[][] particles = new int[20][5];

  int missCount = 0;

  Image[] iconImages = new Image[9];

  DoorScene sceneQ = null;

  boolean clipBlocked = false;

  int chanceA = 0;

  int chanceB = 0;

  int moveChoice = 0;

  boolean isPaused = false;

  Image effectImage;

  Image[] flashImages = new Image[2];

  int health = 100;

  int hits = 0;

  boolean gameOver = false;

  int counter = 1;

  SpriteSheet playerSprite = null;

  ShopScene hopperSprite = null;

  SpriteRenderer2 crawlerSprite = null;

  int[] damageTable = {0, 3, 4, 4, 5, 5, 6, 6};

  boolean inputLocked = false;

  int difficulty = 0;

  boolean frozen = false;

  boolean inBonusArea = false;

  boolean attacking = false;

  boolean busy = false;

  int bonusCount = 0;

  boolean exiting = false;

  int frameDelay = 20;

  Image[] effectFrames = new Image[13];

  boolean actionPending = false;

  boolean dialogFlag = false;

  boolean fadeFlag = false;

  boolean confirmed = false;

  boolean dashFlag = false;

  int bobOffset = 0;

  boolean isBlocked = false;

  boolean dropping = false;

  int cameraX = 0;

  int cameraY = 0;

  int activeLayer = 0;

  boolean hitReady = false;

  int characterForm = 3;

  int score = 0;

  boolean barFull = false;

  int[][] bullets = new int[10][6];

  int[][] bullets2 = new int[10][6];

  // Draws every active enemy and advances its animation and behaviour.
  public void moveEnemyFrames2(Graphics graphics) {
    // Runs once per frame over every slot; an enemy is handled only if its slot is live (column 0
    // is 1) and its kind (column 3) is non-zero. Screen position is always column 1 minus cameraX
    // plus the offset in column 7, and column 2 minus cameraY.
    for (int i = 0; i < this.enemies2.length; i++) {
      // Off-screen enemies are still processed while a kind-1 enemy is dropping in (state 6),
      // while clipBlocked holds for kinds above 1, or when difficulty is 1, so they keep moving
      // when they can't be seen.
      if ((isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50) || (this.enemies2[i][3] == 1 && this.enemies2[i][9] == 6) || (this.clipBlocked && this.enemies2[i][3] > 1) || this.difficulty == 1) && this.enemies2[i][0] == 1 && this.enemies2[i][3] != 0) {
        switch (this.enemies2[i][3]) {
          case 1: {
            int animIndex = 0;
            int baseFrame = 0;
            // The visibility test is repeated because the outer condition can pass for off-screen
            // enemies; those skip drawing but still animate and act below.
            if (isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50)) {
              if (this.stage == 0) {
                if (this.activeLayer == 0) {
                  this.gunnerSprite.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
                } else {
                  this.sceneR.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
                }
              }
              if (this.stage == 1 || this.stage == 2) {
                if (this.enemies2[i][17] == 3) {
                  int effectOffsetX;
                  // An even animation index puts the effect at -26 and an odd one at -9, so it
                  // sits on the side the sprite faces.
                  if (this.enemies2[i][5] % 2 == 0) {
                    effectOffsetX = -26;
                  } else {
                    effectOffsetX = -9;
                  }
                  // The flight effect cycles through six frames, taken from the frame counter
                  // modulo 6.
                  drawFlightEffect(graphics, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + effectOffsetX, this.enemies2[i][2] - this.cameraY + this.bobOffset - 20, this.enemies2[i][6] % 6);
                }
                if (this.activeLayer == 0) {
                  this.playerSprite.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6], 1);
                } else if (this.enemies2[i][17] == 2) {
                  animIndex = this.enemies2[i][5];
                  switch (this.enemies2[i][5]) {
                    case 0:
                      animIndex = 22;
                      break;
                    case 1:
                      animIndex = 23;
                      break;
                    case 2:
                      animIndex = 24;
                      break;
                    case 3:
                      animIndex = 25;
                      break;
                    case 4:
                      animIndex = 26;
                      break;
                    case 5:
                      animIndex = 27;
                      break;
                    case 6:
                      animIndex = 28;
                      break;
                    case 7:
                      animIndex = 29;
                      break;
                    case 12:
                      animIndex = 30;
                      break;
                    case 13:
                      animIndex = 31;
                      break;
                    default:
                      break;
                  }
                  this.sceneR.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, animIndex, this.enemies2[i][6]);
                } else {
                  this.sceneR.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
                }
              }
            }
            // Frames 1 to 4 of animations 20, 10, 12 and 14 draw effectFrames[5..8] 60 pixels
            // above the enemy; only animation 20 is not shifted 30 pixels to the left.
            if (this.enemies2[i][6] > 0 && this.enemies2[i][6] < 5 && (this.enemies2[i][5] == 20 || this.enemies2[i][5] == 10 || this.enemies2[i][5] == 12 || this.enemies2[i][5] == 14)) {
              if (this.enemies2[i][5] == 20) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 4], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              } else {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 4], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 30, this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              }
            }
            // The mirror case: animations 21, 15, 11 and 13 use effectFrames[9..12], and all but
            // 21 are shifted 30 pixels to the right.
            if (this.enemies2[i][6] > 0 && this.enemies2[i][6] < 5 && (this.enemies2[i][5] == 21 || this.enemies2[i][5] == 15 || this.enemies2[i][5] == 11 || this.enemies2[i][5] == 13)) {
              if (this.enemies2[i][5] == 21) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 8], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              } else {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 8], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 30, this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              }
            }
            // Frames 2 to 6 of animations 8 and 9 index effectFrames[0..4] and the five-row offset
            // tables with frame minus 2, so the frame range and the table length must match.
            if (this.enemies2[i][6] > 1 && this.enemies2[i][6] < 7 && (this.enemies2[i][5] == 9 || this.enemies2[i][5] == 8)) {
              int[][] rightOffsets = {{0, -104}, {-5, -105}, {-8, -106}, {-18, -14}, {-18, -14}};
              int[][] leftOffsets = {{-14, -104}, {-15, -105}, {-33, -106}, {-69, -14}, {-59, -14}};
              if (this.enemies2[i][5] == 9) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] - 2], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + leftOffsets[this.enemies2[i][6] - 2][0], this.enemies2[i][2] - this.cameraY + this.bobOffset + leftOffsets[this.enemies2[i][6] - 2][1], 0);
              }
              if (this.enemies2[i][5] == 8) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] - 2], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + rightOffsets[this.enemies2[i][6] - 2][0], this.enemies2[i][2] - this.cameraY + this.bobOffset + rightOffsets[this.enemies2[i][6] - 2][1], 0);
              }
            }
            // Variant 1 shows a marker over the enemy. Column 18 is 0/1 while it blinks between
            // two cells, goes to 2 once the enemy's state is above 2, and is 2-3 while a flash
            // image shows; it rises to 4 or falls back to 0 depending on the state.
            if (this.enemies2[i][17] == 1) {
              int frameShift = 0;
              int iconOffsetX;
              if (this.enemies2[i][4] == 1) {
                // The marker is moved 9 pixels left when the enemy faces right and 12 when it
                // faces left.
                iconOffsetX = 9;
              } else {
                iconOffsetX = 12;
              }
              if (this.enemies2[i][18] < 2) {
                if (isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50)) {
                  // two-frame strip: clip to a single 23x18 cell
                  graphics.setClip(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - iconOffsetX, this.enemies2[i][18] + this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 23, 18);
                  // The strip is drawn shifted left by cell*23 so that only the chosen cell shows
                  // through the clip.
                  graphics.drawImage(this.effectImage, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - iconOffsetX - this.enemies2[i][18] * 23, this.enemies2[i][18] + this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
                  // The clip is reset to the full screen so that later drawing is not cut.
                  graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                }
                // Toggles between cells 0 and 1 on every frame, visible or not.
                this.enemies2[i][18] = 1 - this.enemies2[i][18];
                if (this.enemies2[i][9] > 2) {
                  this.enemies2[i][18] = 2;
                }
              } else {
                if (this.enemies2[i][18] < 4 && isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50)) {
                  // Values 2 and 3 choose flashImages[0] and [1]; 4 shows nothing.
                  graphics.drawImage(this.flashImages[this.enemies2[i][18] - 2], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - iconOffsetX, this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
                }
                if (this.enemies2[i][9] < 3) {
                  this.enemies2[i][18]--;
                  if (this.enemies2[i][18] < 2) {
                    this.enemies2[i][18] = 0;
                  }
                } else {
                  this.enemies2[i][18]++;
                  if (this.enemies2[i][18] > 3) {
                    this.enemies2[i][18] = 4;
                  }
                }
              }
            }
            // All behaviour and frame advance stop while any overlay, pause, death, transition or
            // camera mode is active; drawing above still happens.
            if (!this.confirmed && !this.fadeFlag && this.health != 0 && !this.actionPending && !this.dialogFlag && !this.exiting && !this.busy && !this.inBonusArea && !this.dropping && this.cameraMode == 0 && !this.gameOver && !this.inputLocked && !this.frozen) {
              this.enemies2[i][6]++;
              // A dropping enemy loops frames 3 to 5 until it lands.
              if (this.enemies2[i][9] == 6 && this.enemies2[i][6] > 5) {
                this.enemies2[i][6] = 3;
              }
              int lastFrame = 0;
              if (this.stage == 0) {
                if (this.activeLayer == 0) {
                  // Each sprite set names its frame table differently; the last valid frame must
                  // come from the same set that drew the enemy, or the frame index can go past its
                  // sequence.
                  lastFrame = this.gunnerSprite.frames[this.enemies2[i][5]].length - 1;
                } else {
                  lastFrame = this.sceneR.frameSequences[this.enemies2[i][5]].length - 1;
                }
              }
              if (this.stage == 1 || this.stage == 2) {
                if (this.activeLayer == 0) {
                  lastFrame = this.playerSprite.frameSequences[this.enemies2[i][5]].length - 1;
                } else if (this.enemies2[i][17] == 2) {
                  lastFrame = this.sceneR.frameSequences[animIndex].length - 1;
                } else {
                  lastFrame = this.sceneR.frameSequences[this.enemies2[i][5]].length - 1;
                }
              }
              // When an animation wraps, one-shot animations hand control back: hit or attack
              // animations (4, 5, 10-13, 18, 19) go to state 0 with the timer cleared, 32/33 go to
              // state 1, 34/35 go to state 0, and 30/31 end variant mode.
              if (this.enemies2[i][6] > lastFrame) {
                this.enemies2[i][6] = 0;
                if (this.enemies2[i][5] == 4 || this.enemies2[i][5] == 5 || this.enemies2[i][5] == 10 || this.enemies2[i][5] == 11 || this.enemies2[i][5] == 12 || this.enemies2[i][5] == 13 || this.enemies2[i][5] == 18 || this.enemies2[i][5] == 19) {
                  this.enemies2[i][9] = 0;
                  this.enemies2[i][10] = 0;
                }
                if (this.enemies2[i][5] == 32 || this.enemies2[i][5] == 33) {
                  this.enemies2[i][9] = 1;
                }
                if (this.enemies2[i][5] == 34 || this.enemies2[i][5] == 35) {
                  this.enemies2[i][9] = 0;
                }
                if (this.enemies2[i][5] == 30 || this.enemies2[i][5] == 31) {
                  this.enemies2[i][17] = 0;
                }
                // A wrap with zero health (column 11) ends the death. ejectTimer counts these and,
                // while it stays below maxKills[stage][ejectState], the slot is reused at once
                // instead of freed.
                if (this.enemies2[i][11] == 0) {
                  this.ejectTimer++;
                  if (this.ejectTimer < this.maxKills[this.stage][this.ejectState]) {
                    // respawn this slot as a new enemy dropping in from above
                    this.enemies2[i][11] = 10;
                    // abs(nextInt() % 2) gives 0 or 1, so the new enemy starts with animation 6 or
                    // 7.
                    this.enemies2[i][5] = Math.abs(this.random.nextInt() % 2) + 6;
                    this.enemies2[i][6] = 3;
                    this.enemies2[i][9] = 6;
                    // Random x strictly inside its floor span with a 20-pixel margin on each side.
                    // For floor bounds 100 and 300 the span is 160, giving x in 120..279. A span
                    // of zero or less makes % throw or misbehave, so every floor must be wider
                    // than 40.
                    this.enemies2[i][1] = Math.abs(this.random.nextInt() % (this.floorLayout[this.enemies2[i][15]][1] - 20 - (this.floorLayout[this.enemies2[i][15]][0] + 20))) + (this.floorLayout[this.enemies2[i][15]][0] + 20);
                    // Starts 50 pixels above world y 0; state 6 below drops it 20 pixels per frame
                    // until it reaches the floor.
                    this.enemies2[i][2] = -50;
                    this.enemies2[i][7] = 0;
                    this.enemies2[i][8] = 0;
                    this.enemies2[i][10] = 0;
                    this.enemies2[i][12] = 0;
                    this.enemies2[i][13] = 0;
                    this.enemies2[i][14] = 0;
                    this.enemies2[i][16] = 0;
                    this.enemies2[i][17] = 0;
                    this.enemies2[i][18] = 0;
                    // Kind is set back to 1 and health to 10 at respawn, whatever the slot held
                    // before.
                    this.enemies2[i][3] = 1;
                    this.enemies2[i][4] = 0;
                  } else {
                    if (this.difficulty == 1) {
                      this.bonusCount++;
                    }
                    this.enemies2[i][0] = 0;
                    // With a random 50% chance, and at most three times in a row (missCount caps
                    // at 3), no particle is spawned. Dropping-in enemies, variant-3 enemies and
                    // animations 14/15 never spawn one.
                    if (Math.abs(this.random.nextInt() % 2) != 0 && this.missCount != 3) {
                      this.missCount++;
                    } else if (this.enemies2[i][17] != 3 && this.enemies2[i][9] != 6 && this.enemies2[i][5] != 14 && this.enemies2[i][5] != 15) {
                      // Takes the first free particle slot; if all 20 are in use, nothing is
                      // spawned.
                      for (int slot = 0; slot < this.particles.length; slot++) {
                        if (this.particles[slot][0] == 0) {
                          this.particles[slot][0] = 1;
                          this.particles[slot][1] = this.enemies2[i][1] + this.enemies2[i][7];
                          this.particles[slot][2] = this.enemies2[i][2] + this.bobOffset;
                          this.particles[slot][3] = 0;
                          this.particles[slot][4] = 0;
                          this.missCount = 0;
                          break;
                        }
                      }
                    }
                  }
                }
              }
              // State 8 walks 4 pixels per frame and turns around at either floor edge. It ends
              // when the player is level with the enemy and within 20 pixels of the floor span.
              // break ends this enemy's update for the frame.
              if (this.enemies2[i][9] == 8) {
                if (this.enemies2[i][5] == 2) {
                  this.enemies2[i][7] = this.enemies2[i][7] + 4;
                }
                if (this.enemies2[i][5] == 3) {
                  this.enemies2[i][7] = this.enemies2[i][7] - 4;
                }
                if (this.floorLayout[this.enemies2[i][15]][0] > this.enemies2[i][1] + this.enemies2[i][7]) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][0] - this.enemies2[i][7];
                  this.enemies2[i][5] = 2;
                }
                if (this.floorLayout[this.enemies2[i][15]][1] < this.enemies2[i][1] + this.enemies2[i][7]) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][1] - this.enemies2[i][7];
                  this.enemies2[i][5] = 3;
                }
                // Here the enemy's screen y must be within 20 pixels of playerY. The same vertical
                // band test appears in every melee and chase check below.
                if (this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.floorLayout[this.enemies2[i][15]][0] - this.cameraX < this.playerX + 20 && this.floorLayout[this.enemies2[i][15]][1] - this.cameraX > this.playerX - 20) {
                  this.enemies2[i][9] = 0;
                  this.enemies2[i][6] = 0;
                }
                break;
              }
              // State 7 is a 21-frame pause that skips all other behaviour.
              if (this.enemies2[i][9] == 7) {
                this.enemies2[i][10]++;
                if (this.enemies2[i][10] > 20) {
                  this.enemies2[i][10] = 0;
                  this.enemies2[i][9] = 0;
                }
                break;
              }
              // Landing snaps to the floor height in floorLayout column 2 so the enemy never sinks
              // below it.
              if (this.enemies2[i][9] == 6) {
                this.enemies2[i][2] = this.enemies2[i][2] + 20;
                if (this.enemies2[i][2] > this.floorLayout[this.enemies2[i][15]][2]) {
                  this.enemies2[i][2] = this.floorLayout[this.enemies2[i][15]][2];
                  this.enemies2[i][6] = 0;
                  this.enemies2[i][9] = 0;
                  this.enemies2[i][5] = 1;
                }
                break;
              }
              if (this.enemies2[i][9] != 10) {
                // Column 4 is facing: 1 when the player is to the right.
                if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                  this.enemies2[i][4] = 1;
                } else {
                  this.enemies2[i][4] = 0;
                }
                // This block computes local values that are never used, so it has no effect.
                if (!this.attacking && this.animFrame2 == 4 && (this.playerState == 6 || this.playerState == 7)) {
                  int reach = 0;
                  if (this.playerState == 6) {
                    int pushX = 55;
                  }
                  if (this.playerState == 7) {
                    int pushX = -55;
                  }
                }
                // With pendingState 2 the player's attack reaches a window ahead of it: 35-148
                // pixels on layer 0 and 10-71 on layer 1, mirrored for state 7. The enemy's ±10
                // half-width is added before the test.
                if (this.fireHeld && this.pendingState == 2) {
                  int minX = 0;
                  int maxX = 0;
                  if (this.activeLayer == 0) {
                    if (this.playerState == 6) {
                      minX = 35;
                      maxX = 148;
                    }
                    if (this.playerState == 7) {
                      minX = -148;
                      maxX = -35;
                    }
                  } else {
                    if (this.playerState == 6) {
                      minX = 10;
                      maxX = 71;
                    }
                    if (this.playerState == 7) {
                      minX = -71;
                      maxX = -10;
                    }
                  }
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX + minX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + maxX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][9] != 3) {
                    if (this.enemies2[i][9] == 4) {}
                    this.enemies2[i][9] = 3;
                    // A strong hit takes 100 health and a normal hit 35; health is clamped to 0 so
                    // that the zero checks elsewhere fire.
                    this.enemies2[i][11] = this.enemies2[i][11] - 100;
                    this.hits++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][16] = addBar(this.enemies2[i][3], this.enemies2[i][11], this.enemies2[i][16]);
                  }
                } else {
                  // Otherwise forms 2/6 hit only enemies up to 40 pixels to the left, and forms
                  // 3/7 only those up to 40 to the right, while fire is held.
                  if ((this.characterForm == 2 || this.characterForm == 6) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.fireHeld) {
                    if (this.enemies2[i][9] == 4) {}
                    this.enemies2[i][9] = 3;
                    this.enemies2[i][11] = this.enemies2[i][11] - 35;
                    this.hits++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][16] = addBar(this.enemies2[i][3], this.enemies2[i][11], this.enemies2[i][16]);
                  }
                  if ((this.characterForm == 3 || this.characterForm == 7) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.fireHeld) {
                    if (this.enemies2[i][9] == 4) {}
                    this.enemies2[i][9] = 3;
                    this.enemies2[i][11] = this.enemies2[i][11] - 35;
                    this.hits++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][16] = addBar(this.enemies2[i][3], this.enemies2[i][11], this.enemies2[i][16]);
                  }
                }
                // Chase logic is skipped while the enemy attacks (2), is hurt (3), is stunned (4),
                // or is in state 32 or above.
                if (this.enemies2[i][9] != 2 && this.enemies2[i][9] != 3 && this.enemies2[i][9] != 4 && this.enemies2[i][9] < 32) {
                  int range = 40;
                  // Within 40 pixels the enemy stands still; variant 2 uses its own idle state 14.
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - range && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + range && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                    if (this.enemies2[i][9] != 0) {
                      if (this.enemies2[i][17] == 2) {
                        this.enemies2[i][9] = 14;
                      } else {
                        this.enemies2[i][9] = 0;
                      }
                    }
                  } else if (this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                    // On the same row but farther away, it starts chasing only when its timer
                    // reads exactly 5. Variant 3 flyers rise 10 pixels instead, but never closer
                    // than 50 pixels to the top of the camera.
                    if (this.enemies2[i][10] == 5) {
                      if (this.enemies2[i][9] != 1 && this.enemies2[i][17] != 3) {
                        if (this.enemies2[i][17] == 2) {
                          this.enemies2[i][9] = 15;
                        } else {
                          this.enemies2[i][9] = 1;
                        }
                      }
                    } else if (this.enemies2[i][17] == 3) {
                      this.enemies2[i][9] = 0;
                      this.enemies2[i][2] = this.enemies2[i][2] - 10;
                      if (this.enemies2[i][2] - this.cameraY - 50 < 0) {
                        this.enemies2[i][2] = this.cameraY + 50;
                      }
                    }
                  } else if (this.enemies2[i][17] == 3) {
                    // On another row, a variant-3 flyer dives (state 1) when it is high enough
                    // above the player or pinned at the top limit; any other enemy starts
                    // patrolling (state 8).
                    if (this.enemies2[i][10] == 5 && (this.enemies2[i][2] - this.cameraY < this.playerY - 180 || this.enemies2[i][2] == this.cameraY + 50)) {
                      this.enemies2[i][9] = 1;
                    } else if (this.enemies2[i][9] != 1) {
                      this.enemies2[i][2] = this.enemies2[i][2] - 10;
                      if (this.enemies2[i][2] - this.cameraY - 50 < 0) {
                        this.enemies2[i][2] = this.cameraY + 50;
                      }
                    }
                  } else {
                    this.enemies2[i][9] = 8;
                    // An even animation means facing right, so the patrol animation keeps the
                    // enemy's facing.
                    if (this.enemies2[i][5] % 2 == 0) {
                      if (this.enemies2[i][5] != 2) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 2;
                    } else {
                      if (this.enemies2[i][5] != 3) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 3;
                    }
                  }
                }
                // Each state maps to a pair of animations by facing. The frame is reset only when
                // the animation actually changes, so repeated frames don't restart it.
                if (this.enemies2[i][9] == 14) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 34) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 34;
                  } else {
                    if (this.enemies2[i][5] != 35) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 35;
                  }
                } else if (this.enemies2[i][9] == 15) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 32) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 32;
                  } else {
                    if (this.enemies2[i][5] != 33) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 33;
                  }
                } else if (this.enemies2[i][9] == 0) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 0) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 0;
                  } else {
                    if (this.enemies2[i][5] != 1) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 1;
                  }
                } else if (this.enemies2[i][9] == 1) {
                  if (this.enemies2[i][17] == 3) {
                    // Variant-3 flyers also sink 8 pixels per frame, stopping 10 pixels above the
                    // player's row.
                    this.enemies2[i][2] = this.enemies2[i][2] + 8;
                    if (this.enemies2[i][2] - this.cameraY > this.playerY - 10) {
                      this.enemies2[i][2] = this.playerY - 10 + this.cameraY;
                    }
                  }
                  // Chasing stops moving within 40 pixels; speed is random, 2-4, or a fixed 6 for
                  // variant 1.
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] <= this.playerX - 40 || this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] >= this.playerX + 40) {
                    int speed = Math.abs(this.random.nextInt() % 3) + 2;
                    if (this.enemies2[i][17] == 1) {
                      speed = 6;
                    }
                    if (this.enemies2[i][4] == 1) {
                      if (this.enemies2[i][5] != 2) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 2;
                      this.enemies2[i][7] = this.enemies2[i][7] + speed;
                    } else {
                      if (this.enemies2[i][5] != 3) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 3;
                      this.enemies2[i][7] = this.enemies2[i][7] - speed;
                    }
                  }
                } else if (this.enemies2[i][9] == 2) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 4) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 4;
                  } else {
                    if (this.enemies2[i][5] != 5) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 5;
                  }
                }
                // Except when stunned, every 9 frames an idle enemy starts an attack; variant 3
                // does so only when in melee range.
                if (this.enemies2[i][9] != 4) {
                  this.enemies2[i][10]++;
                  if (this.enemies2[i][10] > 8) {
                    this.enemies2[i][10] = 0;
                    if (this.enemies2[i][9] == 0) {
                      if (this.enemies2[i][17] == 3) {
                        if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                          this.enemies2[i][9] = 2;
                        }
                      } else {
                        this.enemies2[i][9] = 2;
                      }
                    }
                  }
                }
                // On a hit that drops health to zero, the pendingState of the finishing blow picks
                // a death: 2 gives animations 8/9, and 1 gives the 14/15 knock-back arc, with its
                // velocity cleared. Otherwise zero health uses 10/11, and a hit with health left
                // uses 12/13.
                if (this.enemies2[i][9] == 3 && this.enemies2[i][5] != 14 && this.enemies2[i][5] != 15) {
                  if (this.enemies2[i][11] == 0 && this.pendingState != 0) {
                    if (this.pendingState == 2) {
                      if (this.enemies2[i][4] == 1) {
                        if (this.enemies2[i][5] != 8) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 8;
                      } else {
                        if (this.enemies2[i][5] != 9) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 9;
                      }
                      if (this.enemies2[i][17] == 2) {
                        this.enemies2[i][17] = 0;
                      }
                    }
                    if (this.pendingState == 1) {
                      if (this.enemies2[i][4] == 1) {
                        if (this.enemies2[i][5] != 14) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 14;
                        this.enemies2[i][12] = 0;
                        this.enemies2[i][13] = 0;
                        this.enemies2[i][14] = 0;
                      } else {
                        if (this.enemies2[i][5] != 15) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 15;
                        this.enemies2[i][12] = 0;
                        this.enemies2[i][13] = 0;
                        this.enemies2[i][14] = 0;
                      }
                      if (this.enemies2[i][17] == 2) {
                        this.enemies2[i][17] = 0;
                      }
                    }
                  } else if (this.enemies2[i][11] == 0) {
                    if (this.enemies2[i][4] == 1) {
                      if (this.enemies2[i][5] != 10) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 10;
                    } else {
                      if (this.enemies2[i][5] != 11) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 11;
                    }
                    if (this.enemies2[i][17] == 2) {
                      this.enemies2[i][17] = 0;
                    }
                  } else if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 12) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 12;
                  } else {
                    if (this.enemies2[i][5] != 13) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 13;
                  }
                }
                int hitDelay = 0;
                int attackFrame;
                // The damaging attack frame is 10 for stage 3 on layer 0 and 2 otherwise, and it
                // must match the attack animation's length.
                if (this.stage == 3 && this.activeLayer == 0) {
                  attackFrame = 10;
                } else {
                  attackFrame = 2;
                }
                // hitFlag lets only one enemy damage the player until it is cleared, and states
                // 18/19 mean the player is already reeling.
                if ((this.enemies2[i][5] == 5 || this.enemies2[i][5] == 4) && this.enemies2[i][6] == attackFrame && !this.hitFlag && !this.idleFlag && !this.isBlocked && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                  this.hitFlag = true;
                  if (this.playerState != 19 && this.playerState != 18) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 19;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 18;
                    }
                    // Damage is looked up by enemy kind, which must stay within 0-7 for
                    // damageTable.
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.attacking = false;
                    this.animFrame2 = 0;
                    this.hitReady = false;
                  }
                }
                // The knock-back arc moves 5 pixels per frame sideways. Vertical speed grows by 5
                // per frame for frames 0-3 (5, 10, 15, 20; a 50-pixel rise) and is spent back on
                // frames 5-8; frame 4 is the apex.
                if ((this.enemies2[i][5] == 14 || this.enemies2[i][5] == 15) && this.enemies2[i][6] < 9) {
                  if (this.enemies2[i][5] == 14) {
                    this.enemies2[i][1] = this.enemies2[i][1] - 5;
                  } else {
                    this.enemies2[i][1] = this.enemies2[i][1] + 5;
                  }
                  if (this.enemies2[i][6] < 4) {
                    this.enemies2[i][12] = this.enemies2[i][12] + 5;
                    this.enemies2[i][2] = this.enemies2[i][2] - this.enemies2[i][12];
                  } else if (this.enemies2[i][6] > 4 && this.enemies2[i][6] < 9) {
                    this.enemies2[i][2] = this.enemies2[i][2] + this.enemies2[i][12];
                    this.enemies2[i][12] = this.enemies2[i][12] - 5;
                  }
                }
                if (this.enemies2[i][9] == 4) {
                  // While stunned, the shared bobOffset flips between 0 and 2 to shake. It is a
                  // single field, so the last enemy updated sets it for all.
                  this.bobOffset = 2 - this.bobOffset;
                } else {
                  this.bobOffset = 0;
                }
                int edge = 0;
                int margin;
                if (this.enemies2[i][5] != 14 && this.enemies2[i][5] != 15) {
                  margin = 20;
                } else {
                  margin = 40;
                }
                // The enemy is kept 20 pixels, or 40 during knock-back, inside its floor's span; a
                // chaser that hits the edge turns to patrol.
                if (this.floorLayout[this.enemies2[i][15]][0] > this.enemies2[i][1] + this.enemies2[i][7] - margin) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][0] - this.enemies2[i][7] + margin;
                  if (this.enemies2[i][9] == 1 && this.enemies2[i][17] != 3) {
                    this.enemies2[i][9] = 8;
                    this.enemies2[i][6] = 0;
                  }
                }
                if (this.floorLayout[this.enemies2[i][15]][1] < this.enemies2[i][1] + this.enemies2[i][7] + margin) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][1] - this.enemies2[i][7] - margin;
                  if (this.enemies2[i][9] == 1 && this.enemies2[i][17] != 3) {
                    this.enemies2[i][9] = 8;
                    this.enemies2[i][6] = 0;
                  }
                }
              }
            }
            break;
          }
          case 2:
          case 3:
          case 5:
          case 6:
          case 7:
            // Kinds 2, 3, 5, 6 and 7 share the logic below, and each is drawn with its own sprite
            // set.
            if (this.enemies2[i][3] == 7) {
              this.bossSprite.drawFrame(graphics, this.bodyImage, this.bossShadow, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6], 1);
            } else if (this.enemies2[i][3] == 6) {
              this.altSprites.drawFrame(graphics, this.altBodyImage, this.altHeadImage, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6], 1);
            } else if (this.enemies2[i][3] == 2) {
              this.sceneQ.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            } else if (this.enemies2[i][3] == 3) {
              this.flyerSprite.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            } else {
              this.crawlerSprite.drawSprite(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            }
            // Unlike kind 1, these enemies act only while clipBlocked is set.
            if (!this.confirmed && !this.fadeFlag && this.health != 0 && !this.actionPending && !this.dialogFlag && !this.exiting && this.clipBlocked && !this.gameOver && !this.inputLocked && !this.frozen && !this.busy && !this.inBonusArea && !this.dropping && this.cameraMode == 0) {
              // counter copies the current enemy's health, so after the loop it holds the last
              // processed enemy's health.
              this.counter = this.enemies2[i][11];
              this.enemies2[i][6]++;
              int frameCount = 0;
              int lastFrame;
              if (this.enemies2[i][3] == 7) {
                lastFrame = this.bossSprite.frames[this.enemies2[i][5]].length - 1;
              } else if (this.enemies2[i][3] == 6) {
                lastFrame = this.altSprites.frameSequences[this.enemies2[i][5]].length - 1;
              } else if (this.enemies2[i][3] == 2) {
                lastFrame = this.sceneQ.frameSequences[this.enemies2[i][5]].length - 1;
              } else if (this.enemies2[i][3] == 3) {
                lastFrame = this.flyerSprite.frameSequences[this.enemies2[i][5]].length - 1;
              } else {
                lastFrame = this.crawlerSprite.sequences[this.enemies2[i][5]].length - 1;
              }
              if (this.enemies2[i][6] > lastFrame) {
                // A dying enemy holds its last frame; only when difficulty is 1 does it score 400
                // and free the slot.
                if (this.enemies2[i][9] == 6) {
                  this.enemies2[i][6] = lastFrame;
                  if (this.difficulty == 1) {
                    this.score += 400;
                    this.enemies2[i][0] = 0;
                  }
                } else {
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][9] > 1) {
                    this.enemies2[i][9] = 0;
                  }
                }
              }
              if (this.enemies2[i][9] != 6) {
                if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                  this.enemies2[i][4] = 1;
                } else {
                  this.enemies2[i][4] = 0;
                }
                // Timer multiples drive the choices: chasing starts on multiples of 50, an attack
                // fires on multiples of 25 within 50 pixels, and every 30 frames comes a melee
                // (column 12 below 2) or a dash (column 12 equal to 2). Column 12 cycles 0, 1, 2.
                if (this.enemies2[i][9] < 2) {
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                    this.enemies2[i][9] = 0;
                  } else if (this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][10] % 50 == 0) {
                    this.enemies2[i][9] = 1;
                  }
                }
                if (this.enemies2[i][9] == 0) {
                  // For these kinds odd animations face right, the opposite of kind 1.
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 1) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 1;
                  } else {
                    if (this.enemies2[i][5] != 0) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 0;
                  }
                } else if (this.enemies2[i][9] == 1) {
                  int speed = 6;
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 3) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 3;
                    this.enemies2[i][7] = this.enemies2[i][7] + speed;
                  } else {
                    if (this.enemies2[i][5] != 2) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 2;
                    this.enemies2[i][7] = this.enemies2[i][7] - speed;
                  }
                }
                if (this.enemies2[i][10] % 25 == 0 && this.enemies2[i][9] < 2 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 50 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 50 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                  this.enemies2[i][9] = 2;
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 7) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 7;
                  } else {
                    if (this.enemies2[i][5] != 6) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 6;
                  }
                }
                if (this.enemies2[i][10] % 30 == 0 && (this.enemies2[i][9] == 0 || this.enemies2[i][9] == 1)) {
                  if (this.enemies2[i][12] < 2) {
                    if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                      this.enemies2[i][9] = 3;
                      if (this.enemies2[i][4] == 1) {
                        if (this.enemies2[i][5] != 9) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 9;
                      } else {
                        if (this.enemies2[i][5] != 8) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 8;
                      }
                    }
                  } else if (this.enemies2[i][12] == 2) {
                    this.enemies2[i][9] = 4;
                    if (this.enemies2[i][4] == 1) {
                      if (this.enemies2[i][5] != 5) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 5;
                      this.enemies2[i][13] = 1;
                    } else {
                      if (this.enemies2[i][5] != 4) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 4;
                      this.enemies2[i][13] = 0;
                    }
                  }
                  this.enemies2[i][12]++;
                  if (this.enemies2[i][12] > 2) {
                    this.enemies2[i][12] = 0;
                  }
                }
                if (this.enemies2[i][9] == 2) {
                  int frameStep = 0;
                  int attackFrame;
                  if (this.enemies2[i][3] == 2) {
                    attackFrame = 7;
                  } else if (this.enemies2[i][3] == 3) {
                    attackFrame = 3;
                  } else {
                    attackFrame = 7;
                  }
                  // Damage lands only on the attack frame: 3 for kind 3 and 7 otherwise. Kinds 6
                  // and 7 also strike on frames 3, 7 and 12. The reach is 71 pixels on the facing
                  // side.
                  if (this.enemies2[i][6] == attackFrame || ((this.enemies2[i][3] == 6 || this.enemies2[i][3] == 7) && (this.enemies2[i][6] == 3 || this.enemies2[i][6] == 7 || this.enemies2[i][6] == 12))) {
                    if (this.enemies2[i][5] == 6) {
                      if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 71 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 19 && this.playerState != 18) {
                        if (this.characterForm == 2 || this.characterForm == 6) {
                          this.playerState = 19;
                        }
                        if (this.characterForm == 3 || this.characterForm == 7) {
                          this.playerState = 18;
                        }
                        this.health -= this.damageTable[this.enemies2[i][3]];
                        this.animFrame2 = 0;
                        this.hitReady = false;
                        this.attacking = false;
                      }
                    } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 71 && this.playerState != 19 && this.playerState != 18) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 19;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                    }
                  }
                }
                // Kind 5 fires a projectile on frame 6 of its hurt-state animation. It is placed
                // 60 pixels to the left when the enemy faces left, and 65 pixels above it; if all
                // 10 slots are busy, no projectile is fired.
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 5 && this.enemies2[i][6] == 6) {
                  for (int slot = 0; slot < this.bullets2.length; slot++) {
                    if (this.bullets2[slot][0] == 0) {
                      this.bullets2[slot][0] = 1;
                      if (this.enemies2[i][4] == 0) {
                        this.bullets2[slot][1] = this.enemies2[i][1] + this.enemies2[i][7] - 60;
                      } else {
                        this.bullets2[slot][1] = this.enemies2[i][1] + this.enemies2[i][7];
                      }
                      this.bullets2[slot][2] = this.enemies2[i][2] - 65;
                      this.bullets2[slot][3] = 0;
                      this.bullets2[slot][4] = this.enemies2[i][4];
                      this.bullets2[slot][5] = 0;
                      break;
                    }
                  }
                }
                // A kind-3 dash moves 8 pixels per frame and bounces off the lives value on the
                // right and off the screen's left edge.
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 3 && this.enemies2[i][6] > 2) {
                  if (this.enemies2[i][13] == 1) {
                    this.enemies2[i][7] = this.enemies2[i][7] + 8;
                    if (this.enemies2[i][1] + this.enemies2[i][7] > this.lives) {
                      this.enemies2[i][7] = this.lives - this.enemies2[i][1];
                      this.enemies2[i][13] = 0;
                    }
                  } else {
                    this.enemies2[i][7] = this.enemies2[i][7] - 8;
                    if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < 0) {
                      this.enemies2[i][7] = 0 - this.enemies2[i][1] + this.cameraX;
                      this.enemies2[i][13] = 1;
                    }
                  }
                  // A dash hit is skipped during player frames 2-8 of states 24, 25, 10 and 11, so
                  // those moves dodge it.
                  if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && (this.animFrame2 <= 1 || this.animFrame2 >= 9 || (this.playerState != 24 && this.playerState != 25 && this.playerState != 10 && this.playerState != 11)) && this.playerState != 27 && this.playerState != 26) {
                    if (this.enemies2[i][4] == 1) {
                      this.playerState = 27;
                    } else {
                      this.playerState = 26;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.animFrame2 = 0;
                    this.hitReady = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 7 && this.enemies2[i][6] == 12) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 100 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerState != 19 && this.playerState != 18) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 19;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 100 && this.playerState != 19 && this.playerState != 18) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 19;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.animFrame2 = 0;
                    this.hitReady = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 6 && this.enemies2[i][6] == 6) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 90 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerState != 19 && this.playerState != 18) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 19;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 90 && this.playerState != 19 && this.playerState != 18) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 19;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.animFrame2 = 0;
                    this.hitReady = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 7 && this.enemies2[i][6] > 9) {
                  if (this.enemies2[i][5] == 4) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 54 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 19 && this.playerState != 18) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 19;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                      this.dashFlag = true;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 54 && this.playerState != 19 && this.playerState != 18) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 19;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.animFrame2 = 0;
                    this.hitReady = false;
                    this.attacking = false;
                    this.dashFlag = true;
                  }
                }
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 6 && this.enemies2[i][6] > 9) {
                  if (this.enemies2[i][5] == 4) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 30 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 19 && this.playerState != 18) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 19;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                      this.dashFlag = true;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 30 && this.playerState != 19 && this.playerState != 18) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 19;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.animFrame2 = 0;
                    this.hitReady = false;
                    this.attacking = false;
                    this.dashFlag = true;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 3 && this.enemies2[i][6] == 6) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 100 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerState != 19 && this.playerState != 18) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 19;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 100 && this.playerState != 19 && this.playerState != 18) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 19;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.animFrame2 = 0;
                    this.hitReady = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 2 && this.enemies2[i][6] == 13) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 62 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 15 && this.playerState != 19 && this.playerState != 18) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 19;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 15 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 62 && this.playerState != 19 && this.playerState != 18) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 19;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.animFrame2 = 0;
                    this.hitReady = false;
                    this.attacking = false;
                  }
                }
                // A kind-2 stun closes on the player at 15 pixels per frame for frames 0-9 without
                // overshooting, then hits on frames 13, 20 and 27 for double damage and sets
                // isPaused.
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 2) {
                  if (this.enemies2[i][6] < 10) {
                    if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                      this.enemies2[i][1] = this.enemies2[i][1] + 15;
                      if (this.playerX < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                        this.enemies2[i][1] = this.playerX + this.cameraX - this.enemies2[i][7];
                      }
                    }
                    if (this.playerX < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                      this.enemies2[i][1] = this.enemies2[i][1] - 15;
                      if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                        this.enemies2[i][1] = this.playerX + this.cameraX - this.enemies2[i][7];
                      }
                    }
                  }
                  if (this.enemies2[i][6] == 13 || this.enemies2[i][6] == 20 || this.enemies2[i][6] == 27) {
                    this.isPaused = true;
                    if (this.enemies2[i][5] == 4) {
                      if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 21 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 27 && this.playerState != 26) {
                        if (this.characterForm == 2 || this.characterForm == 6) {
                          this.playerState = 27;
                        }
                        if (this.characterForm == 3 || this.characterForm == 7) {
                          this.playerState = 26;
                        }
                        this.health -= this.damageTable[this.enemies2[i][3]] * 2;
                        this.animFrame2 = 0;
                        this.hitReady = false;
                        this.attacking = false;
                      }
                    } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 21 && this.playerState != 27 && this.playerState != 26) {
                      if (this.characterForm == 2 || this.characterForm == 6) {
                        this.playerState = 27;
                      }
                      if (this.characterForm == 3 || this.characterForm == 7) {
                        this.playerState = 26;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]] * 2;
                      this.animFrame2 = 0;
                      this.hitReady = false;
                      this.attacking = false;
                    }
                  }
                }
                // pick at random whether the enemy can be hit, never the same outcome more than twice in a row
                if ((this.enemies2[i][9] != 2 && this.enemies2[i][9] != 3) || this.enemies2[i][6] != 0) {
                  if (this.enemies2[i][9] != 2 && this.enemies2[i][9] != 3) {
                    this.moveChoice = 1;
                  }
                } else {
                  // abs(nextInt()) % 2 gives 0 or 1, but when nextInt is Integer.MIN_VALUE, abs
                  // stays negative and the result is 0. Counters force a switch after two equal
                  // results.
                  this.moveChoice = Math.abs(this.random.nextInt()) % 2;
                  if (this.moveChoice == 0) {
                    this.chanceB = 0;
                    this.chanceA++;
                    if (this.chanceA > 1) {
                      this.moveChoice = 1;
                      this.chanceA = 0;
                    }
                  } else {
                    this.chanceA = 0;
                    this.chanceB++;
                    if (this.chanceB > 1) {
                      this.moveChoice = 0;
                      this.chanceB = 0;
                    }
                  }
                }
                // Fire held in states 10/11 near a stunned kind-2 enemy counters it. Column 9 is
                // set to 5 and the 14/15 animation knocks it back 20 pixels per frame for frames
                // 0-2.
                if (this.fireHeld && (this.playerState == 10 || this.playerState == 11) && this.enemies2[i][9] == 4 && this.enemies2[i][3] == 2 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX - 10 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + 10 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.fireHeld && this.enemies2[i][9] != 5) {
                  this.enemies2[i][9] = 5;
                  this.enemies2[i][11] = this.enemies2[i][11] - 35;
                  this.hits++;
                  this.barFull = false;
                  if (this.enemies2[i][11] < 0) {
                    this.enemies2[i][11] = 0;
                  }
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][4] == 1) {
                    this.enemies2[i][5] = 14;
                  } else {
                    this.enemies2[i][5] = 15;
                  }
                }
                if (this.enemies2[i][6] < 3) {
                  if (this.enemies2[i][5] == 14) {
                    this.enemies2[i][1] = this.enemies2[i][1] - 20;
                  }
                  if (this.enemies2[i][5] == 15) {
                    this.enemies2[i][1] = this.enemies2[i][1] + 20;
                  }
                }
                // The player can hit these kinds only when moveChoice is 1 and the enemy is not
                // stunned, with the same reach windows as kind 1 but 50 pixels for the short
                // attack.
                if (this.enemies2[i][9] != 4 && this.moveChoice == 1) {
                  if (this.fireHeld && this.pendingState == 2) {
                    int minX = 0;
                    int maxX = 0;
                    if (this.activeLayer == 0) {
                      if (this.playerState == 6) {
                        minX = 35;
                        maxX = 148;
                      }
                      if (this.playerState == 7) {
                        minX = -148;
                        maxX = -35;
                      }
                    } else {
                      if (this.playerState == 6) {
                        minX = 10;
                        maxX = 71;
                      }
                      if (this.playerState == 7) {
                        minX = -71;
                        maxX = -10;
                      }
                    }
                    if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX + minX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + maxX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][9] != 5) {
                      this.enemies2[i][9] = 5;
                      this.enemies2[i][11] = this.enemies2[i][11] - 100;
                      this.hits++;
                      this.barFull = false;
                      if (this.enemies2[i][11] < 0) {
                        this.enemies2[i][11] = 0;
                      }
                      this.enemies2[i][6] = 0;
                      if (this.enemies2[i][4] == 1) {
                        this.enemies2[i][5] = 13;
                      } else {
                        this.enemies2[i][5] = 12;
                      }
                    }
                  } else {
                    if ((this.characterForm == 2 || this.characterForm == 6) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 50 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.fireHeld && this.enemies2[i][9] != 5) {
                      this.enemies2[i][9] = 5;
                      this.enemies2[i][11] = this.enemies2[i][11] - 35;
                      this.hits++;
                      this.barFull = false;
                      if (this.enemies2[i][11] < 0) {
                        this.enemies2[i][11] = 0;
                      }
                      this.enemies2[i][6] = 0;
                      if (this.enemies2[i][4] == 1) {
                        this.enemies2[i][5] = 13;
                      } else {
                        this.enemies2[i][5] = 12;
                      }
                    }
                    if ((this.characterForm == 3 || this.characterForm == 7) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 50 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.fireHeld && this.enemies2[i][9] != 5) {
                      this.enemies2[i][9] = 5;
                      this.enemies2[i][11] = this.enemies2[i][11] - 35;
                      this.hits++;
                      this.barFull = false;
                      if (this.enemies2[i][11] < 0) {
                        this.enemies2[i][11] = 0;
                      }
                      this.enemies2[i][6] = 0;
                      if (this.enemies2[i][4] == 1) {
                        this.enemies2[i][5] = 13;
                      } else {
                        this.enemies2[i][5] = 12;
                      }
                    }
                  }
                }
                this.enemies2[i][10]++;
                if (this.enemies2[i][10] > 100) {
                  this.enemies2[i][10] = 0;
                }
                // At zero health the enemy enters the dying state; the break here only skips the
                // left-facing animation.
                if (this.enemies2[i][11] == 0) {
                  this.enemies2[i][9] = 6;
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][4] == 1) {
                    this.enemies2[i][5] = 11;
                    break;
                  }
                  this.enemies2[i][5] = 10;
                }
              }
            }
            break;
          // Kind 4 also acts only while clipBlocked is set; its frames don't advance while it is
          // idle.
          case 4:
            this.hopperSprite.draw(graphics, this.doorImages[this.enemies2[i][3]][0], this.doorImages[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            if (!this.confirmed && !this.fadeFlag && this.health != 0 && !this.actionPending && !this.dialogFlag && !this.exiting && this.clipBlocked && !this.gameOver && !this.inputLocked && !this.frozen && !this.busy && !this.inBonusArea && !this.dropping && this.cameraMode == 0) {
              this.counter = this.enemies2[i][11];
              if (this.enemies2[i][9] != 1) {
                if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                  this.enemies2[i][4] = 1;
                } else {
                  this.enemies2[i][4] = 0;
                }
              }
              if (this.enemies2[i][9] != 0) {
                this.enemies2[i][6]++;
              }
              if (this.enemies2[i][6] > this.hopperSprite.frameSequences[this.enemies2[i][5]].length - 1) {
                this.enemies2[i][6] = 0;
                if (this.enemies2[i][9] == 5) {
                  this.enemies2[i][9] = 0;
                }
                // Wrapping the animation clears attack states. State 3 goes through its chain of
                // two-step combos: 6 to 2 to 4, and 7 to 3 to 5.
                if (this.enemies2[i][9] == 2 || this.enemies2[i][5] == 4 || this.enemies2[i][5] == 5) {
                  this.enemies2[i][9] = 0;
                }
                if (this.enemies2[i][9] == 3) {
                  if (this.enemies2[i][5] == 6) {
                    this.enemies2[i][5] = 2;
                  } else if (this.enemies2[i][5] == 7) {
                    this.enemies2[i][5] = 3;
                  } else if (this.enemies2[i][5] == 2) {
                    this.enemies2[i][5] = 4;
                  } else if (this.enemies2[i][5] == 3) {
                    this.enemies2[i][5] = 5;
                  }
                }
              }
              if (this.enemies2[i][9] == 0) {
                if (this.enemies2[i][4] == 1) {
                  if (this.enemies2[i][5] != 1) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 1;
                } else {
                  if (this.enemies2[i][5] != 0) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 0;
                }
                // An idle kind 4 starts walking when the timer reads exactly 30, and walking stops
                // at either screen edge.
                if (this.enemies2[i][10] == 30) {
                  this.enemies2[i][9] = 1;
                }
              } else if (this.enemies2[i][9] == 1) {
                if (this.enemies2[i][4] == 0) {
                  this.enemies2[i][7] = this.enemies2[i][7] - 6;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < 0) {
                    this.enemies2[i][7] = this.cameraX - this.enemies2[i][1];
                    this.enemies2[i][9] = 0;
                  }
                } else {
                  this.enemies2[i][7] = this.enemies2[i][7] + 6;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.screenWidth) {
                    this.enemies2[i][7] = this.screenWidth - this.enemies2[i][1] + this.cameraX;
                    this.enemies2[i][9] = 0;
                  }
                }
              } else if (this.enemies2[i][9] == 2) {
                if (this.enemies2[i][4] == 1) {
                  if (this.enemies2[i][5] != 7) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 7;
                } else {
                  if (this.enemies2[i][5] != 6) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 6;
                }
                // On frame 3 a bullet is placed at the player's world position minus 15; frame 18
                // marks every live bullet, through column 5.
                if (this.enemies2[i][6] == 3) {
                  for (int slot = 0; slot < this.bullets.length; slot++) {
                    if (this.bullets[slot][0] == 0) {
                      this.bullets[slot][0] = 1;
                      this.bullets[slot][1] = this.playerX + this.cameraX - 15;
                      this.bullets[slot][2] = this.playerY + this.cameraY;
                      this.bullets[slot][3] = 0;
                      this.bullets[slot][4] = 0;
                      this.bullets[slot][5] = 0;
                      break;
                    }
                  }
                }
                if (this.enemies2[i][6] == 18) {
                  for (int slot = 0; slot < this.bullets.length; slot++) {
                    if (this.bullets[slot][0] == 1) {
                      this.bullets[slot][5] = 1;
                    }
                  }
                }
              } else if (this.enemies2[i][9] == 3) {
                if (this.enemies2[i][5] == 6 || this.enemies2[i][5] == 7) {
                  if (this.enemies2[i][6] == 3) {
                    for (int slot = 0; slot < this.bullets.length; slot++) {
                      if (this.bullets[slot][0] == 0) {
                        this.bullets[slot][0] = 1;
                        this.bullets[slot][1] = this.playerX + this.cameraX - 15;
                        this.bullets[slot][2] = this.playerY + this.cameraY;
                        this.bullets[slot][3] = 1;
                        this.bullets[slot][4] = 0;
                        this.bullets[slot][5] = 0;
                        break;
                      }
                    }
                  }
                  if (this.enemies2[i][6] == 18) {
                    for (int slot = 0; slot < this.bullets.length; slot++) {
                      if (this.bullets[slot][0] == 1) {
                        this.bullets[slot][5] = 1;
                      }
                    }
                  }
                }
                // The rush moves 30 pixels per frame, clamped to the screen, and deals double
                // damage on contact.
                if (this.enemies2[i][5] == 4) {
                  this.enemies2[i][7] = this.enemies2[i][7] - 30;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < 0) {
                    this.enemies2[i][7] = this.cameraX - this.enemies2[i][1];
                  }
                } else if (this.enemies2[i][5] == 5) {
                  this.enemies2[i][7] = this.enemies2[i][7] + 30;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.screenWidth) {
                    this.enemies2[i][7] = this.screenWidth - this.enemies2[i][1] + this.cameraX;
                  }
                }
                if (this.enemies2[i][5] == 5 || this.enemies2[i][5] == 4) {
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX - 10 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + 10 && this.playerState != 27 && this.playerState != 26) {
                    if (this.characterForm == 2 || this.characterForm == 6) {
                      this.playerState = 27;
                    }
                    if (this.characterForm == 3 || this.characterForm == 7) {
                      this.playerState = 26;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]] * 2;
                    this.attacking = false;
                    this.animFrame2 = 0;
                    this.hitReady = false;
                  }
                  for (int slot = 0; slot < this.bullets.length; slot++) {
                    // The rush changes live type-1 bullets within 40 pixels to type 2.
                    if (this.bullets[slot][0] == 1 && this.bullets[slot][3] == 1 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.bullets[slot][1] - this.cameraX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.bullets[slot][1] - this.cameraX + 40) {
                      this.bullets[slot][3] = 2;
                      this.bullets[slot][4] = 0;
                    }
                  }
                }
              }
              // The timer runs 0-80, so at 60 the enemy attacks; every third time it does a full
              // combo, state 3.
              if (this.enemies2[i][10] == 60 && this.enemies2[i][9] != 3) {
                if (this.enemies2[i][12] < 2) {
                  this.enemies2[i][9] = 2;
                  this.enemies2[i][12]++;
                } else {
                  this.enemies2[i][12] = 0;
                  this.enemies2[i][9] = 3;
                  if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                    if (this.enemies2[i][5] != 7) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 7;
                  } else {
                    if (this.enemies2[i][5] != 6) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 6;
                  }
                }
              }
              this.enemies2[i][10]++;
              if (this.enemies2[i][10] > 80) {
                this.enemies2[i][10] = 0;
              }
              // Player hits land only while kind 4 is idle or walking; these breaks end its update
              // for the frame.
              if (this.enemies2[i][9] < 2) {
                if (this.fireHeld && this.pendingState == 2) {
                  int minX = 0;
                  int maxX = 0;
                  if (this.activeLayer == 0) {
                    if (this.playerState == 6) {
                      minX = 35;
                      maxX = 148;
                    }
                    if (this.playerState == 7) {
                      minX = -148;
                      maxX = -35;
                    }
                  } else {
                    if (this.playerState == 6) {
                      minX = 10;
                      maxX = 71;
                    }
                    if (this.playerState == 7) {
                      minX = -71;
                      maxX = -10;
                    }
                  }
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX + minX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + maxX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][9] != 5) {
                    this.enemies2[i][9] = 5;
                    this.enemies2[i][11] = this.enemies2[i][11] - 100;
                    this.hits++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][6] = 0;
                    if (this.enemies2[i][4] == 1) {
                      this.enemies2[i][5] = 13;
                      break;
                    }
                    this.enemies2[i][5] = 12;
                  }
                  break;
                }
                if ((this.characterForm == 2 || this.characterForm == 6) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 50 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.fireHeld && this.enemies2[i][9] != 5) {
                  this.enemies2[i][9] = 5;
                  this.enemies2[i][11] = this.enemies2[i][11] - 35;
                  this.hits++;
                  this.barFull = false;
                  if (this.enemies2[i][11] < 0) {
                    this.enemies2[i][11] = 0;
                  }
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][4] == 1) {
                    this.enemies2[i][5] = 13;
                  } else {
                    this.enemies2[i][5] = 12;
                  }
                }
                if ((this.characterForm != 3 && this.characterForm != 7) || this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] <= this.playerX || this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] >= this.playerX + 50 || this.enemies2[i][2] - this.cameraY - 20 >= this.playerY || this.enemies2[i][2] - this.cameraY <= this.playerY - 20 || !this.fireHeld || this.enemies2[i][9] == 5) {
                  break;
                }
                this.enemies2[i][9] = 5;
                this.enemies2[i][11] = this.enemies2[i][11] - 35;
                this.hits++;
                this.barFull = false;
                if (this.enemies2[i][11] < 0) {
                  this.enemies2[i][11] = 0;
                }
                this.enemies2[i][6] = 0;
                if (this.enemies2[i][4] == 1) {
                  this.enemies2[i][5] = 13;
                  break;
                }
                this.enemies2[i][5] = 12;
              }
            }
            break;
          default:
            break;
        }
      }
    }
  }
}
