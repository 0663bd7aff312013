/*
 * Stand-in for the ad SDK that the app was built with (banners, free-apps catalogue, purchase to
 * remove ads, exit screen). The SDK itself can't be had: this draws plain placeholder banners,
 * reaches no network or browser, and its purchase always answers unpaid.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import app.StartMidlet;
import app.ValentineCanvas;

public class AdController
{
    /** The flags the app asks for; all on by default, a test may switch them. */
    public static boolean adsEnabled = true;
    public static boolean topAd = true;
    public static boolean bottomAd = true;
    public static boolean freeApps = true;
    public static boolean buyApp = true;

    private static final int ALERT_TIMEOUT = 2000;
    private static final int GROW_STEPS = 4;

    private static StartMidlet midlet;
    private static ValentineCanvas menu;
    private static int adNumber = 1;
    private static int layoutWidth;
    private static int topY;
    private static int bottomY;
    private static int topWidth, topHeight, bottomWidth, bottomHeight;
    private static boolean topFocused, bottomFocused, topPressed, bottomPressed;

    public AdController(StartMidlet midlet, ValentineCanvas menu)
    {
        AdController.midlet = midlet;
        AdController.menu = menu;
    }

    /** Ends the splash: builds the main menu and shows it. */
    public static void finishSplash()
    {
        ValentineCanvas.showMenu();
        midlet.showScreen(menu);
    }

    public static boolean isAdsEnabled() { return adsEnabled; }
    public static boolean isEnabled() { return isAdsEnabled(); }
    public static boolean hasTopAd() { return topAd; }
    public static boolean hasBottomAd() { return bottomAd; }
    public static boolean hasFreeApps() { return freeApps; }
    public static boolean hasFreeApp() { return hasFreeApps(); }
    public static boolean hasBuyApp() { return buyApp; }

    public static String getFreeAppsLabel() { return "Free Apps"; }
    public static String getHighlightedItem() { return getFreeAppsLabel(); }

    /** The top banner starts at y = top, the bottom one ends at y = bottom; both span width w. */
    public static void createAds(int w, int h, int top, int bottom)
    {
        layoutWidth = w;
        topY = top;
        bottomY = bottom;
    }

    public static void layoutAds(int w, int h, int top, int bottom) { createAds(w, h, top, bottom); }
    public static void layout(int w, int h, int top, int bottom) { createAds(w, h, top, bottom); }

    public static int getTopAdHeight() { return topHeight; }
    public static int getBottomAdHeight() { return bottomHeight; }
    public static int getTopAdWidth() { return topWidth; }
    public static int getBottomAdWidth() { return bottomWidth; }
    public static int getTopAdTarget() { return layoutWidth; }
    public static int getBottomAdTarget() { return layoutWidth; }

    public static void setTopAdSize(int w, int h)
    {
        topWidth = w;
        topHeight = h;
    }

    public static void setBottomAdSize(int w, int h)
    {
        bottomWidth = w;
        bottomHeight = h;
    }

    public static void animateTopAd(int w, int h)
    {
        setTopAdSize(grow(topWidth, w), grow(topHeight, h));
    }

    public static void animateBottomAd(int w, int h)
    {
        setBottomAdSize(grow(bottomWidth, w), grow(bottomHeight, h));
    }

    /** One step toward the target; a banner reaches its full size in GROW_STEPS steps. */
    private static int grow(int size, int target)
    {
        int step = Math.max(1, target / GROW_STEPS);
        return size < target ? Math.min(target, size + step) : target;
    }

    public static void drawTopAd(Graphics g) { drawBanner(g, topY, topWidth, topHeight, topFocused); }
    public static void paintTopAd(Graphics g) { drawTopAd(g); }
    public static void drawBottomAd(Graphics g) { drawBanner(g, bottomY - bottomHeight, bottomWidth, bottomHeight, bottomFocused); }
    public static void paintBottomAd(Graphics g) { drawBottomAd(g); }

    private static void drawBanner(Graphics g, int y, int w, int h, boolean focused)
    {
        if (w <= 0 || h <= 0)
        {
            return;
        }
        int x = (layoutWidth - w) / 2;
        g.setColor(0xDDDDDD);
        g.fillRect(x, y, w, h);
        g.setColor(0x000000);
        g.drawString("Ad " + adNumber, layoutWidth / 2, y + h / 2 - g.getFont().getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        if (focused)
        {
            g.setColor(0xFF0000);
            g.drawRect(x, y, w - 1, h - 1);
        }
    }

    public static void refreshAds() { adNumber++; }
    public static int getRefreshInterval() { return 30; }

    public static void setTopAdFocused(boolean focused) { topFocused = focused; }
    public static boolean isTopAdFocused() { return topFocused; }
    public static void setBottomAdFocused(boolean focused) { bottomFocused = focused; }
    public static boolean isBottomAdFocused() { return bottomFocused; }
    public static void setTopPressed(boolean pressed) { topPressed = pressed; }
    public static boolean isTopPressed() { return topPressed; }
    public static void setBottomPressed(boolean pressed) { bottomPressed = pressed; }
    public static boolean isBottomPressed() { return bottomPressed; }
    /** A banner takes a click while it holds key focus or is pressed by a touch. */
    public static boolean isTopClickable() { return hasTopAd() && (topFocused || topPressed); }
    public static boolean isBottomClickable() { return hasBottomAd() && (bottomFocused || bottomPressed); }

    public static void openTopAd() { showAlert("Top banner", "Ad " + adNumber, midlet.display.getCurrent()); }
    public static void clickTopAd() { openTopAd(); }
    public static void openBottomAd() { showAlert("Bottom banner", "Ad " + adNumber, midlet.display.getCurrent()); }
    public static void clickBottomAd() { openBottomAd(); }

    public static void onFreeAppsSelected()
    {
        showAlert(getFreeAppsLabel(), "The free apps catalogue is not reachable.", menu);
    }

    /** Billing stand-in: the purchase never goes through, so the ads stay on. */
    public static void stopAds()
    {
        showAlert("Buy App", "The purchase was not completed.", menu);
    }

    public void releaseAds()
    {
        showAlert("About", midlet.getAppProperty("MIDlet-Name") + " " + midlet.getAppProperty("MIDlet-Version"), menu);
    }

    private static void showAlert(String title, String text, Displayable next)
    {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(ALERT_TIMEOUT);
        midlet.display.setCurrent(alert, next);
    }

    /** The exit screen: Exit ends the MIDlet, Back returns to the menu. */
    public static Displayable getAdScreen()
    {
        final Command exit = new Command("Exit", Command.EXIT, 1);
        Form screen = new Form("Exit");
        screen.append("Do you want to exit?");
        screen.addCommand(exit);
        screen.addCommand(new Command("Back", Command.BACK, 1));
        screen.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable d)
            {
                if (c == exit)
                {
                    midlet.destroyApp(true);
                }
                else
                {
                    midlet.showScreen(menu);
                }
            }
        });
        return screen;
    }

    public static void layoutAdScreen(Displayable screen) { midlet.showScreen(screen); }

    public static String getDeviceModel()
    {
        String model = System.getProperty("microedition.platform");
        return model == null ? "" : model;
    }
}
