/*
 * Runs a Swing side-scroller in which the player steers a craft through scrolling obstacle columns
 * in one of three settings, and in the space setting it leads into a boss fight at level 100. A 20
 * ms Swing timer calls GamePanel.actionPerformed, which moves the Bird and the Pipe list, scores
 * each column that leaves the screen, derives level, speed and gap size from the score, and then
 * repaints. paintComponent draws whichever screen the panel's flags select. The screens follow a
 * fixed order: difficulty and seed screen, an optional roast manager, setting choice, briefing,
 * play, end screen, then resetGame back to the first screen. Timer, key and mouse callbacks all
 * run on the Swing event thread and share the panel's fields without locking.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Top-level window that only hosts one GamePanel; the nested classes read its three column
 * constants.
 */
public class FlappyBirdGame extends JFrame {
    private GamePanel gamePanel;
    /**
     * Gap height at level 1; getGapSizeForLevel shrinks it by one pixel per level, down to a floor
     * of 80.
     */
    private static final int PIPE_GAP = 150;
    private static final int PIPE_WIDTH = 60;
    /**
     * Horizontal distance between column left edges: the first three start at x 600, 850 and 1100,
     * and each replacement goes 250 px after the current last column.
     */
    private static final int PIPE_SPACING = 250;
    
    /**
     * Builds the frame, adds the panel and shows it; the panel's constructor has already started
     * its timer by the time setVisible runs.
     */
    public FlappyBirdGame() {
        setTitle("Flappy Bird");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(false);
        
        gamePanel = new GamePanel();
        add(gamePanel);
        
        // The 600 by 800 size includes the frame's title bar and borders, so the panel is a little
        // smaller; drawing and bounds checks use getWidth and getHeight, but Pipe.height stays
        // fixed at 800.
        setSize(600, 800);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    /**
     * Holds all game state and acts as its own timer, key and mouse listener. The screen shown
     * depends on showRoastManager, showSeedScreen with seedSelected, biomeSelected,
     * showLoreScreen, hyperSpeedMessageTimer, bossFightActive, gameWon and gameOver, which
     * paintComponent checks in that order.
     */
    class GamePanel extends JPanel implements ActionListener, KeyListener, MouseListener, MouseMotionListener {
        private Bird bird;
        /**
         * Null until a setting is chosen. initializeGame fills it with three columns, and the tick
         * removes the front one only when it adds one at the back, so the count stays at three and
         * get(0) never runs on an empty list.
         */
        private ArrayList<Pipe> pipes;
        private Timer gameTimer;
        private int score;
        private boolean gameOver;
        private boolean gameWon;
        private Random random;
        /**
         * Pixels each column moves left per tick. During play it equals startSpeed plus level
         * minus one, so Medium at level 12 gives 5 + 11 = 16.
         */
        private int pipeSpeed;
        private int startSpeed; // Set by E, M or H; each level adds one to it
        private int level;
        /**
         * Set when SPACE is pressed and cleared when it is released. Key auto-repeat sends
         * repeated presses while SPACE is held, but the player still flaps or fires only once per
         * press.
         */
        private boolean spacePressed;
        private int biome; // 1 = jet biome, 2 = bird biome, 3 = space/UFO biome
        private boolean biomeSelected;
        private StringBuilder cheatCode;
        private boolean straightLinePipes;
        private boolean invincible;
        private JButton skipButton;
        private boolean seedSelected;
        private boolean showSeedScreen;
        private String roastMessage;
        private boolean showRoastManager;
        private ArrayList<String> activeRoasts;
        private int roastScrollOffset;
        /**
         * Counts SPACE presses and clicks on the win or game-over screen; the second one calls
         * resetGame, which sets it back to zero.
         */
        private int endScreenSpacePresses;
        private boolean showLoreScreen;
        private JButton startGameButton;
        
        // Hyper-speed mode
        private boolean hyperSpeedTriggered;
        private int hyperSpeedMessageTimer; // Timer to show message for a few frames
        private static final int HYPER_SPEED_MESSAGE_DURATION = 100; // Show for 100 frames (~2 seconds)
        
        // Boss fight mode
        private boolean bossFightActive;
        private int bossHealth;
        private static final int BOSS_MAX_HEALTH = 1000;
        private int playerHealth;
        private int bossX, bossY;
        private int bossVelX, bossVelY;
        private ArrayList<int[]> playerProjectiles; // [x, y, velX, velY]
        /**
         * Same [x, y, velX, velY] layout as playerProjectiles; the boss adds one shot aimed at the
         * player every 31 ticks.
         */
        private ArrayList<int[]> bossProjectiles;
        /**
         * Counts ticks between boss shots; the boss fires once the count passes 30, and the count
         * then goes back to 0.
         */
        private int bossProjectileTimer;
        private boolean upPressed, downPressed, leftPressed, rightPressed;
        private int bossFightMessageTimer;
        private boolean bossDefeated;
        private ArrayList<int[]> ufoExplosion; // [x, y, velX, velY, life]
        private ArrayList<int[]> bossExplosion; // [x, y, velX, velY, life]
        private int explosionTimer;
        /**
         * Last pointer position from mouseMoved and mouseDragged; boss-fight shots fly from the
         * player toward this point.
         */
        private int mouseX, mouseY;
        
        public GamePanel() {
            setBackground(new Color(135, 206, 235)); // Sky blue
            // Key events reach this panel only while it holds keyboard focus.
            setFocusable(true);
            addKeyListener(this);
            addMouseListener(this);
            addMouseMotionListener(this);
            setLayout(null); // Enable absolute positioning for skip button
            
            // Initialize all fields to prevent null pointer exceptions
            bird = null;
            pipes = null;
            random = new Random();
            score = 0;
            gameOver = false;
            gameWon = false;
            pipeSpeed = 5;
            startSpeed = 5;
            level = 1;
            spacePressed = false;
            biome = 0;
            biomeSelected = false;
            seedSelected = false;
            showSeedScreen = true;
            cheatCode = new StringBuilder();
            straightLinePipes = false;
            invincible = false;
            roastMessage = "";
            showRoastManager = false;
            activeRoasts = new ArrayList<>();
            roastScrollOffset = 0;
            endScreenSpacePresses = 0;
            showLoreScreen = false;
            hyperSpeedTriggered = false;
            hyperSpeedMessageTimer = 0;
            bossFightActive = false;
            // Each player shot that lands takes 10 health, so 100 hits defeat the boss.
            bossHealth = BOSS_MAX_HEALTH;
            playerHealth = 100;
            bossX = 400;
            bossY = 200;
            bossVelX = 2;
            bossVelY = 2;
            playerProjectiles = new ArrayList<>();
            bossProjectiles = new ArrayList<>();
            bossProjectileTimer = 0;
            upPressed = downPressed = leftPressed = rightPressed = false;
            bossFightMessageTimer = 0;
            bossDefeated = false;
            ufoExplosion = new ArrayList<>();
            bossExplosion = new ArrayList<>();
            explosionTimer = 0;
            mouseX = 0;
            mouseY = 0;
            
            // Initialize default active roasts
            initializeRoasts();
            
            skipButton = new JButton("SKIP");
            skipButton.setBounds(500, 10, 80, 30);
            skipButton.addActionListener(e -> skipLevel());
            skipButton.setVisible(false);
            // Clicks must leave the keyboard focus with the panel, so SPACE keeps flapping.
            skipButton.setFocusable(false);
            add(skipButton);
            
            // Create start game button for lore screen
            startGameButton = new JButton("START MISSION");
            // Sits near the bottom of the frame that drawLoreScreen draws. The button is visible
            // only from setting choice until startMission or resetGame hides it.
            startGameButton.setBounds(200, 650, 200, 50);
            startGameButton.setFont(new Font("Arial", Font.BOLD, 16));
            startGameButton.addActionListener(e -> startMission());
            startGameButton.setVisible(false);
            startGameButton.setFocusable(false);
            add(startGameButton);
            
            // Fires actionPerformed every 20 ms, about 50 ticks a second, from construction on, so
            // ticks and repaints also run on the menu screens.
            gameTimer = new Timer(20, this);
            gameTimer.start();
        }
        
        /**
         * Raises the score by one level's worth without touching the columns. It does nothing
         * before a setting is chosen or after the game has ended.
         */
        private void skipLevel() {
            if (biomeSelected && !gameOver && !gameWon) {
                score += 10;
                // Each skip adds exactly one level's worth of score. Score 37 becomes 47, which
                // gives level 5 and speed startSpeed + 4.
                level = (score / 10) + 1;
                pipeSpeed = startSpeed + (score / 10);
                // Skipping from level 100 gives a score of at least 1000 and level 101, which ends
                // the game as a win.
                if (level > 100) {
                    gameWon = true;
                }
            }
        }
        
        /**
         * Called by the START MISSION button or by SPACE or ENTER on the briefing. It rebuilds the
         * bird and the columns through initializeGame, so any movement the tick made while the
         * briefing was up is discarded.
         */
        private void startMission() {
            showLoreScreen = false;
            startGameButton.setVisible(false);
            skipButton.setVisible(true);
            initializeGame();
        }
        
        /**
         * Returns the briefing for settings 1 and 2, and the space text for any other value,
         * including 3. drawLoreScreen splits the result on newlines, so each \n\n leaves an empty
         * row between paragraphs.
         */
        private String getLoreText(int biome) {
            if (biome == 1) {
                return "BIOME 1: THE INFERNO GAUNTLET\n\n" +
                       "Your experimental jet prototype has detected dangerous\n" +
                       "thermal anomalies in the volcanic sector. Burning trees\n" +
                       "line the canyon, their intense flames threatening to\n" +
                       "consume your aircraft.\n\n" +
                       "You must navigate through the scorching gap between\n" +
                       "the trees and complete your reconnaissance mission.\n" +
                       "The heat is rising with each level. Can your jet\n" +
                       "survive the inferno?\n\n" +
                       "Good luck, pilot. The world is counting on you.";
            } else if (biome == 2) {
                return "BIOME 2: FOREST FLIGHT\n\n" +
                       "A rare and magnificent bird has been spotted in the\n" +
                       "ancient forest. Scientists believe it holds the key to\n" +
                       "understanding avian migration patterns.\n\n" +
                       "Transform yourself into this graceful creature and\n" +
                       "navigate through the dense forest. Avoid the mighty trees\n" +
                       "that have stood for centuries. Your agility and timing\n" +
                       "will be tested.\n\n" +
                       "Spread your wings and soar through the woodland maze.";
            } else {
                return "BIOME 3: SPACE EXPEDITION\n\n" +
                       "MISSION BRIEFING: An extraterrestrial anomaly has been\n" +
                       "detected at the edge of known space. You pilot an advanced\n" +
                       "UFO through an asteroid field of alien planets.\n\n" +
                       "Each world orbits in mysterious patterns. Navigate carefully\n" +
                       "through the gaps, avoiding collision with these cosmic bodies.\n" +
                       "The asteroid field grows denser with each sector.\n\n" +
                       "Engage hyperdrive systems and make contact with the anomaly.";
            }
        }
        
        /**
         * Level 1 gives 150 and level 50 gives 101; from level 71 on the result stays at 80.
         */
        private int getGapSizeForLevel(int level) {
            // Start with 150 pixel gap, decrease by 1 per level, minimum 80 pixels
            int gap = PIPE_GAP - (level - 1);
            if (gap < 80) {
                gap = 80;
            }
            return gap;
        }
        
        /**
         * Clears activeRoasts and refills it with the 40 built-in lines. It is called from the
         * constructor only and resetGame does not call it, so roasts removed in the manager stay
         * removed for the life of the panel.
         */
        private void initializeRoasts() {
            activeRoasts.clear();
            String[] defaultRoasts = {
                "Bro, you didn't even TRY. The tree just stood there!",
                "That was less flying and more... aggressive tree hugging.",
                "I've seen toddlers throw things with more accuracy.",
                "Did you forget the objective was to AVOID the trees? Just checking.",
                "Your bird has a death wish, apparently.",
                "That gap was literally the size of a school bus. A BIG one.",
                "You just invented a new parkour move: face-first into wood.",
                "That tree called and said 'thanks for the free massage!'",
                "Even a blindfolded player would've made that.",
                "Did you learn to fly from a falling anvil tutorial?",
                "Honestly, I'm impressed you can crash so consistently.",
                "That gap? Yeah, your bird saw it and said 'nah, I'm good.'",
                "You're speedrunning 'How to Disappoint Everyone.'",
                "That tree now has a restraining order against you.",
                "Your bird flies like it's powered by pure confusion.",
                "I'm not mad, just... completely bewildered.",
                "Did someone tell you the trees were the target? Stop believing them.",
                "That was SO bad, even the music stopped in protest.",
                "Your flying style: panic mode with a hint of chaos.",
                "I've seen better navigation in a bumper car.",
                "That crash sounded like a BONK sound effect.",
                "Did you accidentally hit REVERSE instead of FLY?",
                "Your bird just failed its flight certification exam.",
                "That gap was judging you SO HARD right now.",
                "You're not playing the game, you're torturing the tree.",
                "Did your bird take a nap mid-flight? Because it CRASHED.",
                "Imagine being an obstacle that gets DESTROYED by this player.",
                "Your trajectory was less a flight path and more a CRIME SCENE.",
                "That tree is going to need therapy now. Thanks for that.",
                "You crashed so hard, I felt it through my screen.",
                "Did you think trees were collectibles? Keep trying!",
                "Your bird has the coordination of a bowling ball.",
                "That gap could fit a HOUSE and you still hit the tree.",
                "I'm starting to think your bird is allergic to success.",
                "You just broke the world record for 'Worst Gap Timing Ever.'",
                "That was a collision course in more ways than one.",
                "Did you see that gap or were you just vibing?",
                "Your flying = a GPS in a tunnel, but WAY worse.",
                "That crash deserves its own highlight reel on YouTube.",
                "You're not losing, you're just winning at chaos."
            };
            for (String roast : defaultRoasts) {
                activeRoasts.add(roast);
            }
        }
        
        /**
         * Picks the game-over message by the current level. Up to level 30 it uses any active
         * roast, and from 31 to 60 the active roasts minus those containing one of three phrases.
         * From 61 to 90 it uses a fixed encouragement list, and above 90 a fixed list that names
         * the level. An empty activeRoasts returns the disabled-roasts line at every level, even
         * at levels whose list would not use roasts.
         */
        private String generateRoast() {
            if (activeRoasts.isEmpty()) {
                return "You crashed! (But all the roasts are disabled!)";
            }
            
            // Generate encouraging messages for higher levels
            ArrayList<String> availableMessages = new ArrayList<>();
            
            if (level <= 30) {
                // Levels 1-30: Original roasts
                availableMessages = new ArrayList<>(activeRoasts);
            } else if (level <= 60) {
                // Levels 31-60: Roasts, with encouragement as a fallback
                // Filter out the super harsh ones
                for (String msg : activeRoasts) {
                    // Of the 40 built-in roasts, only the restraining-order line contains one of
                    // these phrases, so with the defaults 39 lines remain in this band.
                    if (!msg.contains("brain is slower") && !msg.contains("restraining order") && !msg.contains("glitch that escaped")) {
                        availableMessages.add(msg);
                    }
                }
                // Reached only when every remaining active roast contains a filtered phrase, for
                // example when the restraining-order line is the only one left.
                if (availableMessages.isEmpty()) {
                    availableMessages.add("You're getting better! Keep trying!");
                    availableMessages.add("So close! You almost had that one!");
                    availableMessages.add("Better luck next time, champ!");
                }
            } else if (level <= 90) {
                // Levels 61-90: Encouraging messages
                String[] encouragements = {
                    "You're getting better! Keep trying!",
                    "So close! You almost had that one!",
                    "Better luck next time, champ!",
                    "Nice effort! You're improving!",
                    "That was a valiant attempt!",
                    "You're so close to beating this level!",
                    "Every crash makes you stronger!",
                    "Wow, you got pretty far that time!",
                    "You're doing amazing for this difficulty!",
                    "That was impressive flying for a moment there!",
                    "Your skills are definitely improving!",
                    "One more try and you'll nail it!",
                    "You've got this! Don't give up!",
                    "That was a solid effort!",
                    "You're getting the hang of this!"
                };
                // From level 61 on these fixed lists are the whole pool; activeRoasts matters
                // there only through the empty check at the top.
                for (String msg : encouragements) {
                    availableMessages.add(msg);
                }
            } else {
                // Levels 91+: Super encouraging and supportive
                String[] superEncouragements = {
                    "WOW! You made it to level " + level + "! You're a legend!",
                    "You're SO close to the end! Push through!",
                    "INCREDIBLE! You're almost at the finish line!",
                    "Your dedication is inspiring! Keep going!",
                    "You're an absolute machine at this point!",
                    "Level " + level + " is no joke! You're crushing it!",
                    "You're literally seconds away from victory!",
                    "The end is in sight! Don't give up now!",
                    "You've come SO far! You can do this!",
                    "Veteran pilot detected! One more level!",
                    "You're in the endgame now! FINISH STRONG!",
                    "ALMOST THERE! The trophy is so close!",
                    "You're a flappy bird MASTER at this point!",
                    "This is it! Your moment of glory awaits!",
                    "You're literally one level away from immortality!"
                };
                for (String msg : superEncouragements) {
                    availableMessages.add(msg);
                }
            }
            
            if (availableMessages.isEmpty()) {
                availableMessages = new ArrayList<>(activeRoasts);
            }
            
            // nextInt(size) returns 0 to size - 1, so every entry is equally likely; with 15
            // encouragements each has a 1 in 15 chance.
            return availableMessages.get(random.nextInt(availableMessages.size()));
        }
        
        /**
         * Draws one screen per frame and returns early after the menu, briefing, hyper speed and
         * boss screens, so the later layers appear only in plain play and on the end screens.
         */
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // g2d is the same graphics context as g, so a paint set through g2d and a colour set
            // through g both apply to later fills made through either one.
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            // Draw roast manager screen
            if (showRoastManager) {
                drawRoastManager(g);
                return;
            }
            
            // Draw seed selection screen
            if (showSeedScreen && !seedSelected) {
                // Text only. keyPressed reads the choices, and clicks are ignored while this
                // screen is up.
                g.setColor(new Color(50, 100, 150));
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(Color.WHITE);
                g.setFont(new Font("Arial", Font.BOLD, 40));
                g.drawString("Choose Your Difficulty & Seed", 80, 100);
                g.setFont(new Font("Arial", Font.PLAIN, 20));
                g.drawString("Press E for Easy (Slower pipes)", 100, 200);
                g.drawString("Press M for Medium (Normal speed)", 90, 260);
                g.drawString("Press H for Hard (2x faster pipes)", 90, 320);
                g.drawString("Press 6 for Straight Line Pipes", 100, 380);
                g.drawString("Press 5 for Invincible Mode", 130, 440);
                g.drawString("Or Press SPACE to Skip Seed Selection", 80, 510);
                g.drawString("Press 'R' to Manage Roasts", 130, 570);
                return;
            }
            
            // Draw biome selection screen
            if (!biomeSelected) {
                // These three boxes match the rectangles mousePressed tests: x 50 to 250 and x 350
                // to 550 at y 200 to 350, and x 50 to 550 at y 380 to 530.
                g.setColor(new Color(50, 50, 150));
                g.fillRect(0, 0, getWidth(), getHeight());
                
                g.setColor(Color.WHITE);
                g.setFont(new Font("Arial", Font.BOLD, 40));
                g.drawString("Choose Your Biome", 120, 100);
                
                // Biome 1 - Jet
                g.setColor(new Color(255, 100, 0));
                g.fillRect(50, 200, 200, 150);
                g.setColor(Color.BLACK);
                g.setFont(new Font("Arial", Font.BOLD, 20));
                g.drawString("Biome 1: Jet", 80, 240);
                g.setFont(new Font("Arial", Font.PLAIN, 14));
                g.drawString("Fly through burning", 65, 265);
                g.drawString("trees with your jet!", 55, 285);
                g.drawString("Press 1", 105, 330);
                
                // Biome 2 - Bird
                g.setColor(new Color(100, 200, 100));
                g.fillRect(350, 200, 200, 150);
                g.setColor(Color.BLACK);
                g.setFont(new Font("Arial", Font.BOLD, 20));
                g.drawString("Biome 2: Nature", 370, 240);
                g.setFont(new Font("Arial", Font.PLAIN, 14));
                g.drawString("Be a bird and avoid", 360, 265);
                g.drawString("trees in the forest!", 360, 285);
                g.drawString("Press 2", 405, 330);
                
                // Biome 3 - Space
                g.setColor(new Color(25, 25, 60));
                g.fillRect(50, 380, 500, 150);
                g.setColor(Color.WHITE);
                g.setFont(new Font("Arial", Font.BOLD, 20));
                g.drawString("Biome 3: Space", 230, 420);
                g.setFont(new Font("Arial", Font.PLAIN, 14));
                g.drawString("Pilot your UFO through the", 145, 445);
                g.drawString("asteroid fields across the galaxy!", 130, 465);
                g.drawString("Press 3", 285, 510);
                
                return;
            }
            
            // Draw lore screen
            if (showLoreScreen) {
                drawLoreScreen(g);
                return;
            }
            
            // Draw sky with biome-specific styling
            if (biome == 1) {
                // Fiery jet biome - burnt sky
                GradientPaint fireSky = new GradientPaint(
                    0, 0, new Color(50, 20, 0),
                    0, getHeight(), new Color(200, 50, 0)
                );
                // Only the paint is set here. The full-panel fill below uses this gradient, which
                // runs from dark brown at the top to red-orange at the bottom.
                g2d.setPaint(fireSky);
            } else if (biome == 3) {
                // Space biome - dark starry sky
                g.setColor(new Color(10, 5, 30));
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(Color.WHITE);
                // A fresh Random with a fixed seed on every frame puts the 50 stars in the same
                // places on each repaint and leaves the panel's Random to generateRoast.
                Random random = new Random(42); // Consistent stars
                for (int i = 0; i < 50; i++) {
                    int starX = random.nextInt(getWidth());
                    int starY = random.nextInt(getHeight());
                    int starSize = random.nextInt(2) + 1;
                    g.fillOval(starX, starY, starSize, starSize);
                }
            } else {
                // Bird biome - normal sky
                g.setColor(new Color(135, 206, 235));
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            
            // Settings 1 and 2 fill here with the current paint, which is the gradient for setting
            // 1 and the sky blue set above for setting 2. The space sky was already filled
            // directly.
            if (biome != 3) {
                g2d.fillRect(0, 0, getWidth(), getHeight());
            }
            
            // Draw fiery background elements for biome 1
            if (biome == 1) {
                // Add flame effects to the scene
                g.setColor(new Color(255, 100, 0, 30));
                // Draws three translucent orange bands, 150 px tall, at y 0, 250 and 500; an alpha
                // of 30 out of 255 lets the gradient show through.
                for (int i = 0; i < 3; i++) {
                    g.fillRect(0, i * 250, getWidth(), 150);
                }
            }
            
            // Draw bird
            if (bird != null) bird.draw(g, biome);
            
            // Draw pipes
            if (pipes != null) {
                for (Pipe pipe : pipes) {
                    pipe.draw(g, biome);
                }
            }
            
            // Draw score and level
            g.setColor(Color.WHITE);
            // The HUD draws in plain play. On the end screens it sits under translucent black
            // overlays that are about 70 to 80 percent opaque.
            g.setFont(new Font("Arial", Font.BOLD, 30));
            g.drawString("Score: " + score, 20, 40);
            g.drawString("Level: " + level, 20, 75);
            g.drawString("Speed: " + pipeSpeed, 20, 110);
            
            // Draw seed info if not default
            g.setFont(new Font("Arial", Font.PLAIN, 14));
            if (straightLinePipes) {
                g.drawString("[Straight Pipes]", 20, 140);
            }
            if (invincible) {
                g.drawString("[Invincible]", 20, 155);
            }
            
            // Draw hyper-speed mode message
            if (hyperSpeedMessageTimer > 0) {
                // Semi-transparent dark background
                g.setColor(new Color(0, 0, 0, 150));
                g.fillRect(0, 0, getWidth(), getHeight());
                
                // Hyper speed text
                g.setColor(new Color(0, 255, 255));
                g.setFont(new Font("Arial", Font.BOLD, 70));
                String hyperText = "HYPER SPEED!";
                // Centres the text horizontally: a 400 px string on a 584 px wide panel would
                // start at x = (584 - 400) / 2 = 92.
                int textWidth = g.getFontMetrics().stringWidth(hyperText);
                g.drawString(hyperText, (getWidth() - textWidth) / 2, 350);
                
                g.setColor(new Color(100, 255, 255));
                g.setFont(new Font("Arial", Font.PLAIN, 30));
                g.drawString("You have reached hyper speed!", 120, 420);
                
                return; // Prevent other rendering while showing hyper speed message
            }
            
            // Draw boss fight mode
            if (bossFightActive) {
                // Space background for boss fight
                g.setColor(new Color(10, 5, 30));
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(Color.WHITE);
                // Uses the same fixed-seed star field as the space sky, so the stars do not jump
                // when the boss fight begins.
                Random random = new Random(42);
                for (int i = 0; i < 50; i++) {
                    int starX = random.nextInt(getWidth());
                    int starY = random.nextInt(getHeight());
                    int starSize = random.nextInt(2) + 1;
                    g.fillOval(starX, starY, starSize, starSize);
                }
                
                // Boss fight message
                if (bossFightMessageTimer > 0) {
                    g.setColor(new Color(255, 0, 0, 200));
                    g.setFont(new Font("Arial", Font.BOLD, 80));
                    String bossText = "BOSS FIGHT!";
                    // Centred the same way as the hyper speed text. It shows whenever
                    // bossFightMessageTimer is positive, which both the start of the fight and the
                    // boss's defeat set.
                    int textWidth = g.getFontMetrics().stringWidth(bossText);
                    g.drawString(bossText, (getWidth() - textWidth) / 2, 200);
                }
                
                // Draw player
                bird.draw(g, 3);
                
                // Draw boss (large, glowing entity)
                g.setColor(new Color(200, 0, 200));
                // Draws the boss centred on bossX, bossY with radius 30, while the shot-hit test
                // in actionPerformed uses a 50 px radius around the same point.
                g.fillOval(bossX - 30, bossY - 30, 60, 60);
                g.setColor(new Color(255, 0, 255));
                g.fillOval(bossX - 20, bossY - 15, 15, 20);
                g.fillOval(bossX + 5, bossY - 15, 15, 20);
                
                // Draw boss health bar
                g.setColor(Color.RED);
                g.fillRect(50, 20, 200, 20);
                g.setColor(Color.GREEN);
                // Scales health to the 200 px bar, so 1000 fills it and 350 gives 70 px. The float
                // division matters because integer division would give 0 for any health below
                // 1000.
                int healthWidth = (int)((bossHealth / (float)BOSS_MAX_HEALTH) * 200);
                g.fillRect(50, 20, healthWidth, 20);
                g.setColor(Color.WHITE);
                g.drawRect(50, 20, 200, 20);
                g.setFont(new Font("Arial", Font.BOLD, 14));
                g.drawString("Boss Health: " + bossHealth + "/" + BOSS_MAX_HEALTH, 60, 35);
                
                // Draw player health bar
                g.setColor(Color.RED);
                g.fillRect(getWidth() - 250, 20, 200, 20);
                g.setColor(new Color(100, 200, 255));
                // playerHealth can fall below zero; for example, 50 minus 100 from boss contact
                // gives -50, so the bar width and the label are clamped at 0.
                int playerHealthWidth = Math.max(0, (int)((playerHealth / 100.0f) * 200));
                g.fillRect(getWidth() - 250, 20, playerHealthWidth, 20);
                g.setColor(Color.WHITE);
                g.drawRect(getWidth() - 250, 20, 200, 20);
                g.setFont(new Font("Arial", Font.BOLD, 14));
                g.drawString("Your Health: " + Math.max(0, playerHealth), getWidth() - 240, 35);
                
                // Draw projectiles
                g.setColor(new Color(0, 255, 0));
                for (int[] proj : playerProjectiles) {
                    g.fillOval(proj[0] - 3, proj[1] - 3, 6, 6);
                }
                
                g.setColor(new Color(255, 0, 0));
                for (int[] proj : bossProjectiles) {
                    g.fillOval(proj[0] - 4, proj[1] - 4, 8, 8);
                }
                
                // Draw boss explosion
                g.setColor(new Color(255, 200, 0));
                for (int[] particle : bossExplosion) {
                    int life = particle[4];
                    // life counts down from 60, so green runs from 150 + 105 = 255 to 151 and
                    // alpha runs from 240 to 4. Both stay inside Color's 0 to 255 range because
                    // life never exceeds 60.
                    g.setColor(new Color(255, 150 + (life * 105 / 60), 0, life * 4));
                    g.fillOval(particle[0] - 4, particle[1] - 4, 8, 8);
                }
                
                // Draw boss defeated message
                if (bossDefeated) {
                    // After the boss falls, bossFightActive stays true, so this overlay shows
                    // instead of the YOU WIN screen. Two SPACE presses or clicks still restart the
                    // game, because gameWon is set.
                    g.setColor(new Color(0, 0, 0, 150));
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(new Color(0, 255, 100));
                    g.setFont(new Font("Arial", Font.BOLD, 60));
                    g.drawString("BOSS DEFEATED!", 100, 300);
                    g.setFont(new Font("Arial", Font.PLAIN, 40));
                    g.setColor(Color.WHITE);
                    g.drawString("Peace has been restored", 120, 380);
                    g.drawString("to the universe", 180, 430);
                }
                
                return; // Prevent other rendering
            }
            
            // Reached when the player passes level 100 or skips past it. A boss victory never gets
            // here, because the boss branch above returns first.
            if (gameWon) {
                // Victory screen
                g.setColor(new Color(0, 0, 0, 200));
                g.fillRect(0, 0, getWidth(), getHeight());
                
                g.setColor(new Color(255, 215, 0));
                g.setFont(new Font("Arial", Font.BOLD, 60));
                g.drawString("YOU WIN!", 150, 350);
                
                g.setFont(new Font("Arial", Font.PLAIN, 30));
                g.setColor(Color.WHITE);
                g.drawString("Final Score: " + score, 180, 420);
                g.drawString("Reached Level 100!", 160, 470);
                g.setFont(new Font("Arial", Font.PLAIN, 18));
                // Shows 2 minus the presses made so far, that is "2 more times" and then "1 more
                // time", dropping the plural at 1.
                g.drawString("Press SPACE or CLICK to restart (Press " + (2 - endScreenSpacePresses) + " more time" + ((2 - endScreenSpacePresses) == 1 ? "" : "s") + ")", 70, 540);
            } else if (gameOver) {
                // Game over screen
                g.setColor(new Color(0, 0, 0, 180));
                g.fillRect(0, 0, getWidth(), getHeight());
                
                g.setColor(new Color(255, 100, 0));
                g.setFont(new Font("Arial", Font.BOLD, 50));
                g.drawString("GAME OVER", 100, 350);
                
                // Draw roast message with word wrap
                g.setColor(new Color(255, 200, 100));
                g.setFont(new Font("Arial", Font.ITALIC, 16));
                int roastY = 395;
                // Greedy word wrap at 500 px. Each word joins the current line unless the line
                // plus the word would exceed 500 px; in that case the line is drawn and the word
                // starts the next line, 25 px lower.
                String[] words = roastMessage.split(" ");
                StringBuilder currentLine = new StringBuilder();
                for (String word : words) {
                    // Measures currentLine, which already ends in a space, plus the word without a
                    // trailing space.
                    if (g.getFontMetrics().stringWidth(currentLine + word) > 500) {
                        g.drawString(currentLine.toString(), 50, roastY);
                        roastY += 25;
                        currentLine = new StringBuilder(word + " ");
                    } else {
                        currentLine.append(word).append(" ");
                    }
                }
                // Draws the last partial line. After the loop it always holds at least a space,
                // because every branch appends a word and a space; an empty message splits to one
                // empty word.
                if (currentLine.length() > 0) {
                    g.drawString(currentLine.toString(), 50, roastY);
                }
                
                g.setFont(new Font("Arial", Font.PLAIN, 22));
                g.setColor(Color.WHITE);
                g.drawString("Score: " + score, 220, 460);
                g.drawString("Level: " + level, 220, 490);
                g.setFont(new Font("Arial", Font.PLAIN, 18));
                g.drawString("Press SPACE or CLICK to restart (Press " + (2 - endScreenSpacePresses) + " more time" + ((2 - endScreenSpacePresses) == 1 ? "" : "s") + ")", 75, 540);
            }
            
            // A lost boss fight ends here, so the UFO explosion is drawn over the end screen.
            g.setColor(new Color(255, 150, 0));
            for (int[] particle : ufoExplosion) {
                int life = particle[4];
                // UFO particles start at life 50, giving green 100 + 155 = 255 and alpha 250, and
                // fade to green 103 and alpha 5 at life 1.
                g.setColor(new Color(255, 100 + (life * 155 / 50), 0, life * 5));
                g.fillOval(particle[0] - 3, particle[1] - 3, 6, 6);
            }
        }
        
        /**
         * Lists up to 25 roasts starting at roastScrollOffset, one row every 25 px from a baseline
         * of 110. mousePressed repeats these layout numbers to map a click to a row, so the two
         * places must change together.
         */
        private void drawRoastManager(Graphics g) {
            // Dark background for roast manager
            g.setColor(new Color(40, 40, 80));
            g.fillRect(0, 0, getWidth(), getHeight());
            
            g.setColor(Color.WHITE);
            g.setFont(new Font("Arial", Font.BOLD, 30));
            g.drawString("Manage Roasts", 150, 40);
            g.drawString("Active: " + activeRoasts.size() + " roasts", 130, 75);
            
            g.setFont(new Font("Arial", Font.PLAIN, 14));
            int yPos = 110;
            int itemHeight = 25;
            int itemsPerPage = 25;
            
            int startIdx = roastScrollOffset;
            int itemsToDraw = 0;
            
            // Each row is numbered by its absolute index plus one, so with an offset of 15 the
            // first row shown reads 16.
            for (int i = startIdx; i < activeRoasts.size() && itemsToDraw < itemsPerPage; i++, itemsToDraw++) {
                int itemY = yPos + (itemsToDraw * itemHeight);
                String roast = activeRoasts.get(i);
                
                // Truncate long roasts
                if (roast.length() > 70) {
                    // Any roast longer than 70 characters is cut to its first 67 characters plus
                    // three dots, 70 in total.
                    roast = roast.substring(0, 67) + "...";
                }
                
                // Draw the numbered roast text
                g.setColor(Color.WHITE);
                g.drawString((i + 1) + ". " + roast, 20, itemY);
            }
            
            g.setColor(new Color(200, 200, 200));
            g.setFont(new Font("Arial", Font.PLAIN, 12));
            g.drawString("Use UP/DOWN arrows to scroll | Click roast number to remove | Press SPACE or ESC to go back", 20, getHeight() - 20);
        }
        
        /**
         * Draws the framed briefing for the chosen setting. The START MISSION button over it is a
         * separate component that Swing paints after this panel.
         */
        private void drawLoreScreen(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;
            
            // Dark background
            g.setColor(new Color(20, 20, 40));
            g.fillRect(0, 0, getWidth(), getHeight());
            
            // Border
            g.setColor(new Color(100, 200, 255));
            // The wider stroke stays on this Graphics for the rest of the paint call, but nothing
            // else is drawn after the briefing because paintComponent returns right away.
            g2d.setStroke(new BasicStroke(3));
            g.drawRect(30, 30, getWidth() - 60, getHeight() - 100);
            
            // Lore title
            g.setColor(new Color(255, 200, 0));
            g.setFont(new Font("Arial", Font.BOLD, 28));
            g.drawString("MISSION BRIEFING", 180, 80);
            
            // Lore text
            g.setColor(Color.WHITE);
            g.setFont(new Font("Arial", Font.PLAIN, 16));
            String loreText = getLoreText(biome);
            // Each line is drawn 28 px below the previous one, and an empty string from \n\n
            // becomes a blank row.
            String[] lines = loreText.split("\n");
            int yPos = 130;
            for (String line : lines) {
                g.drawString(line, 60, yPos);
                yPos += 28;
            }
        }
        
        /**
         * One tick. It counts down the hyper speed overlay, runs either the boss fight or the
         * normal flight step, ages the explosion particles, and repaints. The fight and the flight
         * step never both run, because the flight step requires bossFightActive to be false.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Handle hyper-speed message timer
            if (hyperSpeedMessageTimer > 0) {
                hyperSpeedMessageTimer--;
                // Starts the boss fight on the tick the hyper speed countdown reaches 0, which is
                // 100 ticks after it began.
                if (hyperSpeedMessageTimer == 0 && biome == 3) {
                    // Hyper speed message finished, now start boss fight
                    bossFightActive = true;
                    bossFightMessageTimer = 50;
                }
            }
            
            // Handle boss fight
            if (bossFightActive && !bossDefeated) {
                // Player movement with arrow keys
                if (upPressed) bird.y = Math.max(10, bird.y - 5);
                // Each held arrow key moves the player 5 px per tick. Vertical position stays
                // between 10 and the panel height minus 50, and horizontal position between 10 and
                // the width minus 50.
                if (downPressed) bird.y = Math.min(getHeight() - 50, bird.y + 5);
                if (leftPressed) bird.x = Math.max(10, bird.x - 5);
                if (rightPressed) bird.x = Math.min(getWidth() - 50, bird.x + 5);
                
                // Boss movement
                bossX += bossVelX;
                bossY += bossVelY;
                // A velocity reverses once the boss passes within 50 px of an edge. The boss moves
                // 2 px per axis per tick, so it travels diagonally.
                if (bossX < 50 || bossX > getWidth() - 50) bossVelX = -bossVelX;
                if (bossY < 50 || bossY > getHeight() - 50) bossVelY = -bossVelY;
                
                // Boss fires at player
                bossProjectileTimer++;
                // The count must reach 31 before a shot, so the boss fires every 31 ticks, about
                // every 0.6 s.
                if (bossProjectileTimer > 30) {
                    int dx = bird.x - bossX;
                    int dy = bird.y - bossY;
                    double distance = Math.sqrt(dx * dx + dy * dy);
                    if (distance > 0) {
                        // Scales the direction toward the player's top-left corner to length 5 and
                        // truncates toward zero. For example, dx 300 and dy 400 give a distance of
                        // 500 and a velocity of (3, 4). If the player sits exactly on the boss
                        // centre, no shot is fired.
                        int projVelX = (int)((dx / distance) * 5);
                        int projVelY = (int)((dy / distance) * 5);
                        bossProjectiles.add(new int[]{bossX, bossY, projVelX, projVelY});
                    }
                    bossProjectileTimer = 0;
                }
                
                // Update projectiles
                for (int i = 0; i < playerProjectiles.size(); i++) {
                    int[] proj = playerProjectiles.get(i);
                    proj[0] += proj[2];
                    proj[1] += proj[3];
                    
                    // Check if projectile hit boss
                    int dx = proj[0] - bossX;
                    int dy = proj[1] - bossY;
                    // A shot counts as a hit within 50 px of the boss centre.
                    if (Math.sqrt(dx * dx + dy * dy) < 50) {
                        bossHealth -= 10;
                        // Removing at i shifts later shots down one slot, so i-- makes the next
                        // pass read the shot that moved into slot i.
                        playerProjectiles.remove(i);
                        i--;
                        // At zero health the boss is marked defeated and the game won. From the
                        // next tick on, the fight block is skipped.
                        if (bossHealth <= 0) {
                            bossDefeated = true;
                            gameWon = true;
                            bossFightMessageTimer = 100;
                            // Create boss explosion
                            createBossExplosion();
                        }
                    } else if (proj[0] > getWidth() || proj[0] < 0 || proj[1] > getHeight() || proj[1] < 0) {
                        playerProjectiles.remove(i);
                        i--;
                    }
                }
                
                // Update boss projectiles
                for (int i = 0; i < bossProjectiles.size(); i++) {
                    int[] proj = bossProjectiles.get(i);
                    proj[0] += proj[2];
                    proj[1] += proj[3];
                    
                    // Check if projectile hit player
                    int dx = proj[0] - bird.x;
                    int dy = proj[1] - bird.y;
                    // Boss shots hit within 30 px of bird.x, bird.y, which is the player's
                    // top-left corner rather than its centre.
                    if (Math.sqrt(dx * dx + dy * dy) < 30) {
                        // In invincible mode the shot is still removed but takes no health.
                        if (!invincible) {
                            playerHealth -= 10;
                            if (playerHealth <= 0) {
                                gameOver = true;
                                gameWon = false;
                                bossFightActive = false;
                                roastMessage = "YOU LOST";
                                // Create UFO explosion
                                createUFOExplosion();
                            }
                        }
                        bossProjectiles.remove(i);
                        i--;
                    } else if (proj[0] < 0 || proj[0] > getWidth() || proj[1] < 0 || proj[1] > getHeight()) {
                        bossProjectiles.remove(i);
                        i--;
                    }
                }
                
                // Check boss collision with player
                int dx = bird.x - bossX;
                int dy = bird.y - bossY;
                double bossPlayerDistance = Math.sqrt(dx * dx + dy * dy);
                // Touching the boss, with centres within 80 px, costs 100 health, the full
                // starting amount, so one contact ends the fight unless invincible is on.
                if (bossPlayerDistance < 80 && !invincible) {
                    playerHealth -= 100;
                    if (playerHealth <= 0) {
                        gameOver = true;
                        gameWon = false;
                        bossFightActive = false;
                        roastMessage = "YOU LOST";
                        // Create UFO explosion
                        createUFOExplosion();
                    }
                    // Sends the boss back the way it came after contact. With invincible on this
                    // block is skipped, and the boss passes through the player.
                    bossVelX = -bossVelX;
                    bossVelY = -bossVelY;
                }
            }
            
            // The bird and pipes wait while the hyper speed overlay is up. They do update behind
            // the lore screen, but startMission calls initializeGame again, which discards that
            // movement.
            if (biomeSelected && !gameOver && !gameWon && !bossFightActive && hyperSpeedMessageTimer == 0) {
                // Applies gravity. The ground check below ends the run once y goes past the panel
                // height.
                bird.update();
                
                // Move pipes
                for (Pipe pipe : pipes) {
                    // All columns move by the same pipeSpeed, so the 250 px spacing between them
                    // is kept.
                    pipe.x -= pipeSpeed;
                }
                
                // Remove off-screen pipes and add new ones
                if (pipes.get(0).x + PIPE_WIDTH < 0) {
                    // The front column is always the leftmost one. When its right edge passes x 0
                    // it is dropped and a new one is added after the last, keeping three.
                    pipes.remove(0);
                    // The new column gets the gap for the next level, so at level 10 it is built
                    // with a gap of 150 - 10 = 140.
                    int nextLevel = level + 1;
                    int nextGapSize = getGapSizeForLevel(nextLevel);
                    // Placement uses the last column's x after the removal, so the new column sits
                    // 250 px behind whichever column is currently last.
                    pipes.add(new Pipe(pipes.get(pipes.size() - 1).x + PIPE_SPACING, straightLinePipes, nextGapSize));
                    // A point is scored when a column leaves the left edge, not when the player
                    // passes it.
                    score++;
                    // Score 990 gives level 100 and score 1000 gives level 101, which wins the
                    // game. pipeSpeed always ends up equal to startSpeed + level - 1.
                    level = (score / 10) + 1;
                    pipeSpeed = startSpeed + (score / 10);
                    
                    // Check for hyper-speed mode on level 100 (Space biome only)
                    if (level == 100 && biome == 3 && !hyperSpeedTriggered) {
                        // Fires once per run, the first time level reaches 100 (score 990) in
                        // space. The flag stops it from repeating, and resetGame clears it.
                        hyperSpeedTriggered = true;
                        hyperSpeedMessageTimer = HYPER_SPEED_MESSAGE_DURATION;
                    }
                    
                    // Check for win condition
                    if (level > 100) {
                        gameWon = true;
                    }
                }
                
                // Check collisions
                if (!invincible) {
                    // Tests every column, including those still off-screen to the right; in space
                    // the test is against planet circles instead of rectangles.
                    for (Pipe pipe : pipes) {
                        boolean collision;
                        if (biome == 3) {
                            collision = pipe.collidingWithPlanets(bird.x, bird.y, bird.width, bird.height);
                        } else {
                            collision = bird.isColliding(pipe);
                        }
                        if (collision) {
                            gameOver = true;
                            roastMessage = generateRoast();
                        }
                    }
                    
                    // Check if bird hit the ground
                    if (bird.y > getHeight()) {
                        // Falling past the bottom edge ends the run. Bird has no floor clamp, and
                        // invincible mode skips this check, so an invincible player can fall out
                        // of view.
                        gameOver = true;
                        roastMessage = generateRoast();
                    }
                }
            }
            
            // Update explosion particles
            updateExplosions();
            
            // Requests a repaint on every tick, on every screen, menus included.
            repaint();
        }
        
        /**
         * Handles keys for the active screen, checked in this order: briefing, roast manager, seed
         * screen, setting choice, then play or boss fight. Each earlier screen returns, so later
         * branches never see its keys.
         */
        @Override
        public void keyPressed(KeyEvent e) {
            // Handle lore screen
            if (showLoreScreen) {
                // Any other key is ignored on the briefing.
                if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) {
                    startMission();
                }
                return;
            }
            
            // Handle roast manager screen
            if (showRoastManager) {
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    // Scrolling moves one roast at a time.
                    roastScrollOffset = Math.max(0, roastScrollOffset - 1);
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Never scroll to a negative offset when fewer than a page of roasts remain
                    roastScrollOffset = Math.max(0, Math.min(activeRoasts.size() - 25, roastScrollOffset + 1));
                } else if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    showRoastManager = false;
                    roastScrollOffset = 0;
                }
                repaint();
                return;
            }
            
            // Shown at start and after every resetGame. A single key picks one option and leaves
            // the screen, so options cannot be combined; for example, choosing 5 for invincible
            // leaves startSpeed at 5.
            if (!seedSelected && showSeedScreen) {
                if (e.getKeyCode() == KeyEvent.VK_E) {
                    // Easy mode - slower pipes
                    startSpeed = 3;
                    System.out.println("Easy mode activated - Slower pipes!");
                    seedSelected = true;
                    showSeedScreen = false;
                } else if (e.getKeyCode() == KeyEvent.VK_M) {
                    // Medium mode - normal speed
                    startSpeed = 5 + (score / 10);
                    // score is 0 whenever this screen shows, because the constructor and resetGame
                    // both set it, so the line above gives 5.
                    System.out.println("Medium mode activated - Normal speed!");
                    seedSelected = true;
                    showSeedScreen = false;
                } else if (e.getKeyCode() == KeyEvent.VK_H) {
                    // Hard mode - faster pipes
                    startSpeed = 20;
                    System.out.println("Hard mode activated - 2x faster!");
                    seedSelected = true;
                    showSeedScreen = false;
                } else if (e.getKeyCode() == KeyEvent.VK_6) {
                    // Straight line pipes
                    straightLinePipes = true;
                    System.out.println("Straight line pipes activated!");
                    seedSelected = true;
                    showSeedScreen = false;
                } else if (e.getKeyCode() == KeyEvent.VK_5) {
                    // Invincibility
                    invincible = true;
                    System.out.println("Invincible mode activated!");
                    seedSelected = true;
                    showSeedScreen = false;
                } else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    // Skips the options and leaves startSpeed at 5; initializeGame later sets
                    // pipeSpeed from startSpeed.
                    seedSelected = true;
                    showSeedScreen = false;
                    pipeSpeed = 5;
                } else if (e.getKeyCode() == KeyEvent.VK_R) {
                    // Opens the roast manager. Closing it comes back to this screen, because
                    // seedSelected is still false.
                    showRoastManager = true;
                    roastScrollOffset = 0;
                    return;
                }
                return;
            }
            
            if (!biomeSelected) {
                // Keys 1, 2 and 3 choose the same settings as the boxes in mousePressed.
                // initializeGame runs here, so the bird and columns exist before biomeSelected
                // lets the tick move them.
                if (e.getKeyCode() == KeyEvent.VK_1) {
                    biome = 1;
                    initializeGame();
                    biomeSelected = true;
                    showLoreScreen = true;
                    startGameButton.setVisible(true);
                } else if (e.getKeyCode() == KeyEvent.VK_2) {
                    biome = 2;
                    initializeGame();
                    biomeSelected = true;
                    showLoreScreen = true;
                    startGameButton.setVisible(true);
                } else if (e.getKeyCode() == KeyEvent.VK_3) {
                    biome = 3;
                    initializeGame();
                    biomeSelected = true;
                    showLoreScreen = true;
                    startGameButton.setVisible(true);
                }
            } else if (biomeSelected) {
                // During the fight, the arrow flags drive movement in actionPerformed, and SPACE
                // fires once per press toward the last pointer position.
                if (bossFightActive && !bossDefeated) {
                    if (e.getKeyCode() == KeyEvent.VK_UP) upPressed = true;
                    else if (e.getKeyCode() == KeyEvent.VK_DOWN) downPressed = true;
                    else if (e.getKeyCode() == KeyEvent.VK_LEFT) leftPressed = true;
                    else if (e.getKeyCode() == KeyEvent.VK_RIGHT) rightPressed = true;
                    else if (e.getKeyCode() == KeyEvent.VK_SPACE && !spacePressed) {
                        spacePressed = true;
                        // Shots start at x + 30, y + 15, the player's right edge at mid height,
                        // and fly at speed 8 toward the pointer. For example, dx 60 and dy 80 give
                        // (4.8, 6.4), truncated to (4, 6).
                        int dx = mouseX - (bird.x + 30);
                        int dy = mouseY - (bird.y + 15);
                        double distance = Math.sqrt(dx * dx + dy * dy);
                        // If the pointer is exactly on the spawn point there is no direction, so
                        // the shot goes straight right at speed 8.
                        if (distance > 0) {
                            int projVelX = (int)((dx / distance) * 8);
                            int projVelY = (int)((dy / distance) * 8);
                            playerProjectiles.add(new int[]{bird.x + 30, bird.y + 15, projVelX, projVelY});
                        } else {
                            playerProjectiles.add(new int[]{bird.x + 30, bird.y + 15, 8, 0});
                        }
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_SPACE && !spacePressed) {
                    // Outside the fight, SPACE flaps during play and counts toward a restart on
                    // the end screens.
                    spacePressed = true;
                    if (!gameOver && !gameWon) {
                        bird.jump();
                    } else {
                        // SPACE presses and clicks add to the same count, so one of each also
                        // restarts.
                        endScreenSpacePresses++;
                        if (endScreenSpacePresses >= 2) {
                            resetGame();
                        }
                    }
                }
            }
        }
        
        /**
         * Clears the latch or the arrow flag for the released key; clearing a flag that is already
         * false has no effect.
         */
        @Override
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                spacePressed = false;
            } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                upPressed = false;
            } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                downPressed = false;
            } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                leftPressed = false;
            } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                rightPressed = false;
            }
        }
        
        @Override
        public void keyTyped(KeyEvent e) {}
        
        /**
         * Mirrors keyPressed for clicks: it removes a roast, picks a setting, fires in the boss
         * fight, flaps in play, or counts toward a restart. The briefing has no branch of its own,
         * so a click there reaches the flap branch; startMission then rebuilds the bird.
         */
        @Override
        public void mousePressed(MouseEvent e) {
            if (showRoastManager) {
                // This local shadows the mouseY field. The rows use the same 110, 25 and 25 layout
                // numbers as drawRoastManager.
                int mouseY = e.getY();
                int yPos = 110;
                int itemHeight = 25;
                int itemsPerPage = 25;
                
                int startIdx = roastScrollOffset;
                int itemsToDraw = 0;
                
                for (int i = startIdx; i < activeRoasts.size() && itemsToDraw < itemsPerPage; i++, itemsToDraw++) {
                    int itemY = yPos + (itemsToDraw * itemHeight);
                    
                    // Check if clicked on a roast row (for removal)
                    if (mouseY >= itemY - 10 && mouseY <= itemY + 10) {
                        // A click within 10 px of a row's baseline removes that roast. For
                        // example, y 140 falls inside 125 to 145, the second row shown. Clicks in
                        // the 4 px between bands hit nothing.
                        activeRoasts.remove(i);
                        // Keeps the offset inside the shortened list, falling back to the last
                        // full page, or to 0 when fewer than 25 roasts remain.
                        if (roastScrollOffset > 0 && roastScrollOffset >= activeRoasts.size()) {
                            roastScrollOffset = Math.max(0, activeRoasts.size() - itemsPerPage);
                        }
                        repaint();
                        return;
                    }
                }
                return;
            }
            
            // The seed screen takes no clicks, as keyPressed handles it before the biome screen.
            if (!seedSelected && showSeedScreen) {
                return;
            }
            
            if (!biomeSelected) {
                // Check biome selection clicks
                int mouseX = e.getX();
                // These locals shadow the mouseX and mouseY fields, which only mouseMoved and
                // mouseDragged update.
                int mouseY = e.getY();
                
                // Biome 1 box
                if (mouseX >= 50 && mouseX <= 250 && mouseY >= 200 && mouseY <= 350) {
                    biome = 1;
                    initializeGame();
                    biomeSelected = true;
                    showLoreScreen = true;
                    startGameButton.setVisible(true);
                }
                // Biome 2 box
                else if (mouseX >= 350 && mouseX <= 550 && mouseY >= 200 && mouseY <= 350) {
                    biome = 2;
                    initializeGame();
                    biomeSelected = true;
                    showLoreScreen = true;
                    startGameButton.setVisible(true);
                }
                // Biome 3 (Space) box
                else if (mouseX >= 50 && mouseX <= 550 && mouseY >= 380 && mouseY <= 530) {
                    biome = 3;
                    initializeGame();
                    biomeSelected = true;
                    showLoreScreen = true;
                    startGameButton.setVisible(true);
                }
            } else if (bossFightActive && !bossDefeated) {
                // Fire projectile in boss fight at mouse cursor
                int dx = mouseX - (bird.x + 30);
                // Unlike the biome branch, this uses the fields from mouseMoved and mouseDragged,
                // so the shot aims at the last motion position rather than the click position.
                int dy = mouseY - (bird.y + 15);
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance > 0) {
                    int projVelX = (int)((dx / distance) * 8);
                    int projVelY = (int)((dy / distance) * 8);
                    playerProjectiles.add(new int[]{bird.x + 30, bird.y + 15, projVelX, projVelY});
                } else {
                    playerProjectiles.add(new int[]{bird.x + 30, bird.y + 15, 8, 0});
                }
            } else if (!gameOver && !gameWon) {
                // A click flaps just like SPACE, but it has no latch, so every click flaps.
                bird.jump();
            } else {
                endScreenSpacePresses++;
                if (endScreenSpacePresses >= 2) {
                    resetGame();
                }
            }
        }
        
        /**
         * Puts a new bird at 100, 400 and three columns at x 600, 850 and 1100 with the level-1
         * gap of 150. It also resets score, level and speed, but leaves the option flags and boss
         * state unchanged.
         */
        private void initializeGame() {
            bird = new Bird(biome);
            pipes = new ArrayList<>();
            int gapSizeForLevel = getGapSizeForLevel(1);
            for (int i = 0; i < 3; i++) {
                pipes.add(new Pipe(600 + i * PIPE_SPACING, straightLinePipes, gapSizeForLevel));
            }
            score = 0;
            level = 1;
            // Speed now follows the chosen difficulty: 3 for Easy, 5 for Medium or no choice, and
            // 20 for Hard.
            pipeSpeed = startSpeed;
            gameOver = false;
            gameWon = false;
        }
        
        @Override
        public void mouseReleased(MouseEvent e) {}
        
        @Override
        public void mouseClicked(MouseEvent e) {}
        
        @Override
        public void mouseEntered(MouseEvent e) {}
        
        @Override
        public void mouseExited(MouseEvent e) {}
        
        /**
         * The pointer position only matters in the boss fight, where shots aim at it.
         */
        @Override
        public void mouseMoved(MouseEvent e) {
            mouseX = e.getX();
            mouseY = e.getY();
        }
        
        @Override
        public void mouseDragged(MouseEvent e) {
            mouseX = e.getX();
            mouseY = e.getY();
        }
        
        /**
         * Adds 15 particles at the player's top-left corner, each with life 50, flying in random
         * directions.
         */
        private void createUFOExplosion() {
            // Create explosion particles around the UFO
            for (int i = 0; i < 15; i++) {
                // Picks a speed of 3 to 7 along a random angle, and each component is cast to int,
                // truncating toward zero; for example, speed 3 at 45 degrees gives (2, 2).
                double angle = Math.random() * Math.PI * 2;
                int velX = (int)(Math.cos(angle) * (3 + Math.random() * 4));
                int velY = (int)(Math.sin(angle) * (3 + Math.random() * 4));
                ufoExplosion.add(new int[]{bird.x, bird.y, velX, velY, 50});
            }
        }
        
        /**
         * Adds 20 particles at the boss centre, each with life 60 and a speed of 4 to 9.
         */
        private void createBossExplosion() {
            // Create explosion particles around the boss
            for (int i = 0; i < 20; i++) {
                double angle = Math.random() * Math.PI * 2;
                int velX = (int)(Math.cos(angle) * (4 + Math.random() * 5));
                int velY = (int)(Math.sin(angle) * (4 + Math.random() * 5));
                bossExplosion.add(new int[]{bossX, bossY, velX, velY, 60});
            }
        }
        
        /**
         * Moves every particle, adds 1 to its downward speed each tick, and removes it when its
         * life reaches 0. It runs on every tick in every state, so particles keep moving after the
         * fight ends.
         */
        private void updateExplosions() {
            // Update UFO explosion particles
            for (int i = 0; i < ufoExplosion.size(); i++) {
                int[] particle = ufoExplosion.get(i);
                particle[0] += particle[2]; // Update X
                particle[1] += particle[3]; // Update Y
                particle[3] += 1; // Gravity
                particle[4]--; // Decrease life
                
                // A UFO particle lasts 50 ticks and a boss particle 60, about 1 s and 1.2 s. i--
                // keeps the loop on the element that shifted into slot i.
                if (particle[4] <= 0) {
                    ufoExplosion.remove(i);
                    i--;
                }
            }
            
            // Update boss explosion particles
            for (int i = 0; i < bossExplosion.size(); i++) {
                int[] particle = bossExplosion.get(i);
                particle[0] += particle[2]; // Update X
                particle[1] += particle[3]; // Update Y
                particle[3] += 1; // Gravity
                particle[4]--; // Decrease life
                
                if (particle[4] <= 0) {
                    bossExplosion.remove(i);
                    i--;
                }
            }
        }
        
        /**
         * Returns to the seed screen and restores everything the constructor set, except
         * activeRoasts, the Random and the pointer position. With bird and pipes null, the null
         * checks in paintComponent and the false biomeSelected keep the tick and the painting from
         * using them.
         */
        private void resetGame() {
            biomeSelected = false;
            showSeedScreen = true;
            seedSelected = false;
            showRoastManager = false;
            showLoreScreen = false;
            roastScrollOffset = 0;
            endScreenSpacePresses = 0;
            hyperSpeedTriggered = false;
            hyperSpeedMessageTimer = 0;
            bossFightActive = false;
            bossHealth = BOSS_MAX_HEALTH;
            playerHealth = 100;
            bossX = 400;
            bossY = 200;
            bossVelX = 2;
            bossVelY = 2;
            bossProjectileTimer = 0;
            // Clearing these stops leftover shots and particles from the last run from showing in
            // the next one.
            playerProjectiles.clear();
            bossProjectiles.clear();
            ufoExplosion.clear();
            bossExplosion.clear();
            bossFightMessageTimer = 0;
            bossDefeated = false;
            upPressed = downPressed = leftPressed = rightPressed = false;
            bird = null;
            pipes = null;
            score = 0;
            level = 1;
            pipeSpeed = 5;
            startSpeed = 5;
            gameOver = false;
            gameWon = false;
            spacePressed = false;
            cheatCode = new StringBuilder();
            straightLinePipes = false;
            invincible = false;
            roastMessage = "";
            skipButton.setVisible(false);
            startGameButton.setVisible(false);
        }
    }
    
    /**
     * Player sprite and physics: integer position, fractional velocity, and a fixed 30 by 30 hit
     * box used by isColliding and by the planet test.
     */
    class Bird {
        int x, y;
        int width = 30;
        int height = 30;
        /**
         * Positive velocity points downward, because screen y grows toward the bottom.
         */
        double velocity = 0;
        double gravity = 0.5;
        double jumpForce = -8;
        int biome;
        
        public Bird(int biome) {
            this.biome = biome;
            x = 100;
            y = 400;
        }
        
        /**
         * Adds gravity before moving, so after a flap the moves are -7.5, -7 and so on. The climb
         * lasts 15 ticks, until velocity reaches 0.
         */
        public void update() {
            velocity += gravity;
            // The compound assignment casts the sum back to int, truncating toward zero: y 400
            // with velocity -7.5 becomes 392, and with velocity 0.5 it stays 400.
            y += velocity;
            // The top edge stops the bird and zeroes its velocity. There is no bottom clamp;
            // actionPerformed's ground check handles the bottom.
            if (y < 0) {
                y = 0;
                velocity = 0;
            }
        }
        
        /**
         * Replaces the current velocity, so a flap while falling fast gives the same -8 as a flap
         * while rising.
         */
        public void jump() {
            velocity = jumpForce;
        }
        
        /**
         * Chooses the sprite from the argument rather than the field, so the boss fight can draw
         * the UFO by passing 3. Values other than 1 to 3 draw nothing.
         */
        public void draw(Graphics g, int biome) {
            if (biome == 1) {
                // Draw jet for fiery biome
                drawJet(g);
            } else if (biome == 2) {
                // Draw bird for nature biome
                drawBird(g);
            } else if (biome == 3) {
                // Draw UFO for space biome
                drawUFO(g);
            }
        }
        
        /**
         * The jet sprite reaches from x - 5 to x + 35 and, with the flame, down to y + 40, beyond
         * the 30 by 30 hit box.
         */
        private void drawJet(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            // Body (grey)
            g.setColor(new Color(100, 100, 100));
            g.fillOval(x + 5, y + 5, 20, 20);
            
            // Nose
            g.fillPolygon(new int[]{x + 25, x + 35, x + 25}, 
                         new int[]{y + 10, y + 15, y + 20}, 3);

            // Cockpit
            g.setColor(new Color(100, 200, 255));
            g.fillOval(x + 12, y + 8, 6, 6);
            
            // Wings
            g.setColor(new Color(80, 80, 80));
            g.fillPolygon(new int[]{x + 5, x - 5, x + 8}, 
                         new int[]{y + 10, y + 12, y + 18}, 3);
            g.fillPolygon(new int[]{x + 25, x + 35, x + 22}, 
                         new int[]{y + 10, y + 12, y + 18}, 3);
            
            // Fire trail
            if (velocity < -2) {
                // Jet is going up - draw large fire
                g.setColor(new Color(255, 150, 0));
                // Velocity rises 0.5 per tick from -8, so the large flame shows for about 11 ticks
                // after a flap, until velocity reaches -2.
                g.fillRect(x + 10, y + 25, 10, 15);
                g.setColor(new Color(255, 220, 0));
                g.fillRect(x + 12, y + 27, 6, 10);
            } else {
                // Jet is falling - draw small fire
                g.setColor(new Color(255, 100, 0));
                g.fillRect(x + 10, y + 25, 10, 8);
                g.setColor(new Color(255, 180, 0));
                g.fillRect(x + 12, y + 26, 6, 5);
            }
        }
        
        /**
         * The wings reach x - 8 and x + 38 and the beak reaches x + 35, outside the 30 px box that
         * isColliding tests.
         */
        private void drawBird(Graphics g) {
            // Body
            g.setColor(Color.YELLOW);
            g.fillOval(x, y, width, height);
            
            // Wing
            g.setColor(new Color(255, 165, 0));
            g.fillOval(x - 8, y + 8, 10, 8);
            g.fillOval(x + 28, y + 8, 10, 8);
            
            // Eye
            g.setColor(Color.BLACK);
            g.fillOval(x + 20, y + 8, 6, 6);
            
            // Beak
            g.setColor(new Color(255, 150, 0));
            g.fillPolygon(new int[]{x + 26, x + 35, x + 26}, new int[]{y + 12, y + 15, y + 18}, 3);
        }
        
        /**
         * The UFO sprite fits within x to x + 30 and y to y + 28, close to the 30 by 30 hit box.
         */
        private void drawUFO(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            // UFO body - dome top
            g.setColor(new Color(100, 150, 200));
            g.fillOval(x + 5, y, 20, 15);
            
            // UFO dome (window)
            g.setColor(new Color(150, 200, 255));
            g.fillOval(x + 8, y + 2, 8, 5);
            
            // UFO main body - disc
            g.setColor(new Color(80, 120, 180));
            g.fillOval(x, y + 12, 30, 12);
            
            // UFO accent ring
            g.setColor(new Color(120, 160, 220));
            g.fillOval(x + 5, y + 13, 20, 5);
            
            // UFO glow effect - green lights whose brightness follows the velocity
            int glowIntensity = (int)(150 + velocity * 10);
            // Glow alpha is 150 + 10 × velocity, clamped to 50 to 255. Just after a flap, -8 gives
            // 70; falling at 5 gives 200; 11 or more gives 255.
            if (glowIntensity < 50) glowIntensity = 50;
            if (glowIntensity > 255) glowIntensity = 255;
            g.setColor(new Color(0, 255, 100, glowIntensity));
            g.fillOval(x + 3, y + 22, 5, 5);
            g.fillOval(x + 12, y + 22, 5, 5);
            g.fillOval(x + 21, y + 22, 5, 5);
            
            // Landing pads
            g.setColor(new Color(100, 150, 200));
            g.drawLine(x + 8, y + 24, x + 6, y + 28);
            g.drawLine(x + 15, y + 24, x + 15, y + 28);
            g.drawLine(x + 22, y + 24, x + 24, y + 28);
        }
        
        /**
         * Rectangle test against one column. It first checks for horizontal overlap with the
         * column's 60 px span, with touching edges counting as overlap. It then reports a hit
         * unless the whole box lies inside the gap.
         */
        public boolean isColliding(Pipe pipe) {
            // Check collision with pipe
            if (x + width >= pipe.x && x <= pipe.x + PIPE_WIDTH) {
                // With gapStart 200 and a 150 gap, any y from 200 to 320 passes, since 320 + 30 =
                // 350 is the bottom of the gap; y 199 or 321 collides.
                if (y < pipe.gapStart || y + height > pipe.gapStart + pipe.gapSize) {
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * One obstacle column: a gap from gapStart to gapStart + gapSize, drawn as trees in settings 1
     * and 2 and as a cluster of planets in setting 3, each with its own collision test.
     */
    class Pipe {
        int x;
        int gapStart;
        int width = PIPE_WIDTH;
        int height;
        int gapSize;
        Random random;
        ArrayList<Planet> planets;
        
        /**
         * Each pipe has its own Random. The fixed-seed Random for the stars does not affect gap
         * positions.
         */
        public Pipe(int x, boolean straightLine, int gapSize) {
            // x is the column's left edge in panel coordinates; gapSize comes from
            // getGapSizeForLevel and ranges from 80 to 150.
            this.x = x;
            this.gapSize = gapSize;
            random = new Random();
            planets = new ArrayList<>();
            if (straightLine) {
                gapStart = 325; // Fixed gap position in the middle area
            } else {
                // gapStart runs from 100 to 299, so the bottom of the gap is at most 449 with a
                // 150 gap and at most 379 with an 80 gap.
                gapStart = random.nextInt(200) + 100;
            }
            // A fixed drawing height for the bottom trees, independent of the panel height.
            height = 800;
            initializePlanets();
        }
        
        /**
         * Builds eight planets, fixed once here relative to the gap: three above it, three below
         * it and two inside it. Each Planet stores an x offset from the column, so the cluster
         * moves with x.
         */
        private void initializePlanets() {
            planets.clear();
            // Top area planets - multiple planets
            int topY = Math.max(30, gapStart - 80);
            // The top cluster sits 80 px above the gap start, but its centre line never goes above
            // y 30. For example, gapStart 200 gives centres at 120, 105 and 130.
            planets.add(new Planet(10, topY, 28, 0));
            planets.add(new Planet(50, topY - 15, 22, 1));
            planets.add(new Planet(-15, topY + 10, 20, 2));
            
            // Bottom area planets - multiple planets
            int bottomY = gapStart + gapSize + 50;
            // The bottom cluster sits 50 px below the end of the gap. For example, gapStart 200
            // with a 150 gap gives centres at 400, 420 and 395.
            planets.add(new Planet(15, bottomY, 32, 2));
            planets.add(new Planet(-10, bottomY + 20, 26, 3));
            planets.add(new Planet(50, bottomY - 5, 24, 0));
            
            // Middle planets in the gap for extra obstacles
            int gapCenter = gapStart + (gapSize / 2);
            // With gapStart 200 and a 150 gap, the gap centre is 275, so these two planets sit at
            // 275 and 285, with radii 20 and 18.
            planets.add(new Planet(-5, gapCenter, 20, 1));
            planets.add(new Planet(45, gapCenter + 10, 18, 3));
        }
        
        /**
         * Draws this column in the style of the given setting; any other value draws nothing.
         */
        public void draw(Graphics g, int biome) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            if (biome == 1) {
                // Draw burning trees for jet biome
                // Top burning tree with enhanced detail
                g.setColor(new Color(255, 220, 0));
                // Nested layers from 80 px wide down to 40 px wide give the burning look. The
                // outer yellow layer extends 10 px past each side of the 60 px span that
                // isColliding tests.
                g.fillRect(x - 10, 0, width + 20, gapStart);
                g.setColor(new Color(255, 140, 0));
                g.fillRect(x - 5, 5, width + 10, gapStart - 5);
                g.setColor(new Color(255, 50, 0));
                g.fillRect(x, 10, width, gapStart - 10);
                g.setColor(new Color(139, 69, 19));
                g.fillRect(x + 10, 20, width - 20, gapStart - 20);
                
                // Bottom burning tree with enhanced detail
                g.setColor(new Color(255, 220, 0));
                g.fillRect(x - 10, gapStart + gapSize, width + 20, height - (gapStart + gapSize));
                g.setColor(new Color(255, 140, 0));
                g.fillRect(x - 5, gapStart + gapSize + 5, width + 10, height - (gapStart + gapSize) - 5);
                g.setColor(new Color(255, 50, 0));
                g.fillRect(x, gapStart + gapSize + 10, width, height - (gapStart + gapSize) - 10);
                g.setColor(new Color(139, 69, 19));
                g.fillRect(x + 10, gapStart + gapSize + 20, width - 20, height - (gapStart + gapSize) - 20);
            } else if (biome == 2) {
                // Draw trees for nature biome
                // Top tree
                g.setColor(new Color(139, 69, 19));
                // The trunk fills the 60 px column above the gap, and a canopy 90 px wide and 50
                // px tall sits on the gap's top edge, with its y clamped at 0.
                g.fillRect(x, 0, width, gapStart);
                g.setColor(new Color(34, 139, 34));
                g.fillRect(x - 15, Math.max(0, gapStart - 50), width + 30, 50);
                
                // Bottom tree
                g.setColor(new Color(139, 69, 19));
                g.fillRect(x, gapStart + gapSize, width, height - (gapStart + gapSize));
                g.setColor(new Color(34, 139, 34));
                g.fillRect(x - 15, gapStart + gapSize, width + 30, 50);
            } else if (biome == 3) {
                // Draw planets for space biome
                for (Planet planet : planets) {
                    // Planet centres are the column's current x plus each planet's offset, so the
                    // planets scroll with the column.
                    drawPlanet(g, planet.getWorldX(x), planet.getWorldY(), planet.radius, planet.type);
                }
            }
        }
        
        /**
         * planetType indexes the four-colour array, so it must be 0 to 3; initializePlanets uses
         * only those values.
         */
        private void drawPlanet(Graphics g, int centerX, int centerY, int radius, int planetType) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            // Different planet colors based on type
            Color[] planetColors = {
                new Color(255, 100, 0),      // Orange planet
                new Color(100, 200, 255),    // Blue planet
                new Color(200, 100, 150),    // Pink planet
                new Color(150, 255, 100)     // Green planet
            };
            
            // Planet body
            g.setColor(planetColors[planetType]);
            g.fillOval(centerX - radius, centerY - radius, radius * 2, radius * 2);
            
            // Planet shine/highlight
            g.setColor(new Color(255, 255, 255, 150));
            g.fillOval(centerX - radius + 3, centerY - radius + 3, radius / 2, radius / 2);
            
            // Ring for certain planet types
            if (planetType == 2 || planetType == 0) {
                // Types 0 and 2 get a translucent ring drawn 5 px outside the radius;
                // collidingWithPlanets ignores the ring.
                g.setColor(new Color(200, 150, 100, 100));
                g.drawOval(centerX - radius - 5, centerY - radius - 5, (radius + 5) * 2, (radius + 5) * 2);
            }
        }
        
        /**
         * Treats the player as a circle of radius birdWidth / 2 centred in its box. It returns
         * true at the first planet whose centre is closer than the sum of the two radii.
         */
        public boolean collidingWithPlanets(int birdX, int birdY, int birdWidth, int birdHeight) {
            // Check collision with all planets
            for (Planet planet : planets) {
                int planetX = planet.getWorldX(this.x);
                int planetY = planet.getWorldY();
                
                // Calculate distance between bird center and planet center
                int birdCenterX = birdX + birdWidth / 2;
                int birdCenterY = birdY + birdHeight / 2;
                
                int distX = birdCenterX - planetX;
                int distY = birdCenterY - planetY;
                // The distance is truncated to int before the comparison. With a radius sum of 35,
                // a true distance of 34.9 becomes 34 and counts as a hit, while 35.2 becomes 35
                // and does not.
                int distance = (int) Math.sqrt(distX * distX + distY * distY);
                
                // Check if distance is less than radius sum
                int collisionDistance = birdWidth / 2 + planet.radius;
                if (distance < collisionDistance) {
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * An obstacle circle stored with x relative to its column and an absolute y; the radius is
     * used both for drawing and in the collision sum.
     */
    class Planet {
        int offsetX, y;
        int radius;
        int type; // 0=Orange, 1=Blue, 2=Pink, 3=Green
        
        public Planet(int offsetX, int y, int radius, int type) {
            this.offsetX = offsetX;
            this.y = y;
            this.radius = radius;
            this.type = type;
        }
        
        /**
         * Adds the offset to the column's x at call time, so no Planet has to be updated as
         * columns move.
         */
        public int getWorldX(int pipeX) {
            return pipeX + offsetX;
        }
        
        public int getWorldY() {
            return y;
        }
    }
    
    /**
     * Creates the window on the Swing event thread, which is also where the timer and the
     * listeners run.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new FlappyBirdGame());
    }
}
