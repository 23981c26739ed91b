import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas {
    /**
     * screenState selects what paint() draws: 95–97 splash, 98 title, 99 exit, 100 gameplay, 103
     * menu, 105 pause, 108 loading, 110 main menu, 200 select, 700 quit.
     */
    int screenState = 95;
    int stage = 0;
    int screenWidth = 240;
    int screenHeight = 320;
    Image bossShadow;
    int[][] itemRects = {
        {1200, 440, 0, 1, 0}, {1778, 165, 0, 1, 0}, {2567, 440, 0, 1, 0},
        {1580, 1400, 0, 1, 1}, {2485, 604, 0, 1, 1}
    };
    Image[] iconImages = new Image[9];
    boolean isPaused = false;
    int coins = 0;
    int frameCount = 0;
    int backgroundState = 0;
    Image[][] panelImages = new Image[2][1];
    Font font = Font.getFont(0, 0, 8);
    int[][] levelLimits = {{2000, 2000}, {4000, 4000}, {4000, 4000}, {4000, 4000}};
    boolean energyRegen = false;
    int difficulty = 0;
    Image[] pImages = new Image[3];
    Image[] arrowImages = new Image[2];
    Image[] buttonImages = new Image[8];
    Image[] actionImages = new Image[5];
    Image loadingImage;
    Image cdImage;
    Image m1Image;
    boolean inBonusArea = false;
    int cursorX = 0;
    boolean reachedGoal = false;
    boolean showHelp = false;
    boolean showRecords = false;
    boolean showSettings = false;
    Image mmImage;
    boolean bubbleShown = false;
    boolean busy = false;
    Image gameOverImage;
    int loadFrames = 0;
    boolean exiting = false;
    int eventIndex = -200;
    int frameDelay = 20;
    int eventFlag = 0;
    boolean actionPending = false;
    boolean dialogFlag = false;
    boolean confirmed = false;
    Image logoImage;
    Image logoBoxImage;
    Image footerImage;
    int splashTimer = 0;
    Image exitImage;
    Image quitImage;
    int menuIndex = 0;
    boolean counterDone = false;
    boolean dropping = false;
    boolean isRetrying = false;
    int activeLayer = 0;
    int animCounter = 0;
    boolean hasSave = false;
    boolean menuKeyDown = false;
    boolean shakeActive = false;
    boolean menuKeyHandled = false;
    int[][] shakeOffsets = {{-1, -1}, {1, 2}, {-1, -2}, {1, 1}};
    int scoreRow = 0;
    int lifeCount = 0;
    int scrollTimer = 0;
    int menuSelection = 0;
    int selectedChar = -1;
    int bounceY = -200;
    int bounceVelocity = 0;
    int bounceTimer = 0;
    /**
     * 208 is the fully hidden offset of the record panel; drawRecordPanel returns it to this value
     * on close.
     */
    int panelY = 208;
    int panelVelocity = 0;
    boolean panelClosing = false;
    Image[] recordImages = new Image[2];
    int recordFrame = 0;
    /**
     * 320 is the fully hidden offset of the help screen; drawHelpScreen returns it to this value
     * on close.
     */
    int helpY = 320;
    int helpVelocity = 0;
    int helpPage = 0;
    boolean helpClosing = false;
    boolean musicPaused = false;
    int cursorFrame = 0;
    int enemyLevel = 0;
    int score = 0;
    int blinkTimer = 0;
    int iconTimer1 = 0;
    int bubbleTimer = 0;
    boolean noRecords = false;
    boolean showDoubleSlide = false;
    boolean counterExpired = false;
    int stepCounter = 0;
    int challengeTime = 0;
    Player bgmPlayer;
    boolean arrowLeft = true;
    boolean showOptions = false;

/**
 * Each of the five menu rows is a 76x19 window onto m1Image. The image is shifted up by i*19, so
 * row i of the sheet appears at y = 45 + i*25. For example, i = 2 gives a clip at y = 95 with the
 * image drawn at y = 57, which exposes sheet rows 38..56.
 */
public void drawMainMenu(Graphics g) {
        // Both decorations are drawn with their bottom edge at y = 20, at 22 px and 120 px right
        // of the logo's left edge.
        g.drawImage(this.pImages[1], ((this.screenWidth - this.logoImage.getWidth()) / 2)+22, 20 - this.pImages[1].getHeight(), 0);
        g.drawImage(this.pImages[1], (((this.screenWidth - this.logoImage.getWidth()) / 2) + 120), 20 - this.pImages[1].getHeight(), 0);
        g.drawImage(this.logoImage, (this.screenWidth - this.logoImage.getWidth()) / 2, 0, 0);
        for (int i = 0; i < 5; i++) {
            if (this.menuSelection == i) {
                g.setClip((this.screenWidth - 76) / 2, 45 + (i * 25), 76, 19);
                g.drawImage(this.m1Image, (this.screenWidth - 76) / 2, ((45 + (i * 25)) - (i * 19)), 0);
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
            } else {
                g.setClip((this.screenWidth - 76) / 2, 45 + (i * 25), 76, 19);
                // Unselected rows shift the sheet 76 px left, so the second column of m1Image (the
                // unhighlighted look) shows through the same clip.
                g.drawImage(this.m1Image, ((this.screenWidth - 76) / 2) - 76, ((45 + (i * 25)) - (i * 19)), 0);
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
            }
        }
        // scrollTimer advances by 20 on every frame the menu is painted.
        this.scrollTimer += 20;
        drawIcon(g, 0);
        drawIcon(g, 1);
    }

    protected void paint(Graphics graphics) {
        graphics.setFont(this.font);
        // Music plays only during active gameplay; it is stopped elsewhere and resumed on return
        if (this.screenState != 96) {
            if (this.screenState == 100 && !this.counterExpired && !this.inBonusArea) {
                if (this.musicPaused) {
                    playMusic(0);
                    this.musicPaused = false;
                }
            } else {
                try {
                    this.bgmPlayer.stop();
                    this.musicPaused = true;
                } catch (Exception e) {
                }
            }
        }
        switch (this.screenState) {
            // Splash sequence 95 → 96 → 97. Each screen stays for 11 frames: splashTimer counts
            // 1..11 and switches once it passes 10. The next logo is loaded at that moment. A
            // failed load keeps the previous image in logoBoxImage.
            case 95:
                graphics.drawImage(this.logoBoxImage, 0, 0, 0);
                this.splashTimer++;
                if (this.splashTimer > 10) {
                    this.splashTimer = 0;
                    this.screenState = 96;
                    try {
                        this.logoBoxImage = Image.createImage("/logo/sp.png");
                    } catch (Exception e2) {
                    }
                }
                break;
            case 96:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.drawImage(this.logoBoxImage, (this.screenWidth - this.logoBoxImage.getWidth()) / 2, (this.screenHeight - this.logoBoxImage.getHeight()) / 2, 0);
                this.splashTimer++;
                if (this.splashTimer > 10) {
                    this.splashTimer = 0;
                    this.screenState = 97;
                    try {
                        this.logoBoxImage = Image.createImage("/logo/cp.png");
                    } catch (Exception e3) {
                    }
                }
                break;
            // State 97 never leaves on its own. After 11 frames splashTimer is held at 11, so from
            // then on the else branch draws the footer screen every frame.
            case 97:
                if (this.splashTimer < 11) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    graphics.drawImage(this.logoBoxImage, (this.screenWidth - this.logoBoxImage.getWidth()) / 2, (this.screenHeight - this.logoBoxImage.getHeight()) / 2, 0);
                } else {
                    clearScreen(graphics);
                    graphics.drawImage(this.footerImage, (this.screenWidth - this.footerImage.getWidth()) / 2, 150, 0);
                    // The footer image also serves as a sprite sheet. The 15x14 clip in the
                    // bottom-left corner shows its left edge. The 13x14 clip in the bottom-right
                    // corner, with the image shifted left by 17, shows a piece further right. The
                    // full clip must be restored after each use, or later drawing is cut off.
                    graphics.setClip(0, this.screenHeight - 14, 15, 14);
                    graphics.drawImage(this.footerImage, 0, this.screenHeight - 14, 0);
                    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                    graphics.setClip(this.screenWidth - 13, this.screenHeight - 14, 13, 14);
                    graphics.drawImage(this.footerImage, (this.screenWidth - 13) - 17, this.screenHeight - 14, 0);
                    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                }
                this.splashTimer++;
                if (this.splashTimer > 10) {
                    this.splashTimer = 11;
                }
                break;
            case 98:
                drawTitleScreen(graphics);
                break;
            case 99:
                if (this.exitImage == null) {
                    try {
                        this.exitImage = Image.createImage("/logo/exit.png");
                    } catch (Exception e4) {
                    }
                }
                clearScreen(graphics);
                graphics.drawImage(this.exitImage, (this.screenWidth - this.exitImage.getWidth()) / 2, (this.screenHeight - this.exitImage.getHeight()) / 2, 0);
                drawIcon(graphics, 0);
                drawIcon(graphics, 1);
                break;
            // In state 100 the world is drawn first and at most one overlay follows it. The first
            // true flag in this chain wins, so reordering the checks changes which overlay appears
            // when several flags are set.
            case 100:
                paintWorld(graphics);
                if (this.busy) {
                    drawTitleSlide(graphics);
                } else if (this.showSettings) {
                    drawSettingsMenu(graphics);
                } else if (this.showDoubleSlide) {
                    drawNoRecord(graphics);
                } else if (this.showHelp) {
                    drawHelpScreen(graphics);
                } else if (this.inBonusArea) {
                    drawMainMenu(graphics);
                } else if (!this.confirmed && !this.dropping && !this.counterExpired && !this.busy) {
                    graphics.drawImage(this.cdImage, this.screenWidth - this.cdImage.getWidth(), this.screenHeight - this.cdImage.getHeight(), 0);
                }
                if (this.backgroundState != 0) {
                    drawBackground(graphics);
                    drawObjects2(graphics);
                    drawPlayer(graphics);
                    drawHitEffects(graphics);
                }
                if (this.dialogFlag) {
                    drawSaveSuccess(graphics);
                }
                if (this.actionPending) {
                    drawSaveDialog(graphics);
                }
                // Challenge mode (difficulty 1): challengeTime is capped at 6000. The exiting flag
                // ensures the 3000-point bonus and the event reset happen only once, even though
                // the cap is checked every frame.
                if (this.difficulty == 1) {
                    if (this.challengeTime > 6000) {
                        this.challengeTime = 6000;
                        if (!this.exiting) {
                            this.exiting = true;
                            this.score += 3000;
                            this.eventIndex = -200;
                            this.frameDelay = 20;
                            this.eventFlag = 0;
                        }
                    }
                    if (this.confirmed) {
                        String[] strArr = {"           挑战模式             ", "用户在攻击敌人同时，", "获取金币。从而购买更", "多的武器装备。", "坚持时间越长，获取的", "金币越多。", "本关卡时间限10分钟。"};
                        graphics.setColor(255, 255, 255);
                        for (int i4 = 0; i4 < strArr.length; i4++) {
                            graphics.drawString(strArr[i4], 20, 30 + (i4 * 20), 0);
                        }
                        drawIcon(graphics, 0);
                    }
                }
                if (this.counterDone) {
                    drawTransition(graphics);
                }
                // Reaching the goal picks the next stage from activeLayer: layer 0 loads stage 2,
                // any other layer loads stage 1. Both paths reset state, load the loading image
                // and enter state 108 with loadFrames = 0.
                if (this.reachedGoal) {
                    if (this.activeLayer == 0) {
                        resetState();
                        try {
                            this.loadingImage = Image.createImage("/LOAD/1.png");
                        } catch (Exception e5) {
                        }
                        this.loadFrames = 0;
                        this.screenState = 108;
                        this.stage = 2;
                        // This break leaves the switch at once, skipping the stage-1 assignments
                        // below.
                        break;
                    }
                    resetState();
                    try {
                        this.loadingImage = Image.createImage("/LOAD/1.png");
                    } catch (Exception e6) {
                    }
                    this.loadFrames = 0;
                    this.screenState = 108;
                    this.stage = 1;
                }
                break;
            case 103:
                drawMainMenu2(graphics);
                break;
            case 105:
                clearScreen(graphics);
                graphics.setColor(255, 255, 255);
                graphics.drawString("暂停", (this.screenWidth / 2) - 16, (this.screenHeight / 2) - 10, 0);
                drawIcon(graphics, 1);
                break;
            // In the loading state, loadFrames selects both the loader that runs each frame and
            // the target state: 0 leads to gameplay (100), 1 to the menu (110), 2 to the select
            // screen (200). The loading screen lasts 9 frames (lifeCount 1..9). lifeCount is reset
            // to 0 so the next load starts fresh, and loadingImage is released.
            case 108:
                clearScreen(graphics);
                drawLogo(graphics);
                if (this.loadFrames == 1) {
                    reloadImages();
                } else if (this.loadFrames == 0) {
                    loadStage();
                } else if (this.loadFrames == 2) {
                    reloadImages();
                }
                this.lifeCount++;
                if (this.lifeCount > 8) {
                    this.lifeCount = 0;
                    this.loadingImage = null;
                    if (this.loadFrames == 1) {
                        this.screenState = 110;
                        this.iconTimer1 = 0;
                        // Both key flags are cleared on entering the menu, so a key held down
                        // during loading does not trigger a menu action.
                        this.menuKeyDown = false;
                        this.menuKeyHandled = false;
                        break;
                    }
                    if (this.loadFrames == 0) {
                        this.screenState = 100;
                        break;
                    }
                    if (this.loadFrames == 2) {
                        this.counterDone = false;
                        this.hasSave = false;
                        this.screenState = 200;
                    }
                }
                break;
            case 110:
                drawMenuItems(graphics);
                break;
            case 200:
                drawSelectMenu(graphics);
                break;
            case 700:
                clearScreen(graphics);
                if (this.quitImage == null) {
                    try {
                        this.quitImage = Image.createImage("/exit.png");
                    } catch (Exception e7) {
                    }
                }
                graphics.drawImage(this.quitImage, (this.screenWidth - this.quitImage.getWidth()) / 2, (this.screenHeight - this.quitImage.getHeight()) / 2, 0);
                graphics.setClip(0, this.screenHeight - 13, 13, 13);
                graphics.drawImage(this.quitImage, 0, this.screenHeight - 13, 0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setClip(this.screenWidth - 13, this.screenHeight - 13, 13, 13);
                graphics.drawImage(this.quitImage, (this.screenWidth - 13) - 14, this.screenHeight - 13, 0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                break;
            default:
                break;
        }
        // The shake runs for four frames. scoreRow walks through 0..3 of shakeOffsets, then wraps
        // to 0 and clears shakeActive. scoreRow must stay within 0..3 to index the table.
        if (this.screenState == 98 || this.screenState == 110 || this.screenState == 103 || this.screenState == 200) {
            if (this.shakeActive) {
                graphics.translate(this.shakeOffsets[this.scoreRow][0], this.shakeOffsets[this.scoreRow][1]);
            }
            if (this.shakeActive) {
                graphics.translate(-this.shakeOffsets[this.scoreRow][0], -this.shakeOffsets[this.scoreRow][1]);
                this.scoreRow++;
                if (this.scoreRow > 3) {
                    this.scoreRow = 0;
                    this.shakeActive = false;
                }
            }
        }
        // Menu overlays are drawn after the switch so they sit on top of the menu items. Only the
        // first true flag is drawn.
        if (this.screenState == 110) {
            if (this.showSettings) {
                drawSettingsMenu(graphics);
            } else if (this.showHelp) {
                drawHelpScreen(graphics);
            } else if (this.showRecords) {
                drawRecordPanel(graphics);
            } else if (this.showOptions) {
                drawAbout(graphics);
            }
        }
    }

    /**
     * Drop-in with gravity of 20 per frame from bounceY = -200. Velocities 20, 40, 60, 80 bring it
     * to 0, and the fifth step (+100) overshoots to 100, which is clamped to 0. Once resting,
     * bounceTimer counts to 6 frames, then stays at 5. counterDone guards the one-time switch to
     * the bubble and menu.
     */
    public void drawTitleSlide(Graphics g) {
        g.drawImage(this.gameOverImage, (this.screenWidth - this.gameOverImage.getWidth()) / 2, ((this.screenHeight - this.gameOverImage.getHeight()) / 2) + this.bounceY, 0);
        this.bounceVelocity += 20;
        this.bounceY += this.bounceVelocity;
        if (this.bounceY > 0) {
            this.bounceY = 0;
            this.bounceVelocity = 0;
            this.bounceTimer++;
            if (this.bounceTimer > 5) {
                this.bounceTimer = 5;
                if (!this.counterDone) {
                    this.bubbleShown = true;
                    this.counterDone = true;
                    this.menuIndex = 0;
                }
            }
        }
    }

    /**
     * arrowLeft selects the highlighted side: i = 0 for left, 1 for right. The mmImage strips are
     * 38 px apart, so each clip shows the lit or unlit frame. The arrow sits at x = 20 (left) or x
     * = 160 (right).
     */
    public void drawSettingsMenu(Graphics g) {
        clearScreen(g);
        g.setClip((this.screenWidth - 76) / 2, 80, 76, 19);
        g.drawImage(this.m1Image, (this.screenWidth - 76) / 2, 42, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        int i = 0;
        if (!this.arrowLeft) {
            i = 1;
        }
        g.setClip(40, 160, 18, 19);
        g.drawImage(this.mmImage, 40 - (i * 38), 160, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setClip(180, 160, 19, 19);
        g.drawImage(this.mmImage, 161 - ((1 - i) * 38), 160, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.drawImage(this.arrowImages[0], 20 + (i * 140), 160, 0);
        drawIcon(g, 1);
    }

    /**
     * The panel slides in from panelY = 208 up to 0, accelerating by 20 each frame. When closing
     * it slides back past 208, then hides itself and drops both record images. They must be loaded
     * again before the panel is reopened.
     */
    public void drawRecordPanel(Graphics g) {
        clearScreen(g);
        g.drawImage(this.recordImages[0], 50, 90 - this.panelY, 0);
        g.drawImage(this.recordImages[1], 160, 85 - this.panelY, 0);
        g.setClip(30, 170 - this.panelY, 76, 28);
        // recordFrame (0 or 1) picks which of the two buttons shows the highlighted column. The
        // right button uses the opposite column, and its image is drawn 28 px higher to reach the
        // sheet's second row.
        g.drawImage(this.buttonImages[4], 30 - (this.recordFrame * 76), 170 - this.panelY, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setClip(140, 170 - this.panelY, 76, 28);
        g.drawImage(this.buttonImages[4], 140 - ((1 - this.recordFrame) * 76), (170 - this.panelY) - 28, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        if (!this.panelClosing) {
            this.panelVelocity += 20;
            this.panelY -= this.panelVelocity;
            if (this.panelY < 0) {
                this.panelY = 0;
                this.panelVelocity = 0;
            }
        } else {
            this.panelVelocity += 20;
            this.panelY += this.panelVelocity;
            if (this.panelY > 208) {
                this.panelY = 208;
                this.panelVelocity = 0;
                this.showRecords = false;
                this.panelClosing = false;
                this.recordImages[0] = null;
                this.recordImages[1] = null;
            }
        }
        if (this.noRecords) {
            g.setColor(255, 255, 255);
            // The "no save" text moves with panelY, so it slides together with the panel.
            g.drawString("无保存记录", (this.screenWidth / 2) - 20, (this.screenHeight / 2) + 65 - this.panelY, 0);
        }
        drawIcon(g, 1);
    }

    /**
     * Help text is paged six lines at a time. Nine lines give page 0 = lines 0..5 and page 1 =
     * lines 6..8. The i % 6 term restarts the row position on each page. The "/2" total is fixed
     * to match these nine lines.
     */
    public void drawHelpScreen(Graphics g) {
        clearScreen(g);
        g.setColor(255, 255, 255);
        g.drawString("帮助", 60, 5, 0);
        String[] help_str = {"主角攻击：", "5键普通攻击。", "5键+4或6键抓刺攻击。", "#键必杀。", "主角移动：", "2，4，6，8或", "上，下，左，右", "键主角移动。", "1，3键左右跳跃。"};
        g.setColor(255, 255, 255);
        for (int i = this.helpPage * 6; i < (this.helpPage * 6) + 6 && i < help_str.length; i++) {
            g.drawString(help_str[i], 30, 30 + ((i % 6) * 30), 0);
        }
        g.drawString(new StringBuffer().append(this.helpPage + 1).append("/2").toString(), (this.screenWidth - 16) / 2, this.screenHeight - 20, 0);
        // helpY runs from 320 to 0 when opening and back past 320 when closing, accelerating by 20
        // per frame. Reaching 320 while closing clears showHelp.
        if (!this.helpClosing) {
            this.helpVelocity += 20;
            this.helpY -= this.helpVelocity;
            if (this.helpY < 0) {
                this.helpY = 0;
                this.helpVelocity = 0;
            }
        } else {
            this.helpVelocity += 20;
            this.helpY += this.helpVelocity;
            if (this.helpY > 320) {
                this.helpY = 320;
                this.helpVelocity = 0;
                this.showHelp = false;
                this.helpClosing = false;
            }
        }
        drawIcon(g, 1);
    }

}
