package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.AdController;

/**
 * Starts app.StartMidlet once per test JVM in MicroEmulator's headless mode on a 360x640 display,
 * and sends keys and taps through the emulator's event queue, as a phone does.
 */
public abstract class AppDriver {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, RIGHT_SOFT = -7;

    static StartMidlet midlet;
    static ValentineCanvas menu;

    @BeforeClass
    public static void startMidlet() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "360", "640",
                    "--propertiesjad", "src/main/manifest/MANIFEST.MF",
                    "app.StartMidlet" });
            midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
            waitUntil(new Check() {
                public boolean done() {
                    return midlet.display.getCurrent() instanceof ValentineCanvas;
                }
            });
            menu = midlet.mainScreen.gallery;
        }
    }

    /** Every test starts on the main menu at its first entry, with the stand-in's defaults. */
    @Before
    public void backToMainMenu() throws Exception {
        AdController.adsEnabled = AdController.topAd = AdController.bottomAd = true;
        AdController.freeApps = AdController.buyApp = true;
        AdController.setTopAdFocused(false);
        AdController.setBottomAdFocused(false);
        ValentineCanvas.pointerX = ValentineCanvas.pointerY = -10;
        ValentineCanvas.onMainMenu = true;
        ValentineCanvas.inSubMenu = false;
        ValentineCanvas.showMenu();
        midlet.showScreen(menu);
        waitForScreen(menu);
    }

    interface Check {
        boolean done() throws Exception;
    }

    static void waitUntil(Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.done()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static void waitForScreen(final Displayable screen) throws Exception {
        waitUntil(new Check() {
            public boolean done() {
                return midlet.display.getCurrent() == screen;
            }
        });
        sync();
    }

    /** An alert with that title shows, then gives way to the menu by itself. */
    static void assertAlert(String title) throws Exception {
        assertAlert(title, menu);
    }

    static void assertAlert(String title, Displayable next) throws Exception {
        assertTrue(current() instanceof Alert);
        assertEquals(title, current().getTitle());
        waitForScreen(next);
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** Waits until the event queue has handled all that was sent before, paints included. */
    static void sync() throws InterruptedException {
        // Handling an event may queue more (a new screen is set through the queue), so it waits
        // for three rounds.
        for (int round = 0; round < 3; round++) {
            final CountDownLatch latch = new CountDownLatch(1);
            midlet.display.callSerially(new Runnable() {
                public void run() {
                    latch.countDown();
                }
            });
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        }
        if (current() instanceof Canvas) {
            ((Canvas) current()).serviceRepaints();
        }
    }

    static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(code);
            sync();
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().pointerPressed(x, y);
        sync();
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().pointerReleased(x, y);
        sync();
    }

    /** Presses the command of that label on the current screen, as its soft key does. */
    static void command(String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(current());
        for (int i = 0; i < list.size(); i++) {
            Command c = (Command) list.elementAt(i);
            if (c.getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(c, current());
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static int intField(Object owner, String name) throws Exception {
        return ((Integer) field(owner, name)).intValue();
    }
}
