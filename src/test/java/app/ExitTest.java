/*
 * Drives the exit screen from the main menu. The right soft key opens a screen titled Exit, and
 * Back returns to the menu. Exit ends the MIDlet, which the test sees as the emulator's current
 * MIDlet changing and mainScreen being cleared.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends AppDriver {

    @Test
    public void exitScreenBackReturnsAndExitEndsTheMidlet() throws Exception {
        keys(RIGHT_SOFT);
        assertEquals("Exit", current().getTitle());
        command("Back");
        waitForScreen(menu);
        keys(RIGHT_SOFT);
        command("Exit");
        waitUntil(new Check() {
            public boolean done() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
        assertNull(midlet.mainScreen);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
