/*
 * Checks the rules that the jobs rest on, one area per test: which entries the menu holds for each
 * flag setting, how list keys wrap through the banner slots, how text wraps and scrolls, how the
 * slideshow buttons react to keys and taps, the landscape notice, and tap hit areas. Most tests
 * work on the shared ValentineCanvas.menuRenderer or on the slideshow canvas, so they depend on
 * AppDriver's @Before to restore the menu, the flags and the pointer between tests.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import unnamed.AdController;

/** The rules that the jobs rest on: menu forms, list keys, text wrapping, buttons, notice, taps. */
public class RulesTest extends AppDriver {

    /**
     * Clears every icon from slot 5 up so that the non-null checks prove showMenu loaded an icon
     * for each new entry. The form is always the five fixed entries ending with Love Tips, then
     * the given tail.
     */
    static void assertForm(boolean freeApps, boolean buyApp, String... tail) {
        AdController.freeApps = freeApps;
        AdController.buyApp = buyApp;
        for (int i = 5; i < ImageCache.menuIcons.length; i++) {
            ImageCache.menuIcons[i] = null;
        }
        ValentineCanvas.showMenu();
        assertEquals(5 + tail.length, MenuData.menuItems.length);
        assertEquals("Love Tips", MenuData.menuItems[4]);
        for (int i = 0; i < tail.length; i++) {
            assertEquals(tail[i], MenuData.menuItems[5 + i]);
            assertNotNull(ImageCache.menuIcons[5 + i]);
        }
    }

    @Test
    public void menuFormsAndTheirIconsFollowTheFlagsWithAdsOnAndOff() throws Exception {
        // Runs each form once with ads on and once with ads off, so the entries depend only on
        // freeApps and buyApp.
        for (int on = 0; on < 2; on++) {
            AdController.adsEnabled = on == 0;
            assertForm(true, true, "Free Apps", "Buy App", "About");
            assertForm(true, false, "Free Apps", "About");
            assertForm(false, true, "Buy App", "About");
            assertForm(false, false, "About");
        }
    }

    @Test
    public void entryFiveActsByTheMenuForm() throws Exception {
        assertForm(false, false, "About");
        ValentineCanvas.menuRenderer.selectedIndex = 5;
        keys(SELECT);
        assertAlert("About");
        assertForm(false, true, "Buy App", "About");
        ValentineCanvas.menuRenderer.selectedIndex = 5;
        keys(SELECT);
        assertAlert("Buy App");
        assertForm(true, false, "Free Apps", "About");
        ValentineCanvas.menuRenderer.selectedIndex = 5;
        keys(SELECT);
        assertAlert("Free Apps");
    }

    /** The eight days in a list only 240 pixels high, so that it scrolls. */
    static SelectionMenu shortList() throws Exception {
        // 240 pixels is too short for eight rows, so visibleCount is below 8 and the list has to
        // scroll.
        ValentineCanvas.menuRenderer.setup("Days", MenuData.dayNames, ImageCache.giftImages, 360, 240);
        return ValentineCanvas.menuRenderer;
    }

    /**
     * With both banners on and 8 items, index 8 stands for the bottom banner and 9 for the top
     * one. UP from 0 goes to 9, which scrolls to the last page: scrollOffset is 8 - rows and
     * scrollY moves up by that many rows of itemHeight.
     */
    @Test
    public void arrowKeysWrapThroughTheBannerSlots() throws Exception {
        SelectionMenu list = shortList();
        int rows = intField(list, "visibleCount");
        int step = intField(list, "itemHeight");
        int top = intField(list, "scrollY");
        keys(UP);
        assertEquals(9, list.selectedIndex);
        assertTrue(AdController.isTopAdFocused());
        assertEquals(8 - rows, intField(list, "scrollOffset"));
        assertEquals(top - (8 - rows) * step, intField(list, "scrollY"));
        keys(UP);
        assertEquals(8, list.selectedIndex);
        assertTrue(AdController.isBottomAdFocused());
        assertFalse(AdController.isTopAdFocused());
        keys(UP, DOWN);
        assertEquals(8, list.selectedIndex);
        assertEquals(0, intField(list, "scrollOffset"));
        // From 9, DOWN wraps to item 0 and the list scrolls back so scrollY equals listTop.
        keys(DOWN);
        assertEquals(9, list.selectedIndex);
        assertTrue(AdController.isTopAdFocused());
        keys(DOWN);
        assertEquals(0, list.selectedIndex);
        assertEquals(intField(list, "listTop"), intField(list, "scrollY"));

        // With the top banner off, UP from 0 skips slot 9 and lands on the bottom banner (8). With
        // the bottom one off, DOWN from 7 skips slot 8 and reaches 9. With neither, 0 wraps
        // straight to 7 and no banner holds focus.
        AdController.topAd = false;
        keys(UP);
        assertEquals(8, list.selectedIndex);
        AdController.topAd = true;
        AdController.bottomAd = false;
        keys(UP, DOWN);
        assertEquals(9, list.selectedIndex);
        AdController.topAd = false;
        list.selectedIndex = 0;
        keys(UP);
        assertEquals(7, list.selectedIndex);
        assertFalse(AdController.isTopAdFocused() || AdController.isBottomAdFocused());
    }

    @Test
    public void withoutAdsArrowKeysWrapAndScrollTheList() throws Exception {
        // Without ads the banner slots disappear, so the keys wrap between 0 and 7 directly.
        AdController.adsEnabled = false;
        SelectionMenu list = shortList();
        int rows = intField(list, "visibleCount");
        int step = intField(list, "itemHeight");
        int listTop = intField(list, "listTop");
        keys(UP);
        assertEquals(7, list.selectedIndex);
        assertEquals(8 - rows, intField(list, "scrollOffset"));
        keys(DOWN);
        assertEquals(0, list.selectedIndex);
        assertEquals(listTop, intField(list, "scrollY"));
        // Pressing DOWN rows times from 0 selects index rows, the first row below the visible
        // page, so the list scrolls by exactly one row: offset 1 and scrollY one itemHeight above
        // listTop.
        for (int i = 0; i < rows; i++) {
            keys(DOWN);
        }
        assertEquals(rows, list.selectedIndex);
        assertEquals(1, intField(list, "scrollOffset"));
        assertEquals(listTop - step, intField(list, "scrollY"));
        assertFalse(AdController.isTopAdFocused() || AdController.isBottomAdFocused());
    }

    @Test
    public void numberKeysWrapOverTheItemsOnly() throws Exception {
        SelectionMenu list = shortList();
        int rows = intField(list, "visibleCount");
        // 50 and 56 are the MIDP key codes for 2 and 8. They wrap between 0 and 7 and never reach
        // the banner slots, even with ads on.
        keys(50);
        assertEquals(7, list.selectedIndex);
        assertEquals(8 - rows, intField(list, "scrollOffset"));
        keys(56);
        assertEquals(0, list.selectedIndex);
        assertEquals(0, intField(list, "scrollOffset"));
        assertFalse(AdController.isTopAdFocused() || AdController.isBottomAdFocused());
    }

    static String[] lines(ScrollingText text) throws Exception {
        return (String[]) field(text, "lines");
    }

    @Test
    public void textBreaksAtMarkersAndGivesAWideWordItsOwnLine() throws Exception {
        // A ">" ends a line and the spaces after it are dropped. A word wider than 240 pixels gets
        // a line of its own instead of being cut. Empty text gives no lines, and a closing marker
        // adds no empty line.
        assertArrayEquals(new String[] { "one two", "three" }, lines(new ScrollingText("one two >    three", 240, 300)));
        String word = "wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww";
        assertArrayEquals(new String[] { "a", word, "b" }, lines(new ScrollingText("a " + word + " b", 240, 300)));
        assertEquals(0, lines(new ScrollingText("", 240, 300)).length);
        assertArrayEquals(new String[] { "end" }, lines(new ScrollingText("end >", 240, 300)));
    }

    @Test
    public void scrollingStopsAtBothEndsOfTheText() throws Exception {
        StringBuffer words = new StringBuffer();
        for (int i = 0; i < 200; i++) {
            words.append("word ");
        }
        // 200 words in a box 120 pixels high are sure to overflow and scroll.
        ScrollingText text = new ScrollingText(words.toString(), 240, 120);
        int content = intField(text, "contentHeight");
        int visible = intField(text, "visibleHeight");
        // UP at the top stays at 0, and each DOWN scrolls 25 pixels.
        text.handleKey(UP);
        assertEquals(0, ScrollingText.scrollOffset);
        text.handleKey(DOWN);
        assertEquals(25, ScrollingText.scrollOffset);
        for (int i = 0; i < 100; i++) {
            text.handleKey(DOWN);
        }
        // 100 DOWNs (2500 pixels) go past the end, so the offset stops at contentHeight -
        // visibleHeight. With a content height of 1000, for example, that is 880, and the thumb
        // sits at 120 * 880 / 1000 = 105.
        assertEquals(content - visible, ScrollingText.scrollOffset);
        assertEquals(visible * (content - visible) / content, ScrollingText.thumbPos);

        // Text that fits in its box does not scroll at all.
        text = new ScrollingText("short", 240, 300);
        text.handleKey(DOWN);
        assertEquals(0, ScrollingText.scrollOffset);
    }

    static SlideShowCanvas openFirstDay() throws Exception {
        // DOWN then SELECT opens the day list, and the second SELECT opens the first day's
        // slideshow.
        keys(DOWN, SELECT, SELECT);
        assertSame(menu.slideShow, current());
        return menu.slideShow;
    }

    @Test
    public void slideshowButtonKeysWrapAndRestDuringAShow() throws Exception {
        SlideShowCanvas show = openFirstDay();
        // Four buttons, 0 to 3, wrap both ways: LEFT from 0 gives 3, RIGHT from 3 gives 0. Key 54
        // (6) acts as RIGHT and 52 (4) as LEFT.
        keys(LEFT);
        assertEquals(3, show.selected);
        keys(RIGHT);
        assertEquals(0, show.selected);
        keys(54);
        assertEquals(1, show.selected);
        keys(52, 52);
        assertEquals(3, show.selected);

        // UP takes focus off every button (-1), so SELECT does not change the picture, and RIGHT
        // brings the focus back to button 0.
        keys(UP);
        assertEquals(-1, show.selected);
        keys(SELECT);
        assertEquals(0, show.currentIndex);
        keys(RIGHT);
        assertEquals(0, show.selected);

        keys(RIGHT, RIGHT, SELECT);
        assertTrue((Boolean) field(show, "slideShowRunning"));
        // While the show runs, these keys leave the focus on the show button (2).
        keys(RIGHT, LEFT, 54);
        assertEquals(2, show.selected);
        keys(RIGHT_SOFT);
        assertFalse((Boolean) field(show, "slideShowRunning"));
    }

    /** Turns the display as the emulator's window does, for the screen that shows. */
    static void resize(int width, int height) throws Exception {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
                .setDisplayRectangle(new Rectangle(0, 0, width, height));
        // The display reports its new size before the current canvas repaints, so the paint sees
        // the new width and height.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().sizeChanged();
        ((Canvas) current()).repaint();
        sync();
    }

    @Test
    public void landscapeNoticeOnModelJ205LocksOutInput() throws Exception {
        try {
            // Whether the notice shows depends on the microedition.platform property, which the
            // test sets to the model name.
            System.setProperty("microedition.platform", "J205");
            resize(360, 640);
            assertFalse((Boolean) field(menu, "landscapeWarning"));
            resize(640, 360);
            assertTrue((Boolean) field(menu, "landscapeWarning"));
            keys(DOWN, SELECT);
            // (150, 90) would hit an entry in portrait, but while the notice shows, neither the
            // keys nor this tap move the selection or leave the menu.
            tap(150, 90);
            assertEquals(0, ValentineCanvas.menuRenderer.selectedIndex);
            assertSame(menu, current());

            // Another model in the same landscape size gets no notice and takes keys as usual.
            System.setProperty("microedition.platform", "X100");
            resize(640, 360);
            assertFalse((Boolean) field(menu, "landscapeWarning"));
            keys(DOWN);
            assertEquals(1, ValentineCanvas.menuRenderer.selectedIndex);

            keys(SELECT, SELECT);
            SlideShowCanvas show = menu.slideShow;
            assertSame(show, current());
            System.setProperty("microedition.platform", "J205");
            resize(640, 360);
            assertTrue((Boolean) field(show, "landscapeWarning"));
            keys(RIGHT);
            assertEquals(0, show.selected);
        } finally {
            System.clearProperty("microedition.platform");
            // Each resize repaints only the screen that is current, so the display is resized once
            // while the slideshow may still show and again after the menu is back.
            resize(360, 640);
            midlet.showScreen(menu);
            waitForScreen(menu);
            resize(360, 640);
        }
    }

    @Test
    public void tapsOpenEntriesAndPressButtonsAndTheRightSoftKeyGoesBack() throws Exception {
        int step = intField(ValentineCanvas.menuRenderer, "itemHeight");
        int top = intField(ValentineCanvas.menuRenderer, "scrollY");
        // 10 pixels into the third row (index 2, Gifts) opens its submenu. (270, 635) lies in the
        // bottom-right corner, where a tap acts as the right soft key.
        tap(150, top + 2 * step + 10);
        assertTrue(ValentineCanvas.inSubMenu);
        assertEquals(2, ValentineCanvas.categoryIndex);
        tap(270, 635);
        assertTrue(ValentineCanvas.onMainMenu);
        assertEquals(2, ValentineCanvas.menuRenderer.selectedIndex);

        tap(150, top + 10);
        assertSame(menu.textPanel, current());
        tap(270, 635);
        assertSame(menu, current());

        SlideShowCanvas show = openFirstDay();
        // The four 76-pixel button slots are centred in 360 pixels, so they start at (360 - 304) /
        // 2 = 28. Adding 76 + 10 gives x = 114, inside the next button. y lies below the label
        // text above the buttons.
        int y = intField(show, "buttonsTop") + 10 + ((Font) field(show, "smallFont")).getHeight() + 5;
        int x = (360 - 76 * 4) / 2 + 76 + 10;
        tap(x, y);
        assertEquals(1, show.selected);
        assertEquals(1, show.currentIndex);
        assertFalse(SelectionMenu.itemTouched);
        // The test expects a tap 71 pixels into the first slot (x = 99) to leave the picture
        // unchanged.
        tap((360 - 76 * 4) / 2 + 71, y);
        assertEquals(1, show.currentIndex);
        tap(100, 10);
        // The banner alert returns to the slideshow, since that was the current screen when the
        // banner opened.
        assertAlert("Top banner", show);
        keys(SELECT);
        assertSame(show, current());
    }

    @Test
    public void aNewMenuKeepsTheBarsAtTheirSize() throws Exception {
        int height = ImageCache.menuBarImage.getHeight();
        // Building a new menu must not rescale the bar image that all menus share.
        new SelectionMenu();
        assertEquals(height, ImageCache.menuBarImage.getHeight());
    }
}
