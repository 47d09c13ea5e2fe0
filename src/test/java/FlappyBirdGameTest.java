/*
 * Drives a real FlappyBirdGame window through whole games from JUnit. Each test starts from a
 * fresh window with its Timer stopped, so the game advances only when the test calls tick. The
 * helpers send key presses, mouse presses and game ticks, and read or set the panel's private
 * fields by reflection; every one of these runs on the event dispatch thread through
 * invokeAndWait. Tests build on a few composite steps: startRun picks a seed and a biome and
 * presses Enter, tickUntil ticks until a boolean field turns true, and crashAndRestart returns to
 * the seed screen.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plays the real game under a display (Xvfb on machines without a screen). Keys go to the
 * keyboard focus owner and clicks to the panel or its buttons, all on the event dispatch thread.
 * The game's Timer is stopped and the test ticks the panel itself, so nothing races the test.
 */
class FlappyBirdGameTest {
    /**
     * The window under test, built in open and disposed in close, so no test sees another test's
     * game.
     */
    private FlappyBirdGame game;
    /**
     * The game's private gamePanel. It is the panel that clicks target, that tick drives as its
     * ActionListener, and whose fields state reads.
     */
    private JPanel panel;

    @BeforeEach
    void open() throws Exception {
        // Building the game and stopping its Timer in one event-thread task means no Timer tick
        // can run in between, because Swing Timers fire on that same thread.
        SwingUtilities.invokeAndWait(() -> {
            game = new FlappyBirdGame();
            panel = field(game, "gamePanel");
            ((Timer) field(panel, "gameTimer")).stop();
        });
        // Focus arrives asynchronously after the window is shown. This loop polls up to 100 times
        // at 50 ms, about five seconds, because key() sends to whatever owns focus and would miss
        // the panel otherwise.
        for (int i = 0; i < 100 && edt(() -> focusOwner() != panel); i++) {
            Thread.sleep(50);
        }
        assertTrue(edt(() -> focusOwner() == panel), "the game panel has the keyboard focus");
    }

    @AfterEach
    void close() throws Exception {
        // Only the window from open is disposed here; the window that main opens is disposed by
        // its own test.
        SwingUtilities.invokeAndWait(game::dispose);
    }

    @Test
    void mainOpensTheWindowOnTheSeedScreen() throws Exception {
        // main opens a second window next to the one from open. Frame.getFrames also lists
        // disposed frames, so the search skips game and any frame that is no longer displayable.
        FlappyBirdGame.main(new String[0]);
        FlappyBirdGame started = edt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof FlappyBirdGame && frame != game && frame.isDisplayable()) {
                    return (FlappyBirdGame) frame;
                }
            }
            return null;
        });
        try {
            assertEquals("Flappy Bird", started.getTitle());
            assertEquals(600, started.getWidth());
            assertEquals(800, started.getHeight());
            assertTrue(started.isVisible());
            JPanel startedPanel = field(started, "gamePanel");
            assertTrue((Boolean) field(startedPanel, "showSeedScreen"));
            assertFalse((Boolean) field(startedPanel, "seedSelected"));
        } finally {
            SwingUtilities.invokeAndWait(started::dispose);
        }
    }

    @Test
    void difficultySetsTheStartingSpeedAndEachLevelAddsOne() throws Exception {
        // System.out is swapped only around the E press so the Easy message can be captured, and
        // it is restored in finally even if the key fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            key(KeyEvent.VK_E);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Easy mode activated - Slower pipes!"));
        // Easy, biome 1 and Enter start at speed 3; one skip raises the level to 2 and the speed
        // by one, to 4.
        key(KeyEvent.VK_1);
        key(KeyEvent.VK_ENTER);
        assertEquals(3, (int) state("pipeSpeed"));
        click(state("skipButton"), 10, 10);
        assertEquals(2, (int) state("level"));
        assertEquals(4, (int) state("pipeSpeed"));

        crashAndRestart();
        // The same run after a restart gives speed 20 with seed H and speed 5 with seed Space,
        // both on biome 2.
        startRun(KeyEvent.VK_H, KeyEvent.VK_2);
        assertEquals(20, (int) state("pipeSpeed"));
        crashAndRestart();
        startRun(KeyEvent.VK_SPACE, KeyEvent.VK_2);
        assertEquals(5, (int) state("pipeSpeed"));
    }

    @Test
    void seedsGiveStraightPipesOrInvincibility() throws Exception {
        // Seed 6 makes every pipe's gap start at 325.
        startRun(KeyEvent.VK_6, KeyEvent.VK_2);
        assertTrue((Boolean) state("straightLinePipes"));
        for (FlappyBirdGame.Pipe pipe : pipes()) {
            assertEquals(325, pipe.gapStart);
        }
        crashAndRestart();

        // Seed 5 turns on invincibility: after 300 ticks with no flap the bird is below y 800, yet
        // there is no game over and the score is still at least 3.
        startRun(KeyEvent.VK_5, KeyEvent.VK_1);
        assertTrue((Boolean) state("invincible"));
        tick(300);
        assertFalse((Boolean) state("gameOver"));
        assertTrue(bird().y > 800, "the bird left the bottom of the screen");
        assertTrue((int) state("score") >= 3, "the bird flew through trees");
    }

    @Test
    void roastManagerScrollsRemovesAndGoesBack() throws Exception {
        key(KeyEvent.VK_R);
        assertTrue((Boolean) state("showRoastManager"));
        // The list read here is the panel's own list, not a copy, so removals made by later clicks
        // show up in roasts.
        List<String> roasts = state("activeRoasts");
        assertEquals(40, roasts.size());
        // Twenty presses each way show the offset clamping: it stops at 15 going down and at 0
        // going up.
        for (int i = 0; i < 20; i++) {
            key(KeyEvent.VK_DOWN);
        }
        assertEquals(15, (int) state("roastScrollOffset"));
        for (int i = 0; i < 20; i++) {
            key(KeyEvent.VK_UP);
        }
        assertEquals(0, (int) state("roastScrollOffset"));

        String second = roasts.get(1);
        // A click at y 135 removes the second entry; the loop below clicks at y 110, which removes
        // whatever entry comes first, until the list is empty.
        click(panel, 100, 135);
        assertEquals(39, roasts.size());
        assertFalse(roasts.contains(second));
        key(KeyEvent.VK_ESCAPE);
        assertFalse((Boolean) state("showRoastManager"));
        assertTrue((Boolean) state("showSeedScreen"));

        key(KeyEvent.VK_R);
        while (!roasts.isEmpty()) {
            click(panel, 100, 110);
        }
        // With no roasts left, Down leaves the offset at 0.
        key(KeyEvent.VK_DOWN);
        assertEquals(0, (int) state("roastScrollOffset"));
        key(KeyEvent.VK_SPACE);
        startRun(KeyEvent.VK_SPACE, KeyEvent.VK_2);
        tickUntil("gameOver");
        // With every roast removed, a crash shows this fixed message instead of a roast.
        assertEquals("You crashed! (But all the roasts are disabled!)", state("roastMessage"));
    }

    @Test
    void seedScreenTakesNoClicksAndABiomeBoxOpensItsBriefing() throws Exception {
        // Before a seed is chosen, a click on a biome area selects nothing and the start button
        // stays hidden.
        click(panel, 150, 250);
        assertFalse((Boolean) state("biomeSelected"));
        assertFalse(((JButton) state("startGameButton")).isVisible());

        key(KeyEvent.VK_E);
        assertTrue((Boolean) state("seedSelected"));
        // Once a seed is set, a click at (300, 450) picks biome 3 and opens the briefing screen
        // with its start button.
        click(panel, 300, 450);
        assertEquals(3, (int) state("biome"));
        assertTrue((Boolean) state("showLoreScreen"));
        assertTrue(((JButton) state("startGameButton")).isVisible());
    }

    @Test
    void startMissionButtonStartsAFreshFlight() throws Exception {
        // Seed M and biome 2 open the briefing without Enter. The 60 ticks that follow run before
        // the button is pressed, so the checks below show the state the button sets.
        key(KeyEvent.VK_M);
        key(KeyEvent.VK_2);
        assertTrue((Boolean) state("showLoreScreen"));
        JButton start = state("startGameButton");
        assertTrue(start.isVisible());
        tick(60);

        click(start, 10, 10);
        assertFalse((Boolean) state("showLoreScreen"));
        assertFalse(start.isVisible());
        assertTrue(((JButton) state("skipButton")).isVisible());
        assertFalse((Boolean) state("gameOver"));
        // The fresh flight puts the bird at (100, 400) with zero velocity, and three pipes with
        // the first at x 600 and the third at 1100.
        assertEquals(100, bird().x);
        assertEquals(400, bird().y);
        assertEquals(0.0, bird().velocity);
        assertEquals(3, pipes().size());
        assertEquals(600, pipes().get(0).x);
        assertEquals(1100, pipes().get(2).x);
    }

    @Test
    void flightFlapsScrollsScoresAndLevelsUp() throws Exception {
        startRun(KeyEvent.VK_6, KeyEvent.VK_1);
        key(KeyEvent.VK_SPACE);
        // A flap sets the velocity to -8. After five ticks of motion, a click on the panel sets it
        // back to -8, so a click flaps too.
        assertEquals(-8.0, bird().velocity);
        tick(5);
        click(panel, 300, 300);
        assertEquals(-8.0, bird().velocity);
        // One tick moves the first pipe left by the level-1 speed of 5.
        int x = pipes().get(0).x;
        tick(1);
        assertEquals(x - 5, pipes().get(0).x);

        // Flapping whenever the bird sinks below 400 keeps it inside the straight gap (325..475).
        for (int i = 0; i < 1000 && (int) state("score") < 11; i++) {
            tick(1);
            if (bird().y > 400) {
                key(KeyEvent.VK_SPACE);
            }
        }
        // Eleven points give level 2 and speed 6, and the newest pipe's gap is one pixel smaller
        // than the one before it.
        assertFalse((Boolean) state("gameOver"));
        assertEquals(11, (int) state("score"));
        assertEquals(2, (int) state("level"));
        assertEquals(6, (int) state("pipeSpeed"));
        List<FlappyBirdGame.Pipe> pipes = pipes();
        assertEquals(pipes.get(pipes.size() - 2).gapSize - 1, pipes.get(pipes.size() - 1).gapSize);

        // Ends the run by crashing, once flapping stops.
        tickUntil("gameOver");
    }

    @Test
    void gameOverShowsARoastAndTwoPressesRestart() throws Exception {
        key(KeyEvent.VK_SPACE);
        key(KeyEvent.VK_2);
        key(KeyEvent.VK_SPACE);
        tickUntil("gameOver");
        List<String> roasts = state("activeRoasts");
        // The crash message is drawn from the same activeRoasts list.
        assertTrue(roasts.contains((String) state("roastMessage")));

        // After a game over, the first Space leaves the game over in place and the second returns
        // to the seed screen. That reset sets score to 0, level to 1 and bird to null.
        key(KeyEvent.VK_SPACE);
        assertTrue((Boolean) state("gameOver"));
        key(KeyEvent.VK_SPACE);
        assertTrue((Boolean) state("showSeedScreen"));
        assertFalse((Boolean) state("seedSelected"));
        assertFalse((Boolean) state("biomeSelected"));
        assertFalse((Boolean) state("gameOver"));
        assertEquals(0, (int) state("score"));
        assertEquals(1, (int) state("level"));
        assertNull(state("bird"));
    }

    @Test
    void reachingLevel101WinsAndTwoClicksRestart() throws Exception {
        startRun(KeyEvent.VK_SPACE, KeyEvent.VK_2);
        JButton skip = state("skipButton");
        // From level 1, a hundred skips reach level 101 with 1000 points, which shows each skip
        // adds one level and ten points. That is enough to win.
        for (int i = 0; i < 100; i++) {
            click(skip, 10, 10);
        }
        assertTrue((Boolean) state("gameWon"));
        assertEquals(1000, (int) state("score"));
        assertEquals(101, (int) state("level"));

        // On the win screen, the first click leaves the win in place and the second returns to the
        // seed screen.
        click(panel, 300, 300);
        assertTrue((Boolean) state("gameWon"));
        click(panel, 300, 300);
        assertTrue((Boolean) state("showSeedScreen"));
        assertFalse((Boolean) state("gameWon"));
    }

    @Test
    void skipAddsALevelAndSpaceStillFlaps() throws Exception {
        startRun(KeyEvent.VK_SPACE, KeyEvent.VK_1);
        // From level 1 with seed Space, one skip gives score 10, level 2 and speed 6.
        click(state("skipButton"), 10, 10);
        assertEquals(10, (int) state("score"));
        assertEquals(2, (int) state("level"));
        assertEquals(6, (int) state("pipeSpeed"));

        Thread.sleep(300); // lets a focus change that the click asked for arrive
        key(KeyEvent.VK_SPACE);
        assertEquals(10, (int) state("score"));
        // Space still flaps (velocity -8) and adds no point after the skip button was clicked.
        assertEquals(-8.0, bird().velocity);
    }

    @Test
    void losingTheBossFightEndsOnGameOverWithTheUfoExplosion() throws Exception {
        reachBossFight();
        int y = bird().y;
        // Holding Up for exactly one tick moves the bird up 5 pixels.
        keyEvent(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        tick(1);
        keyEvent(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);
        assertEquals(y - 5, bird().y);
        // The fight's first tick and the move above make two of the 31 ticks between boss shots.
        tick(28);
        assertTrue(((List<?>) state("bossProjectiles")).isEmpty());
        tick(1);
        assertEquals(1, ((List<?>) state("bossProjectiles")).size());

        edt(() -> {
            // Invincibility from seed 5 is switched off by reflection so the boss's shots can end
            // the run.
            field(panel, "invincible", false);
            return null;
        });
        tickUntil("gameOver");
        assertEquals("YOU LOST", state("roastMessage"));
        assertFalse((Boolean) state("gameWon"));
        assertFalse((Boolean) state("bossFightActive"));

        // The panel is painted into an off-screen image on the event thread. The pixel at the
        // first explosion particle must then be nearly pure red with little blue.
        BufferedImage screen = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = screen.createGraphics();
            panel.paint(g);
            g.dispose();
        });
        List<int[]> explosion = state("ufoExplosion");
        int[] particle = explosion.get(0);
        Color painted = new Color(screen.getRGB(particle[0], particle[1]));
        assertTrue(painted.getRed() > 240 && painted.getBlue() < 20, "UFO explosion painted: " + painted);
    }

    @Test
    void hundredHitsDefeatTheBoss() throws Exception {
        reachBossFight();
        // Each round moves the pointer onto the boss, clicks there and runs three ticks, with a
        // cap of 1000 rounds.
        for (int i = 0; i < 1000 && !(Boolean) state("bossDefeated"); i++) {
            int bossX = state("bossX");
            int bossY = state("bossY");
            SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(
                    new MouseEvent(panel, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, bossX, bossY, 0, false)));
            click(panel, bossX, bossY);
            tick(3);
        }
        assertTrue((Boolean) state("bossDefeated"));
        assertEquals(0, (int) state("bossHealth"));
        assertFalse(((List<?>) state("bossExplosion")).isEmpty());
        // The player ends at health 100, and only the second Space returns to the seed screen.
        assertEquals(100, (int) state("playerHealth"));

        key(KeyEvent.VK_SPACE);
        assertFalse((Boolean) state("showSeedScreen"));
        key(KeyEvent.VK_SPACE);
        assertTrue((Boolean) state("showSeedScreen"));
    }

    @Test
    void gapShrinksOnePixelPerLevelDownTo80() throws Exception {
        // getGapSizeForLevel is private, so it is called by reflection: level 1 gives 150, level
        // 71 gives 150 - 70 = 80, and higher levels stay at 80.
        Method gap = panel.getClass().getDeclaredMethod("getGapSizeForLevel", int.class);
        gap.setAccessible(true);
        assertEquals(150, gap.invoke(panel, 1));
        assertEquals(80, gap.invoke(panel, 71));
        assertEquals(80, gap.invoke(panel, 100));
    }

    @Test
    void roastMessagesFollowTheLevelBands() throws Exception {
        List<String> roasts = state("activeRoasts");
        // all is a snapshot taken before the live list is changed. Roasts are random, so each band
        // is sampled 200 times.
        List<String> all = new ArrayList<>(roasts);
        String harsh = "That tree now has a restraining order against you.";
        boolean namedLevel = false;
        for (int i = 0; i < 200; i++) {
            // Level 30 draws from the list, and level 45 draws from it but never the harsh line.
            // Levels 75 and 95 draw from outside it, and at least one level-95 message names the
            // level.
            assertTrue(all.contains(roastAt(30)));
            String filtered = roastAt(45);
            assertTrue(all.contains(filtered) && !filtered.equals(harsh));
            assertFalse(all.contains(roastAt(75)));
            String high = roastAt(95);
            assertFalse(all.contains(high));
            namedLevel |= high.contains("level 95") || high.contains("Level 95");
        }
        assertTrue(namedLevel);

        // This empties the panel's live list and leaves only the harsh line; at level 45 the
        // result then comes from outside the snapshot.
        roasts.clear();
        roasts.add(harsh);
        assertFalse(all.contains(roastAt(45)), "only harsh roasts left: an encouragement instead");
    }

    @Test
    void treesCrashByTheirBoxAndPlanetsByDistance() {
        // Bird and Pipe are inner classes, so they are built through game.new. With the pipe at x
        // 100 and its gap at 325, y 325 is clear, y 324 and y 446 collide, and moving the bird to
        // x 161 clears it.
        FlappyBirdGame.Bird bird = game.new Bird(2);
        FlappyBirdGame.Pipe pipe = game.new Pipe(100, true, 150);
        bird.y = 325;
        assertFalse(bird.isColliding(pipe));
        bird.y = 324;
        assertTrue(bird.isColliding(pipe));
        bird.y = 446;
        assertTrue(bird.isColliding(pipe));
        bird.x = 161;
        assertFalse(bird.isColliding(pipe));

        // The first top planet sits at (110, 245) with radius 28: bird centers 43 px above it miss,
        // 42 px above it hit.
        assertFalse(pipe.collidingWithPlanets(95, 187, 30, 30));
        assertTrue(pipe.collidingWithPlanets(95, 188, 30, 30));
    }

    /**
     * Presses the seed key, the biome key, then Enter to start the run.
     */
    private void startRun(int seedKey, int biomeKey) throws Exception {
        key(seedKey);
        key(biomeKey);
        key(KeyEvent.VK_ENTER);
    }

    /** Invincible biome 3 run: 99 skips to level 100, a passed pipe for HYPER SPEED!, then the fight. */
    private void reachBossFight() throws Exception {
        startRun(KeyEvent.VK_5, KeyEvent.VK_3);
        JButton skip = state("skipButton");
        for (int i = 0; i < 99; i++) {
            click(skip, 10, 10);
        }
        // HYPER SPEED! sets a 100-tick timer. The fight starts on the 100th tick after that, and
        // the score does not change during those ticks.
        tickUntil("hyperSpeedTriggered");
        assertEquals(100, (int) state("hyperSpeedMessageTimer"));
        int score = state("score");
        tick(99);
        assertFalse((Boolean) state("bossFightActive"));
        tick(1);
        assertTrue((Boolean) state("bossFightActive"));
        assertEquals(score, (int) state("score"), "nothing flies behind the HYPER SPEED! overlay");
        assertFalse((Boolean) state("gameWon"));
    }

    /**
     * Two clicks after a crash act like the two Space presses: the first keeps the game over and
     * the second resets.
     */
    private void crashAndRestart() throws Exception {
        tickUntil("gameOver");
        click(panel, 300, 300);
        click(panel, 300, 300);
        assertTrue((Boolean) state("showSeedScreen"));
    }

    /**
     * Stops after 3000 ticks, so a flag that never turns true fails the assertion, with the flag's
     * name as the message, instead of hanging.
     */
    private void tickUntil(String flag) throws Exception {
        for (int i = 0; i < 3000 && !(Boolean) state(flag); i++) {
            tick(1);
        }
        assertTrue((Boolean) state(flag), flag);
    }

    /**
     * Sets level by reflection and calls the private generateRoast on the event thread. The level
     * stays changed afterward, which the roast test relies on between calls.
     */
    private String roastAt(int level) throws Exception {
        return edt(() -> {
            field(panel, "level", level);
            Method generate = panel.getClass().getDeclaredMethod("generateRoast");
            generate.setAccessible(true);
            return (String) generate.invoke(panel);
        });
    }

    private FlappyBirdGame.Bird bird() throws Exception {
        return state("bird");
    }

    private List<FlappyBirdGame.Pipe> pipes() throws Exception {
        return state("pipes");
    }

    /**
     * Each tick is one call of the panel's ActionListener, the handler the stopped Timer would
     * call, with a null event. All the ticks of one call run in a single event-thread task.
     */
    private void tick(int ticks) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < ticks; i++) {
                ((ActionListener) panel).actionPerformed(null);
            }
        });
    }

    /**
     * Sends a press followed by a release, as a real key stroke would.
     */
    private void key(int keyCode) throws Exception {
        keyEvent(KeyEvent.KEY_PRESSED, keyCode);
        keyEvent(KeyEvent.KEY_RELEASED, keyCode);
    }

    /**
     * The target is whatever owns focus when the task runs, so keys follow any focus change, such
     * as a clicked button taking focus.
     */
    private void keyEvent(int id, int keyCode) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Component owner = focusOwner();
            owner.dispatchEvent(new KeyEvent(owner, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /**
     * Sends a button-1 press with the down mask and then a release at the same point. A JButton
     * fires its action on that pair, so no MOUSE_CLICKED event is sent.
     */
    private void click(Component target, int x, int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            long now = System.currentTimeMillis();
            target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    private static Component focusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    /**
     * Reads a panel field on the event thread; the unchecked cast means a wrong expected type
     * fails at the caller with ClassCastException.
     */
    private <T> T state(String name) throws Exception {
        return edt(() -> field(panel, name));
    }

    /**
     * Wrapping the Callable in a FutureTask lets its value or exception cross back from the event
     * thread; get rethrows a failure wrapped in ExecutionException.
     */
    private static <T> T edt(Callable<T> read) throws Exception {
        FutureTask<T> task = new FutureTask<>(read);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The setter throws checked exceptions, so it is called only inside Callable lambdas passed to
     * edt.
     */
    private static void field(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
