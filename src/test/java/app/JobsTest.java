/*
 * Walks each main-menu job the way a user would, sending key codes and taps through the emulator
 * and then reading the current screen, the static state of ValentineCanvas and AdController, and
 * private fields by reflection. Each test relies on AppDriver's @Before putting the menu back at
 * its first entry with every ad flag on, so the key counts below start from entry 0. Alerts close
 * by themselves after their timeout, so assertAlert waits for the screen named as next.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AdController;

/** One test a job, each from the main menu, through the keys a phone sends. */
public class JobsTest extends AppDriver {

    static String[] itemsAtStart;
    static int adsAtStart;

    @BeforeClass
    public static void recordStart() throws Exception {
        itemsAtStart = MenuData.menuItems;
        // adNumber is private and static, so it is read by reflection with a null owner.
        Field ad = AdController.class.getDeclaredField("adNumber");
        ad.setAccessible(true);
        adsAtStart = ad.getInt(null);
    }

    /**
     * Joins the wrapped lines of the help page with one space each, so a phrase that wrapping
     * split at a space still matches with indexOf.
     */
    static String text() throws Exception {
        String[] lines = (String[]) field(field(menu.textPanel, "helpPage"), "lines");
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            all.append(lines[i]).append(' ');
        }
        return all.toString();
    }

    @Test
    public void splashHandsOverToTheMainMenu() throws Exception {
        // Eight entries means all three flag-driven entries are present after the five fixed ones,
        // in the order Free Apps, Buy App, About.
        assertEquals(8, itemsAtStart.length);
        assertEquals("Free Apps", itemsAtStart[5]);
        assertEquals("Buy App", itemsAtStart[6]);
        assertEquals("About", itemsAtStart[7]);
        assertSame(menu, current());
        assertTrue(ValentineCanvas.onMainMenu);
        // The splash builds the menu and its ads once: one refresh after the first banner.
        assertEquals(2, adsAtStart);
    }

    @Test
    public void historyOpensItsTextAndBackReturnsToTheSameEntry() throws Exception {
        keys(SELECT);
        assertSame(menu.textPanel, current());
        assertTrue(text().indexOf("THE STORY OF THE PRIEST CALLED VALENTINE") >= 0);
        // (100, 10) lies in the top banner. The alert takes the current screen as its next screen,
        // so it gives way to the text panel, not the menu.
        tap(100, 10);
        assertAlert("Top banner", menu.textPanel);
        // After the alert the banner is no longer pressed, so SELECT stays on the text instead of
        // opening the banner again.
        keys(SELECT);
        assertSame(menu.textPanel, current());
        keys(RIGHT_SOFT);
        assertSame(menu, current());
        assertTrue(ValentineCanvas.onMainMenu);
        assertEquals(0, ValentineCanvas.menuRenderer.selectedIndex);
    }

    @Test
    public void valentineWeekShowsEachDaysPictures() throws Exception {
        // Entry 1 opens the day list as a submenu of the same canvas rather than a new screen.
        keys(DOWN, SELECT);
        assertTrue(ValentineCanvas.inSubMenu);
        assertSame(MenuData.dayNames, field(ValentineCanvas.menuRenderer, "items"));
        // Opening the fourth day (index 3) shows its first picture; one pixel of each image is
        // compared instead of the whole picture.
        keys(DOWN, DOWN, DOWN, SELECT);
        final SlideShowCanvas show = menu.slideShow;
        assertSame(show, current());
        assertEquals(3, menu.selectedItem);
        assertEquals(0, show.currentIndex);
        assertEquals(pixel(Image.createImage("/images3/0.jpg")), pixel((Image) field(show, "currentImage")));

        // The buttons run 0 to 3 as previous, next, show and back. RIGHT moves focus to next, and
        // SELECT steps from picture 0 to 1.
        keys(RIGHT);
        keys(SELECT);
        assertEquals(1, show.currentIndex);
        // Two more nexts go 1 to 2 and then wrap to 0, so this day has three pictures; previous
        // from 0 wraps to 2.
        keys(SELECT, SELECT);
        assertEquals(0, show.currentIndex);
        keys(LEFT, SELECT);
        assertEquals(2, show.currentIndex);

        keys(RIGHT, RIGHT, SELECT);
        assertTrue((Boolean) field(show, "slideShowRunning"));
        // The first wait lets the show make its first step, so the timing below starts at a change
        // and measures one whole interval.
        waitUntil(new Check() {
            public boolean done() {
                return show.currentIndex != 2;
            }
        });
        // The show moves on every second tick of a one-second timer, so about every 2 s.
        long start = System.currentTimeMillis();
        final int shown = show.currentIndex;
        waitUntil(new Check() {
            public boolean done() {
                return show.currentIndex != shown;
            }
        });
        assertTrue(System.currentTimeMillis() - start > 1500);
        // The right soft key only stops the show; the canvas stays current.
        keys(RIGHT_SOFT);
        assertFalse((Boolean) field(show, "slideShowRunning"));

        // The back button returns to the day list, not to the main menu, with categoryIndex still
        // 1.
        keys(RIGHT, SELECT);
        assertSame(menu, current());
        assertTrue(ValentineCanvas.inSubMenu);
        assertEquals(1, ValentineCanvas.categoryIndex);
    }

    /**
     * Reads the top-left ARGB pixel.
     */
    static int pixel(Image image) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0];
    }

    @Test
    public void giftsOpenForBoysAndForGirls() throws Exception {
        // Entry 2 opens a submenu whose first item is the text for her and whose second is the
        // text for him.
        keys(DOWN, DOWN, SELECT, SELECT);
        assertSame(menu.textPanel, current());
        assertTrue(text().indexOf("perfect gifts for her") >= 0);
        keys(RIGHT_SOFT, DOWN, SELECT);
        assertTrue(text().indexOf("perfect gifts for him") >= 0);
        // Leaving the text returns to the submenu with the item last opened (1) still selected.
        keys(RIGHT_SOFT);
        assertSame(menu, current());
        assertTrue(ValentineCanvas.inSubMenu);
        assertEquals(2, ValentineCanvas.categoryIndex);
        assertEquals(1, ValentineCanvas.menuRenderer.selectedIndex);
    }

    @Test
    public void howToProposeOpensBothTexts() throws Exception {
        keys(DOWN, DOWN, DOWN, SELECT, SELECT);
        assertTrue(text().indexOf("How to propose her?") >= 0);
        keys(RIGHT_SOFT, DOWN, SELECT);
        assertTrue(text().indexOf("How to propose him?") >= 0);
        keys(RIGHT_SOFT);
        assertSame(menu, current());
        assertEquals(3, ValentineCanvas.categoryIndex);
        assertEquals(1, ValentineCanvas.menuRenderer.selectedIndex);
    }

    @Test
    public void loveTipsOpensItsText() throws Exception {
        // Love Tips opens its text directly, with no submenu.
        keys(DOWN, DOWN, DOWN, DOWN, SELECT);
        assertSame(menu.textPanel, current());
        assertTrue(text().indexOf("Love Tips") >= 0);
    }

    @Test
    public void rightSoftKeyInASubMenuReturnsToItsMainEntry() throws Exception {
        // The right soft key leaves the submenu for the main menu even after DOWN, and it selects
        // the category that was opened (2), not the submenu position.
        keys(DOWN, DOWN, SELECT, DOWN, RIGHT_SOFT);
        assertTrue(ValentineCanvas.onMainMenu);
        assertFalse(ValentineCanvas.inSubMenu);
        assertSame(MenuData.menuItems, field(ValentineCanvas.menuRenderer, "items"));
        assertEquals(2, ValentineCanvas.menuRenderer.selectedIndex);
    }

    @Test
    public void freeAppsBuyAppAndAboutAnswerAndReturn() throws Exception {
        // Each alert returns to the menu with the same entry selected, so one DOWN reaches the
        // next entry.
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);
        assertAlert("Free Apps");
        keys(DOWN, SELECT);
        assertAlert("Buy App");
        // The purchase does not complete, so the ads and the eight-entry menu stay as they were.
        assertTrue(AdController.isAdsEnabled());
        assertEquals(8, MenuData.menuItems.length);
        keys(DOWN, SELECT);
        // The About text is built from the manifest's MIDlet-Name and MIDlet-Version.
        assertEquals("Valentine Special 1.0", ((Alert) current()).getString());
        assertAlert("About");
    }

    @Test
    public void steppingPastTheEndsFocusesABannerThatSelectOpens() throws Exception {
        // UP from entry 0 moves focus onto the top banner rather than wrapping to the last entry.
        keys(UP);
        assertTrue(AdController.isTopAdFocused());
        keys(SELECT);
        assertAlert("Top banner");
        // Setting the index directly puts the focus on the last entry without eight key presses.
        ValentineCanvas.menuRenderer.selectedIndex = 7;
        keys(DOWN);
        assertTrue(AdController.isBottomAdFocused());
        assertFalse(AdController.isTopAdFocused());
        keys(SELECT);
        assertAlert("Bottom banner");
        tap(100, 10);
        assertAlert("Top banner");
        // The test expects the touch release to clear the pressed state once the banner has
        // opened.
        assertFalse(AdController.isTopPressed());
    }
}
