/*
 * Shows a full-screen help page: a scrolling block of text above a pink footer with a Back label,
 * plus optional top and bottom ads. setHelpText must run before the first paint, because paint and
 * keyPressed both use the page it builds. showNotify and hideNotify start and stop a repeating
 * timer task while the screen is visible, and tick refreshes ads on every 60th call. Touch
 * handlers turn drags into key codes -2 and -1 and turn releases into ad opens or Back, all routed
 * through keyPressed. keyPressed forwards every key to the page and, on -7, rebuilds the shared
 * menu state and shows the gallery.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdController;

public final class HelpScreen extends Canvas 
{
    /**
     * Owner canvas that supplies both fonts and the saved menu indices that Back restores.
     */
    private ValentineCanvas gallery;
    private ScrollingText 	helpPage;
    private Timer refreshTimer;	
    private boolean pointerDown;
    /**
     * These are static, so every HelpScreen instance shares them. touchX and touchY hold the
     * latest point, pressY the press height and dragY the latest drag height.
     */
    private static int touchX, touchY, pressY, dragY;
    /**
     * Counts tick calls; each multiple of 60 triggers an ad refresh.
     */
    private int frameCount;
     
    public HelpScreen(ValentineCanvas gallery)
    {
         setFullScreenMode(true);
        this.gallery = gallery;        
    }

    public final void hideNotify()
    {
        // A cancelled java.util.Timer cannot schedule again, so the field is nulled and showNotify
        // builds a new one next time.
        if( refreshTimer != null )
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }			
    }

    public final void showNotify()
    {
        // The null check stops a repeated showNotify from starting a second timer.
        if( refreshTimer == null )
        {
            refreshTimer = new Timer();
            // The first run comes after 100 ms, then one run every 1000 ms.
            refreshTimer.schedule( new HelpScreenTask( this ), 100, 1000);
        }
		
    }

     
    public final void setHelpText( String text )
    {  setFullScreenMode(true);
     	
        // text must be non-null; a length of 0 or 1 counts as missing. Page height is the screen
        // height minus the bottom ad height minus six small-font lines. On a 640-pixel screen a
        // 12 px font and a 50 px ad give 518.
        if( text.length() > 1 )
        {
             helpPage = new ScrollingText( text, getWidth(), getHeight()-AdController.getBottomAdHeight()-(6 * gallery.smallFont.getHeight()) );
        }
        else
        {
            // The fallback page takes the full screen height, not the reduced height used for real
            // text.
            helpPage = new ScrollingText( "No Help file found", getWidth(), getHeight() );
        }
    }

    /**
     * Draws in layers: the white background, the text page, the ads, then the footer with its
     * divider and Back label.
     */
    public final void paint( Graphics g )
    {
       	
        setFullScreenMode(true);
        g.setFont( gallery.smallFont );
        g.setColor( 0xFFFFFF );
        g.fillRect( 0, 0, getWidth(), getHeight() );
        g.setColor( 0xFFFFFF );
        helpPage.render( g );
          // Whatever clip the page render leaves, ad focus and ad drawing start from the full
          // screen.
          g.setClip( 0, 0, getWidth(), getHeight() );
            if (AdController.isAdsEnabled()) {
                // While a touch is down, ad focus is chosen from its point before drawing. The touch
                // bands are the top ad height from 0 and, for the bottom ad, from height - 20 - 3
                // lines - ad height up to height - 3 lines.
                AdController.createAds(getWidth(), getHeight(), 3, getHeight() - 3 * gallery.smallFont.getHeight() - 10);
                if (pointerDown && touchX >= 0 && touchX <= getWidth() && touchY >= 0 && touchY <= AdController.getTopAdHeight()) {
                    if (AdController.hasTopAd()) {
                        AdController.setTopAdFocused(true);
                    }
                } else if (pointerDown && touchX >= 0 && touchX <= getWidth() && touchY >= getHeight() - 20 - 3 * gallery.smallFont.getHeight() - AdController.getBottomAdHeight() && touchY <= getHeight() - 2 * gallery.smallFont.getHeight() - gallery.smallFont.getHeight()) {
                    if (AdController.hasBottomAd()) {
                        AdController.setBottomAdFocused(true);
                    }
                } else {

                    // This branch also runs whenever no touch is down, so each such paint clears
                    // both ad focus flags.
                    AdController.setTopAdFocused(false);
                    AdController.setBottomAdFocused(false);

                }
          }
            if (AdController.isAdsEnabled()) {
                g.setClip(0, 0, getWidth(), getHeight());
                // Ads are created a second time with the bottom position 20 px above the footer.
                // With a 12 px font on a 320 px screen that is 264, against 274 in the earlier
                // call.
                AdController.createAds(getWidth(), getHeight(), 3, getHeight() - 20 - 3 * gallery.smallFont.getHeight());
                if (AdController.hasTopAd()) {
                    AdController.drawTopAd(g);
                }
                if (AdController.hasBottomAd()) {
                    AdController.drawBottomAd(g);
                }

            }            
        
        g.setClip( 0, 0, getWidth(), getHeight() );

        g.setColor( 255, 102, 153 );
        // The footer band is three small-font lines tall at the bottom of the full-screen clip; a
        // 12 px font gives a 36 px band.
        g.fillRect( 0, g.getClipHeight() - ( 3 * gallery.smallFont.getHeight() ), g.getClipWidth(), 3 * gallery.smallFont.getHeight() );


        g.setColor( 0x00FFFFFF );

        // The divider splits the footer into halves, and Back is centred in the right half at
        // three quarters of the width. On 320 px with a 12 px font its top is at 296.
        g.drawLine( getWidth() / 2, getHeight() - ( 3 * gallery.smallFont.getHeight() ), getWidth() / 2, getHeight() );
        g.setFont( gallery.largeFont );
        g.setColor( 0x00000000 );

        g.drawString( "Back", ( 3 * getWidth() / 4 ), getHeight() - ( 2 * gallery.smallFont.getHeight() ), Graphics.HCENTER | Graphics.TOP );

        g.setFont( gallery.smallFont );

    }

    /**
     * Marks a touch as down and records the point, so the next paint can focus the ad under it.
     */
    protected final void pointerPressed(int x, int y)
    {
          pointerDown = true;
        touchX = x;
        pressY = y;
        touchY = y;

        repaint();
    }

    protected final void pointerDragged(int x, int y)
    {
        touchX = x;
        dragY = y;
        touchY = y;
        // pressY is not updated here, so every drag event at or above the press point sends -2 and
        // every one below sends -1. With a 12 px font on 320 px, only touches between y 36 and 248
        // scroll.
        if (pressY >= dragY && touchY >= (3 * gallery.smallFont.getHeight() ) && touchY <= ( getHeight() - (6 * gallery.smallFont.getHeight())) ) {
            keyPressed(-2);

        } else if (pressY <= dragY && touchY >= (3 * gallery.smallFont.getHeight() ) && touchY <= ( getHeight() - (6 * gallery.smallFont.getHeight())))
        {
            keyPressed(-1);
        }
        repaint();
    }

    /**
     * A release over an ad band opens that ad. Any other release in the right half of the bottom
     * six lines acts as Back (-7). The touch ends here, so later paints focus no ad from it.
     */
    protected final void pointerReleased(int x, int y)
    {
        touchX = x;
        touchY = y;

        if (AdController.isAdsEnabled()) {
            if (pointerDown && touchX >= 0 && touchX <= getWidth() && touchY >= 0 && touchY <= AdController.getTopAdHeight()) {
                if (AdController.hasTopAd()) {
                    AdController.openTopAd();
                }
            } else if (pointerDown && touchX >= 0 && touchX <= getWidth() && touchY >= getHeight() - 20 - 3 * gallery.smallFont.getHeight() - AdController.getBottomAdHeight() && touchY <= getHeight() - 2 * gallery.smallFont.getHeight() - gallery.smallFont.getHeight()) {
                if (AdController.hasBottomAd()) {
                    AdController.openBottomAd();
                    // Parks the touch point off screen so the Back zone below does not act as well.
                    touchX = -10;
                }
            }
        }

         // The Back zone is the right half of the bottom six small-font lines, y 248 to 320 with a
         // 12 px font on 320 px. It fires before pointerDown clears.
         if (touchX >= getWidth() / 2 && touchX <= getWidth() && touchY >= (getHeight() - 6 * gallery.smallFont.getHeight()) && touchY <= getHeight()) {
            keyPressed(-7);
        }
        pointerDown = false;

        repaint();
    }

    /**
     * Each key goes to the text page first. Then -7 leaves for the menu, and -5 or KEY_NUM5 opens
     * whichever ad is focused. A repaint follows in every case.
     */
    public final void keyPressed( int keyCode )
    {
        if (AdController.isAdsEnabled())
        {
            // Only the two select codes keep ad focus, so the select case below can still see
            // which ad was focused.
            if (-5 != keyCode)
            {
                if (Canvas.KEY_NUM5 != keyCode)
                {
                    AdController.setTopAdFocused(false);
                    AdController.setBottomAdFocused(false);
                }
            }
        }
        helpPage.handleKey( keyCode );

        switch( keyCode )
        {

        case -7:

            // After showMenu, the two flags decide which list the shared renderer is rebuilt with.
            // If neither flag is set, no screen switch happens.
            ValentineCanvas.showMenu();
                if( ValentineCanvas.onMainMenu)
                {
                    ValentineCanvas.inSubMenu = false;
                    ValentineCanvas.onMainMenu = true;
                    // The main menu gets the main items and icons, with the selection restored
                    // from lastIndex.
                    ValentineCanvas.menuRenderer.setup( MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, getWidth(), getHeight() );
                     ValentineCanvas.menuRenderer.selectedIndex = gallery.lastIndex;
                     gallery.splash.owner.showScreen( gallery );
                }
                else if (ValentineCanvas.inSubMenu)
                {
                    ValentineCanvas.inSubMenu = true;
                    ValentineCanvas.onMainMenu = false;
                    // Categories 2 and 3 reload the two gender lists; any other category keeps the
                    // renderer's current items and only restores savedIndex.
                    if( ValentineCanvas.categoryIndex== 2)
                    {
                        ValentineCanvas.menuRenderer.setup( MenuData.tabTitles[ValentineCanvas.categoryIndex], MenuData.genderOptions, ImageCache.genderImages, getWidth(), getHeight() );
                     }
                     else if( ValentineCanvas.categoryIndex == 3)
                     {
                          ValentineCanvas.menuRenderer.setup( MenuData.tabTitles[ValentineCanvas.categoryIndex], MenuData.genderLabels, ImageCache.genderIcons, getWidth(), getHeight() );
                      }

                        ValentineCanvas.menuRenderer.selectedIndex = gallery.savedIndex;
                     gallery.splash.owner.showScreen( gallery );
                }
              break;

            case -5:
            case Canvas.KEY_NUM5:
                if (AdController.isTopAdFocused() || AdController.isBottomAdFocused())
                {
                    if (AdController.isAdsEnabled())
                    {
                        // If both flags are set, the bottom ad is opened.
                        if (AdController.isBottomAdFocused())
                        {
                            AdController.openBottomAd();
                        }

                        else if (AdController.isTopAdFocused())
                        {
                            AdController.openTopAd();
                        }
                    }
                }

                break;

        }
        repaint();
    }

    public final void tick()
    {
      frameCount ++;
        if( frameCount % 60 == 0 )
        {
               AdController.refreshAds();
        }

        repaint();
    }

}
