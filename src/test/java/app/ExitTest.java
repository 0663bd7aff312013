package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends AppDriver {

    @Test
    public void exitScreenBackReturnsAndExitEndsTheMidlet() throws Exception {
        keys(-7);
        assertEquals("Exit", current().getTitle());
        command("Back");
        waitForScreen(menu);
        keys(-7);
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
