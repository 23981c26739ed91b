import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that loads images and scene objects in steps and draws hit effects. Which images get
 * loaded depends on stage, activeLayer and difficulty, so a draw path can only use arrays that the
 * matching loadStage step has filled.
 */
public class GameCanvas extends Canvas {
   
    int stage = 0;
    int screenWidth = 240;
    int screenHeight = 320;
    Image[] mapTiles = new Image[40];
    Image[] backgroundImages = new Image[30];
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
    Image mapTile34;
    Image blockImage;
    Image shellImage;
    Image wheelImage;
    Image coverImage;
    Image backgroundImage2;
    Image dotImage;
    Image[] dImages = new Image[6];
    Image[] dAltImages = new Image[6];
    Image itemImageRight;
    Image itemImageLeft;
    int[][] enemyPositions;
    Image[][] doorImages = new Image[6][2];
    int pendingState = 0;
    Image[] frameImages = new Image[3];
    Image[] bodyImage2 = new Image[1];
    Image coinImage;
    Image door1;
    Image flagImage;
    Image flagImage2;
    Image[] decorImages = new Image[7];
    Image[] iconI1 = new Image[1];
    Image[] map2Images = new Image[1];
    Image[] sImages = new Image[12];
    Image[] iconImages = new Image[9];
    Image[] barImages = new Image[2];
    Image barFrame;
    Image barShadow;
    Image barFill;
    DoorScene sceneQ = null;
    Image effectImage;
    Image[] flashImages = new Image[2];
    Image hudFrame;
    Image topBar;
    Image sideIcon;
    Image healthLow;
    Image healthFull;
    Image energyFill;
    /**
     * Each of the 20 rows is one hit effect. Column 0 is the active flag (1 means active), columns
     * 1 and 2 are the draw centre, column 3 indexes enemyPositions, column 5 is the animation
     * step, and column 6 picks the image set.
     */
    int[][] effectTable = new int[20][7];
    boolean gameOver = false;
    Image[] backgroundImages2 = new Image[3];
    Image[] cImages = new Image[2];
    Image[] cImagesAlt = new Image[2];
    Image[] tcImages = new Image[2];
    Image p1Image;
    Image[][] panelImages = new Image[2][1];
    Image[] sideImages = new Image[2];
    Image g1Image;
    Image g2Image;
    Image bImage;
    Image bkImage;
    Image bxImage;
    SpriteSheet playerSprite = null;
    Image spriteSheet;
    ShopScene hopperSprite = null;
    SpriteRenderer2 crawlerSprite = null;
    ExitScene animator = null;
    Image characterImage;
    Image sAltImage;
    Image effectImageA;
    Image effectImageB;
    Image[] fImages = new Image[3];
    ParticleScene sceneB = null;
    Image[] frameImages2 = new Image[2];
    int difficulty = 0;
    Image[] pImages = new Image[3];
    Image cdImage;
    Image m1Image;
    Image dialogImage;
    int cursorX = 0;
    Image gameOverImage;
    Image[] houseParts = new Image[5];
    boolean exiting = false;
    /**
     * Starts at -200, outside the range of a valid array index.
     */
    int eventIndex = -200;
    int frameDelay = 20;
    Image[] effectFrames = new Image[13];
    int attackPending = 0;
    int collectedB = 0;
    boolean confirmed = false;
    int jumpTick = 0;
    Image[] effectImages = new Image[4];
    Image logoImage;
    boolean gotKey = false;
    int fallFrames = 0;
    int activeLayer = 0;
    int scoreRow = 0;
    /**
     * Used by loadStage as the step number 0 to 6, not as a count of lives, so each call loads one
     * group of images.
     */
    int lifeCount = 0;
    int enemyLevel = 0;
    int bubbleTimer = 0;

  
    /**
     * Loads one group of resources per call, chosen by lifeCount, so loading can be spread over
     * several frames. Any failed image load leaves the rest of that step undone, because the catch
     * covers the whole switch.
     */
    public void loadStage() {
        try {
            // Values outside 0 to 6 fall to default and load nothing.
            switch (this.lifeCount) {
                case 0:
                    initLevel();
                    // confirmed always ends up equal to (difficulty == 1).
                    if (difficulty == 1) {
                      confirmed = true;
                    } else {
                      confirmed = false;
                    }
                    // A pending attack state takes priority over slot 1. Only one of the two apply
                    // calls runs.
                    if (this.attackPending == 1) {
                      applyLoadedBattle();
                    } else if (this.collectedB == 1) {
                      applySlot1();
                    }
                    break;
                case 1:
                    this.effectFrames = new Image[13];
                    for (int effectIdx = 0; effectIdx < this.effectFrames.length; effectIdx++) {
                      this.effectFrames[effectIdx] = Image.createImage("/xue/" + effectIdx + ".png");
                    }
                    this.gameOverImage = Image.createImage("/gameover.png");
                    this.dialogImage = Image.createImage("/DM/8.png");
                    this.logoImage = Image.createImage("/M/0.png");
                    this.m1Image = Image.createImage("/M/1.png");
                    this.cdImage = Image.createImage("/cd.png");
                    this.pImages = new Image[3];
                    for (int pIdx = 0; pIdx < this.pImages.length; pIdx++) {
                      this.pImages[pIdx] = Image.createImage("/P_B/" + pIdx + ".png");
                    }
                    this.fImages = new Image[3];
                    for (int fIdx = 0; fIdx < this.fImages.length; fIdx++) {
                      this.fImages[fIdx] = Image.createImage("/F/f" + fIdx + ".png");
                    }
                    // The sprite sheet is skipped only for stage 0 at normal difficulty. The
                    // particle scene is also skipped for the two stage/layer pairs excluded on the
                    // next line.
                    if (this.stage > 0 || this.difficulty == 1) {
                      this.spriteSheet = Image.createImage("/X.png");
                      // True unless (stage 2, layer 0) or (stage 1, layer 1).
                      if ((this.stage != 2 || this.activeLayer != 0)  && (this.stage != 1 || this.activeLayer != 1)) {
                        this.frameImages2 = new Image[2];
                        this.frameImages2[0] = Image.createImage("/gu0.png");
                        this.frameImages2[1] = Image.createImage("/gu1.png");
                        this.sceneB = new ParticleScene(this.screenWidth, this.screenHeight);
                      }
                    }
                    break;
                case 2:
                    this.g1Image = Image.createImage("/g1.png");
                    this.g2Image = Image.createImage("/g2.png");
                    this.sideImages = new Image[2];
                    // sideImages[1] is only set for the listed stages. For example, stage 1 on
                    // layer 0 leaves it null, so drawing it there would throw.
                    if (this.activeLayer == 0) {
                      this.sideImages[0] = Image.createImage("/T1/0.png");
                      if (this.stage == 0) {
                        this.sideImages[1] = Image.createImage("/T1/2.png");
                      }
                      if ( this.stage == 2) {
                        this.sideImages[1] = Image.createImage("/T1/4.png");
                      }
                      if (this.stage == 3) {
                        this.sideImages[1] = Image.createImage("/T1/3.png");
                      }
                    } else {
                      this.sideImages[0] = Image.createImage("/T1/3.png");
                      if (this.stage ==0) {
                        this.sideImages[1] = Image.createImage("/T1/1.png");
                      }
                      if(this.stage == 1) {
                        this.sideImages[1] = Image.createImage("/T1/5.png");
                      }
                      if(this.stage == 3) {
                        this.sideImages[1] = Image.createImage("/T1/0.png");
                      }
                    }
                    this.p1Image = Image.createImage("/D/p1.png");
                    break;
                case 3:
                    this.cImages = new Image[2];
                    this.cImagesAlt = new Image[2];
                    this.tcImages = new Image[2];
                    for (int cIdx = 0; cIdx < this.cImages.length; cIdx++) {
                      if (this.activeLayer == 0) {
                        this.cImages[cIdx] = Image.createImage("/c" + cIdx + ".png");
                        this.cImagesAlt[cIdx] = Image.createImage("/c" + cIdx + "_0.png");
                      } else {
                        this.cImages[cIdx] = Image.createImage("/tc" + cIdx + ".png");
                        this.cImagesAlt[cIdx] = Image.createImage("/tc" + cIdx + "_0.png");
                      }
                    }
                    // tcImages is only filled on layer 1. On layer 0 both slots stay null, so
                    // drawHitEffects must not reach the tcImages branch there.
                    if (this.activeLayer == 1) {
                      this.tcImages[0] = Image.createImage("/tc2.png");
                      this.tcImages[1] = Image.createImage("/tc3.png");
                    }
                    this.backgroundImages2 = new Image[3];
                    this.backgroundImages2[0] = Image.createImage("/bg0.png");
                    this.backgroundImages2[1] = Image.createImage("/bg1.png");
                    this.backgroundImages2[2] = Image.createImage("/bg2.png");
                    this.effectImage = Image.createImage("/D_R/hg.png");
                    this.flashImages = new Image[2];
                    this.flashImages[0] = Image.createImage("/D_R/hg1.png");
                    this.flashImages[1] = Image.createImage("/D_R/hg2.png");
                    break;
                case 4:
                    this.barImages = new Image[2];
                    // On layer 1 only barImages[1] is loaded and barImages[0] stays null. On
                    // either layer bImage keeps its previous value for stages without an entry,
                    // such as stage 1 on layer 0.
                    if (this.activeLayer == 0) {
                      if (this.stage == 0 ) {
                        this.bImage = Image.createImage("/TX/B0_0.png");
                      }
                      if ( this.stage == 2 ) {
                        this.bImage = Image.createImage("/TX/B2_0.png");
                      }
                      if (this.stage == 3) {
                        this.bImage = Image.createImage("/TX/Z1_0.png");
                      }
                      this.hudFrame = Image.createImage("/TX/Z0.png");
                      if (this.stage == 0) {
                        this.barImages[0] = Image.createImage("/TX/0.png");
                        this.barImages[1] = Image.createImage("/TX/1.png");
                      }
                      if(this.stage == 1 || this.stage == 2) {
                        this.barImages[0] = Image.createImage("/TX/3.png");
                        this.barImages[1] = Image.createImage("/TX/2.png");
                      }
                      if (this.stage == 3 ) {
                        this.barImages[0] = Image.createImage("/TX/4.png");
                        // Stage 3 uses the same picture for both bar slots.
                        this.barImages[1] = Image.createImage("/TX/4.png");
                      }
                    } else {
                      if (this.stage == 1 ) {
                        this.bImage = Image.createImage("/TX/B3_0.png");
                      }
                      if (this.stage == 0) {
                        this.bImage = Image.createImage("/TX/B1_0.png");
                      }
                      if (this.stage == 3 ) {
                        this.bImage = Image.createImage("/TX/Z0_0.png");
                      }
                      this.hudFrame = Image.createImage("/TX/Z1.png");
                      this.barImages[1] = Image.createImage("/TX/1_0.png");
                    }
                    this.bkImage = Image.createImage("/TX/BK.png");
                    this.bxImage = Image.createImage("/TX/BX.png");
                    this.topBar = Image.createImage("/TX/ZK.png");
                    this.sideIcon = Image.createImage("/TX/ZK1.png");
                    this.healthLow = Image.createImage("/TX/ZX.png");
                    this.healthFull = Image.createImage("/TX/ZX1.png");
                    this.energyFill = Image.createImage("/TX/ZM.png");
                    this.barShadow = Image.createImage("/TX/k1.png");
                    this.barFrame = Image.createImage("/TX/k.png");
                    this.barFill = Image.createImage("/TX/x.png");
                    this.sImages = new Image[12];
                    for (int sIdx = 0; sIdx < this.sImages.length; sIdx++) {
                      this.sImages[sIdx] = Image.createImage("/S/" + sIdx + ".png");
                    }
                    this.iconImages = new Image[9];
                    for (int iIdx = 0; iIdx < this.iconImages.length; iIdx++) {
                      this.iconImages[iIdx] = Image.createImage("/an/" + iIdx + ".png");
                    }
                    break;
                case 5:
                    this.iconI1 = new Image[1];
                    this.iconI1[0] = Image.createImage("/i1.png");
                 
                    // Stage 3 needs both sprite sets. Otherwise layer 1 gets only altSprites and
                    // layer 0 gets only bossSprite.
                    if(this.stage == 3){
                      this.altSprites = new AltSpriteSet(this.screenWidth, this.screenHeight);
                      this.altBodyImage = Image.createImage("/4.png");
                      this.altHeadImage = Image.createImage("/4_0.png");
                      this.bossSprite = new SpriteSet(this.screenWidth, this.screenHeight);
                      this.bodyImage = Image.createImage("/3.png");
                      this.bossShadow = Image.createImage("/3_0.png");
                    } else if (this.activeLayer == 1) {
                      this.altSprites = new AltSpriteSet(this.screenWidth, this.screenHeight);
                      this.altBodyImage = Image.createImage("/4.png");
                      this.altHeadImage = Image.createImage("/4_0.png");
                    } else {
                      this.bossSprite = new SpriteSet(this.screenWidth, this.screenHeight);
                      this.bodyImage = Image.createImage("/3.png");
                      this.bossShadow = Image.createImage("/3_0.png");
                    }
                    this.itemImageRight = Image.createImage("/D/k.png");
                    this.itemImageLeft = Image.createImage("/D/k_0.png");
                    this.backgroundImage2 = Image.createImage("/D/p0.png");
                    // dotImage and p1Image (step 2) load the same file into separate fields.
                    this.dotImage = Image.createImage("/D/p1.png");
                    
                    this.dImages = new Image[6];
                    
                    this.dAltImages = new Image[6];
                    for (int dIdx = 0; dIdx < this.dImages.length; dIdx++) {
                      this.dImages[dIdx] = Image.createImage("/D/" + dIdx + ".png");
                      
                      this.dAltImages[dIdx] = Image.createImage("/D/" + dIdx + "_0.png");
                    }
                    this.shellImage = Image.createImage("/D/w.png");
                    this.coverImage = Image.createImage("/D/w_0.png");
                    this.wheelImage = Image.createImage("/D/y.png");
                    break;
                case 6:
                    // Reallocating here clears every door slot left from an earlier stage. Only
                    // the slots loaded below are non-null.
                    this.doorImages = new Image[6][2];
                    //判断地图
                    switch (this.stage) {
                    case 0:
                      this.bodyImage2 = new Image[1];
                      for (int dIdx = 0; dIdx < this.bodyImage2.length; dIdx++) {
                        this.bodyImage2[dIdx] = Image.createImage("/MAP/Door/" + dIdx + ".png");
                      }
                    
                      this.frameImages = new Image[3];
                      for (int fIdx = 0; fIdx < this.frameImages.length; fIdx++) {
                        this.frameImages[fIdx] = Image.createImage("/MAP/S/" + fIdx + ".png");
                      }
                      this.blockImage = Image.createImage("/MAP/39_1.png");
                      this.mapTiles = new Image[40];
                      for (int bIdx = 0; bIdx < this.mapTiles.length; bIdx++) {
                        
                        // Tiles with the listed indices are never loaded and stay null, so the map
                        // must not draw them. For example, index 5 is loaded and index 6 is not.
                        if (bIdx != 4 && bIdx != 6 && bIdx != 7 && bIdx != 8 && bIdx != 16 && bIdx != 10 && bIdx != 13 && bIdx != 17 && bIdx != 18 && bIdx != 19 && bIdx != 20 && bIdx != 21 && bIdx != 22 && bIdx != 28 && bIdx != 32 && bIdx != 23 && bIdx != 36 && bIdx != 37 && bIdx != 38 && bIdx != 14 && bIdx != 15 && bIdx != 9 && bIdx != 11 && bIdx != 12) {
                          this.mapTiles[bIdx] = Image.createImage("/MAP/" + bIdx + ".png");
                        }
                        
                      }
                      this.mapTile34 = Image.createImage("/MAP/34_0.png");
                      // Higher difficulty drops a further six tiles. Most of these were already
                      // skipped above, so only index 15 among them can actually change from loaded
                      // to null, and only if it had been loaded.
                      if (this.difficulty == 1) {
                        this.mapTiles[23] = null;
                        this.mapTiles[19] = null;
                        this.mapTiles[18] = null;
                        this.mapTiles[16] = null;
                        this.mapTiles[15] = null;
                        this.mapTiles[14] = null;
                      }
                      if (this.activeLayer == 0) {
                        this.gunnerSprite = new SpriteRenderer(this.screenWidth, this.screenHeight);
                        // Index 0 is skipped, so only door slots 1 and 2 are filled. The second
                        // image name repeats the digit, for example index 2 gives "/D_R/22.png".
                        for (int hIdx = 0; hIdx < 3; hIdx++) {
                          if (hIdx != 0) {
                            this.doorImages[hIdx][0] = Image.createImage("/D_R/" + hIdx + ".png");
                            this.doorImages[hIdx][1] = Image.createImage("/D_R/" + hIdx + hIdx + ".png");
                          }
                        }
                        this.sceneQ = new DoorScene(this.screenWidth, this.screenHeight);
                      } else {
                        this.sceneR = new ActorScene(this.screenWidth, this.screenHeight);
                        if (this.difficulty == 1) {
                          this.crawlerSprite = new SpriteRenderer2(this.screenWidth, this.screenHeight);
                          this.doorImages[1][0] = Image.createImage("/D_R/" + 1 + "_0.png");
                          this.doorImages[1][1] = Image.createImage("/D_R/" + 1 + "_00.png");
                          this.doorImages[5][0] = Image.createImage("/D_R/" + 5 + ".png");
                          this.doorImages[5][1] = Image.createImage("/D_R/" + 5 + 5 + ".png");
                          this.effectImageA = Image.createImage("/D_R/t.png");
                          this.effectImageB = Image.createImage("/D_R/t_0.png");
                        } else {
                          this.flyerSprite = new EnemyScene(this.screenWidth, this.screenHeight);
                          // Only slots 1 and 3 are filled. Slot 1 uses the "_00" name, while slot
                          // 3 gives "/D_R/33_0.png".
                          for (int hIdx = 0; hIdx < 4; hIdx++) {
                            if (hIdx != 0 && hIdx != 2) {
                              this.doorImages[hIdx][0] = Image.createImage("/D_R/" + hIdx + "_0.png");
                              if (hIdx == 1) {
                                this.doorImages[1][1] = Image.createImage("/D_R/" + 1 + "_00.png");
                              } else {
                                this.doorImages[hIdx][1] = Image.createImage("/D_R/" + hIdx + hIdx + "_0.png");
                              }
                            }
                          }
                        }
                      }
                      break;
                    case 1:
                    case 2:
                      this.backgroundImages = new Image[30];
                      for (int bIdx = 0; bIdx < this.backgroundImages.length; bIdx++) {
                        // Because && binds tighter than ||, the bracket lets stage 1 load every
                        // index not excluded outside it. Stage 2 additionally skips 11, 14 to 17
                        // and 22 to 29. Skipped indices stay null.
                        if (bIdx != 13 && bIdx != 2 && bIdx != 3 && bIdx != 8 && bIdx != 4 && (this.stage == 2 && bIdx != 11 && bIdx != 14 && bIdx != 15 && bIdx != 16 && bIdx != 17 && bIdx != 22 && bIdx != 23 && bIdx != 24 && bIdx != 25 && bIdx != 26 && bIdx != 27 && bIdx != 28 && bIdx != 29 || this.stage == 1) && bIdx != 5  && bIdx != 19 && bIdx != 21 && bIdx != 17) {
                           
                          this.backgroundImages[bIdx] = Image.createImage("/MAP1/" + bIdx + ".png");
                        }
                      }
                      if ((this.stage == 1 && this.activeLayer == 1)){
                        
                        this.crawlerSprite = new SpriteRenderer2(this.screenWidth, this.screenHeight);
                        this.doorImages[5][0] = Image.createImage("/D_R/" + 5 + ".png");
                        this.doorImages[5][1] = Image.createImage("/D_R/" + 5 + 5 + ".png");
                        this.effectImageA = Image.createImage("/D_R/t.png");
                        this.effectImageB = Image.createImage("/D_R/t_0.png");
                      }
                      if (this.stage == 2 && this.activeLayer == 0) {
                        this.hopperSprite = new ShopScene(this.screenWidth, this.screenHeight);
                        this.doorImages[4][0] = Image.createImage("/D_R/" + 4 + ".png");
                        this.doorImages[4][1] = Image.createImage("/D_R/" + 4 + 4 + ".png");
                        this.animator = new ExitScene(this.screenWidth, this.screenHeight);
                        this.characterImage = Image.createImage("/D_R/s.png");
                        this.sAltImage = Image.createImage("/D_R/s_0.png");
                      }
                      // On layer 0, slot 1 is loaded from the files numbered 3, not 1. Drawing
                      // code reads slot 1 regardless of layer.
                      if (this.activeLayer == 0) {
                        this.playerSprite = new SpriteSheet(this.screenWidth, this.screenHeight);
                        this.doorImages[1][0] = Image.createImage("/D_R/" + 3 + ".png");
                        this.doorImages[1][1] = Image.createImage("/D_R/" + 3 + 3 + ".png");
                      } else {
                        this.sceneR = new ActorScene(this.screenWidth, this.screenHeight);
                        this.doorImages[1][0] = Image.createImage("/D_R/" + 1 + "_0.png");
                        this.doorImages[1][1] = Image.createImage("/D_R/" + 1 + "_00.png");
                      }
                      this.decorImages = new Image[7];
                      for(int dIdx = 0; dIdx < decorImages.length; dIdx++){
                        this.decorImages[dIdx] = Image.createImage("/MAP1/J/"+dIdx+".png");
                      }
                      this.flagImage2 = Image.createImage("/MAP/28.png");
                      this.coinImage = Image.createImage("/Door/0.png");
                      this.door1 = Image.createImage("/Door/1.png");
                      this.flagImage = Image.createImage("/MAP/Door/0.png");
                      if(this.stage == 1){
                        // houseParts is not reallocated here, so it keeps its initial length of 5.
                        for (int hIdx = 0; hIdx < this.houseParts.length; hIdx++) {
                          this.houseParts[hIdx] = Image.createImage("/MAP1/M13/" + hIdx + ".png");
                        }
                      }
                      break;
                    case 3:
                      this.effectImages = new Image[4];
                      if (this.activeLayer == 0) {
                        for (int hIdx = 0; hIdx < this.effectImages.length; hIdx++) {
                          this.effectImages[hIdx] = Image.createImage("/tc" + hIdx + ".png");
                        }
                      } else {
                        for (int hIdx = 0; hIdx < this.effectImages.length; hIdx++) {
                          // Indices 0 and 1 come from c0 and c1, and indices 2 and 3 from c0_0 and
                          // c1_0.
                          if (hIdx > 1) {
                            this.effectImages[hIdx] = Image.createImage("/c" + (hIdx - 2) + "_0.png");
                          } else {
                            this.effectImages[hIdx] = Image.createImage("/c" + hIdx + ".png");
                          }
                        }
                      }
                      this.map2Images = new Image[1];
                      for (int hIdx = 0; hIdx < this.map2Images.length; hIdx++) {
						  
                        this.map2Images[hIdx] = Image.createImage("/MAP2/" + hIdx + ".png");
                      }
                      break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
          // Logs the step that failed. The exception is swallowed, and fields from later in that
          // step keep their previous values.
          System.out.println("kkkkkkkkkkkk:" + this.lifeCount);
        }

    }
    // Draws pending hit effects and applies their damage to the struck enemies
    public void drawHitEffects(Graphics graphics) {
        if (this.gameOver) {
          for (int i = 0; i < this.effectTable.length; i++) {
            // Step 1 and step 2 draw an image. The step then advances and stays clamped at 3, so
            // each effect shows exactly two frames.
            if (this.effectTable[i][0] == 1 && (this.effectTable[i][5] == 1 || this.effectTable[i][5] == 2)) {
              if (this.effectTable[i][6] == 2) {
                // The image is centred on the effect point, lifted 25 pixels. Step n uses index
                // n-1, so step 1 draws slot 0.
                graphics.drawImage(this.tcImages[this.effectTable[i][5] - 1], this.effectTable[i][1] - this.tcImages[this.effectTable[i][5] - 1].getWidth() / 2, this.effectTable[i][2] - 25 - this.tcImages[this.effectTable[i][5] - 1].getHeight() / 2, 0);
              } else if (this.effectTable[i][6] == 1) {
                graphics.drawImage(this.cImagesAlt[this.effectTable[i][5] - 1], this.effectTable[i][1] - this.cImagesAlt[this.effectTable[i][5] - 1].getWidth() / 2, this.effectTable[i][2] - 25 - this.cImagesAlt[this.effectTable[i][5] - 1].getHeight() / 2, 0);
              } else {
                graphics.drawImage(this.cImages[this.effectTable[i][5] - 1], this.effectTable[i][1] - this.cImages[this.effectTable[i][5] - 1].getWidth() / 2, this.effectTable[i][2] - 25 - this.cImages[this.effectTable[i][5] - 1].getHeight() / 2, 0);
              }
              this.effectTable[i][5]++;
              if (this.effectTable[i][5] > 2) {
                this.effectTable[i][5] = 3;
              }
            }
            // Both layers use frame 2 as the hit frame.
            int attackFrame = 0;
            if (this.activeLayer == 0) {
              attackFrame = 2;
            } else {
              attackFrame = 2;
            }
            // Damage is applied only in player states 32 or 33 on the hit frame. Every active
            // effect is consumed, meaning its flag is cleared, whatever its animation step.
            if ((this.playerState == 32 || this.playerState == 33) && this.animFrame2 == attackFrame) {
              if (this.effectTable[i][0] == 1) {
                this.effectTable[i][0] = 0;
                // Enemy column 3 holds the type. Types 2 to 5 take points of damage. Types 0 and 1
                // get a hit reaction instead.
                if (this.enemyPositions[this.effectTable[i][3]][3] != 2 && this.enemyPositions[this.effectTable[i][3]][3] != 3 && this.enemyPositions[this.effectTable[i][3]][3] != 4 && this.enemyPositions[this.effectTable[i][3]][3] != 5) {
                  if (this.enemyPositions[this.effectTable[i][3]][3] == 1) {
                    if (this.activeLayer == 0) {
                      // The pair of reaction codes is chosen from column 8 on layer 0 and from
                      // column 4 on layer 1. Column 17 is reset only on layer 1.
                      if (this.enemyPositions[this.effectTable[i][3]][8] == 0) {
                        this.enemyPositions[this.effectTable[i][3]][5] = 20;
                      } else {
                        this.enemyPositions[this.effectTable[i][3]][5] = 21;
                      }
                    } else {
                      if (this.enemyPositions[this.effectTable[i][3]][4] == 1) {
                        this.enemyPositions[this.effectTable[i][3]][5] = 8;
                      } else {
                        this.enemyPositions[this.effectTable[i][3]][5] = 9;
                      }
                      this.enemyPositions[this.effectTable[i][3]][17] = 0;
                    }
                    this.enemyPositions[this.effectTable[i][3]][11] = 0;
                  } else if (this.enemyPositions[this.effectTable[i][3]][3] == 0) {
                    if (this.enemyPositions[this.effectTable[i][3]][8] == 0) {
                      this.enemyPositions[this.effectTable[i][3]][5] = 18;
                    } else {
                      this.enemyPositions[this.effectTable[i][3]][5] = 19;
                    }
                    // Type 1 sets column 11 to 0 and type 0 sets it to 1.
                    this.enemyPositions[this.effectTable[i][3]][11] = 1;
                  }
                  this.enemyPositions[this.effectTable[i][3]][6] = 0;
                  // Column 9 gets 10 on layer 0 and 3 on layer 1. Layer 1 also sets pendingState
                  // to 2.
                  if (this.activeLayer == 0) {
                    this.enemyPositions[this.effectTable[i][3]][9] = 10;
                  } else {
                    this.enemyPositions[this.effectTable[i][3]][9] = 3;
                    this.pendingState = 2;
                  }
                } else {
                  // Subtracts 200 from column 11 and clamps it at 0. For example, 150 becomes 0
                  // and 450 becomes 250.
                  this.enemyPositions[this.effectTable[i][3]][11] = this.enemyPositions[this.effectTable[i][3]][11] - 200;
                  if (this.enemyPositions[this.effectTable[i][3]][11] < 0) {

                    this.enemyPositions[this.effectTable[i][3]][11] = 0;
                  }
                  this.enemyPositions[this.effectTable[i][3]][6] = 0;
                  this.enemyPositions[this.effectTable[i][3]][9] = 5;
                  // Type 2 picks codes 14 or 15 from column 4. Types 3 to 5 pick 13 or 12.
                  if (this.enemyPositions[this.effectTable[i][3]][3] == 2) {
                    if (this.enemyPositions[this.effectTable[i][3]][4] == 1) {
                      this.enemyPositions[this.effectTable[i][3]][5] = 14;
                    } else {
                      this.enemyPositions[this.effectTable[i][3]][5] = 15;
                    }
                  } else if (this.enemyPositions[this.effectTable[i][3]][4] == 1) {
                    this.enemyPositions[this.effectTable[i][3]][5] = 13;
                  } else {
                    this.enemyPositions[this.effectTable[i][3]][5] = 12;
                  }
                }
              }
              // Cleared inside the loop, so only row 0 can be drawn or damaged in one call. The
              // loop stops after the first row on the next pass because the outer check is on
              // gameOver, which is evaluated once per call, but later rows still run because the
              // loop continues. The flag only gates the next call.
              this.gameOver = false;
            }
          }
        }

    }

}
