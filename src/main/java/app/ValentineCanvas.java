/*
 * Drives the app's full-screen menu: it builds the main list from the ad and purchase flags,
 * paints it with a soft-key bar and ad banners, and turns key and touch input into navigation.
 * Touch releases are mapped to the same key codes the keypad sends, so keyPressed and
 * onItemSelected carry all navigation. The statics onMainMenu, inSubMenu and categoryIndex tell
 * which list the shared renderer holds. A one-second Timer runs while the canvas is shown and
 * calls onAdTick, which counts ticks toward an ad refresh. A main-menu choice opens a text screen,
 * loads a sub-list into the same renderer, or hands control to the owner.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdController;

public final class ValentineCanvas extends Canvas {
	public SplashCanvas splash;
	/**
	 * True while the main list is in the renderer; cleared when a category sub-list is loaded and
	 * set again by the right soft key.
	 */
	public static boolean onMainMenu = true;
	public static boolean inSubMenu = false;
	/**
	 * Static so that the static showMenu can reload it; the main list and every sub-list share
	 * this one renderer.
	 */
	public static SelectionMenu menuRenderer;
	/**
	 * Its height sizes the touch bands for the soft keys and the bottom ad, and the landscape
	 * prompt's line spacing.
	 */
	public Font smallFont;
	private Font boldFont;
	public Font largeFont;
	/**
	 * Main-menu index of the open sub-list (1, 2 or 3); onItemSelected picks its sub-list handler
	 * by this value.
	 */
	public static int categoryIndex = 0;
	public int savedIndex = 0;
	/**
	 * Main-menu position written back into the renderer when the right soft key leaves a sub-list.
	 */
	public int lastIndex = 0;
	public int selectedItem = 0;
	public SlideShowCanvas slideShow; 
	public HelpScreen textPanel;
	/**
	 * Content address for the chosen day, set just before the slideshow loads its first image.
	 */
	public static String currentUrl = "";
	/**
	 * Static together with screenHeight so that showMenu can size the renderer without an
	 * instance.
	 */
	public static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Last Graphics passed to paint; onItemSelected uses it to reset the clip.
	 */
	private Graphics graphics;
	/**
	 * While true, every pointer and key handler returns without acting.
	 */
	private boolean landscapeWarning=false;
	/**
	 * Last touch point; pointerReleased moves pointerX to -10 after a list tap so later band tests
	 * fail.
	 */
	public static int pointerX;
	public static int pointerY;
	
	private Timer refreshTimer;
	/**
	 * Ticks since the last ad refresh, compared against AdController.getRefreshInterval.
	 */
	private int adCounter;
	private boolean pointerDown;
	
	/**
	 * Fonts and screen size are captured once here. The statics screenWidth and screenHeight are
	 * later read by showMenu, so a canvas must be built before showMenu is called. The text panel
	 * and slideshow receive this canvas.
	 */
	public ValentineCanvas (SplashCanvas splash) {
		super();
		this.splash = splash;
		setFullScreenMode(true);
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,  Font.SIZE_SMALL);
		largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		screenWidth = getWidth();
		screenHeight = getHeight();
		menuRenderer = new SelectionMenu();
		textPanel=new HelpScreen(this);
		slideShow=new SlideShowCanvas(this);
	
	}
	
	/**
	 * Stops ad ticking while the canvas is hidden; nulling the field lets showNotify create a
	 * fresh Timer, since a cancelled java.util.Timer cannot be scheduled again.
	 */
	public final void hideNotify()
	{
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	
	/**
	 * The first tick comes after 100 ms, then one each 1000 ms; the null check keeps a repeated
	 * show from starting a second timer.
	 */
	public final void showNotify()
	{
		if (refreshTimer == null)
		{
			refreshTimer = new Timer();
			refreshTimer.schedule(new RefreshTask(this), 100, 1000);
		}
	}
	
	
	/**
	 * Rebuilds MenuData.menuItems from the free-apps and buy-app flags and reloads the renderer
	 * with it. The enabled and disabled branches build identical lists. Each list starts with the
	 * same five entries and ends with About; the free-apps label and then Buy App are inserted
	 * before About when their flags are set, giving 6 to 8 entries. For example, with both flags
	 * set: label at 5, Buy App at 6, About at 7. onItemSelected depends on this layout.
	 */
	public static void showMenu() {
		if (AdController.isEnabled()) {
			if (AdController.hasFreeApps() == false && AdController.hasBuyApp() == true)
			{
				MenuData.menuItems = new String[] { "History",  "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips","Buy App", "About"};
				
				// Runs before setup reads ImageCache.menuIcons, in every branch.
				ImageCache.loadRuntimeImages();
				
				menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);

			}
			
			else if (AdController.hasFreeApps() == true && AdController.hasBuyApp() == true) {
				MenuData.menuItems = new String[] { "History", "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips",AdController.getFreeAppsLabel(),"Buy App", "About"};
				
				ImageCache.loadRuntimeImages();
				
				menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);

			}
			
			
			else if (AdController.hasFreeApps() == true && AdController.hasBuyApp() == false)
			{
				MenuData.menuItems = new String[] { "History", "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips", AdController.getFreeAppsLabel(), "About"};
				
				ImageCache.loadRuntimeImages();
				
				menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);

			}
			else if (AdController.hasFreeApps() == false && AdController.hasBuyApp() == false) {
				MenuData.menuItems = new String[] { "History", "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips","About"};
				
				ImageCache.loadRuntimeImages();
				
				menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);
			}
			for(int i=0;i<MenuData.menuItems.length;i++){
				System.out.println("MENU OPTION SELECTED--i-"+MenuData.menuItems[i]);
			}
		}
		else if (!AdController.isEnabled()) {
			if (AdController.hasFreeApps() == false && AdController.hasBuyApp() == true)
			{
				MenuData.menuItems = new String[] { "History", "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips","Buy App", "About"};
				
			ImageCache.loadRuntimeImages();
			
			menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);

			}
			
			else if (AdController.hasFreeApps() == true && AdController.hasBuyApp() == true) {
				MenuData.menuItems = new String[] { "History", "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips",AdController.getFreeAppsLabel(),"Buy App", "About"};

				ImageCache.loadRuntimeImages();
				
				menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);

			}
			
			
			else if (AdController.hasFreeApps() == true && AdController.hasBuyApp() == false)
			{
				MenuData.menuItems = new String[] { "History", "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips", AdController.getFreeAppsLabel(), "About"};			
				
				ImageCache.loadRuntimeImages();
				
				menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);

			}
			else if (AdController.hasFreeApps() == false && AdController.hasBuyApp() == false) {
				MenuData.menuItems = new String[] { "History", "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips","About"};
				
				ImageCache.loadRuntimeImages();
				
				menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, screenWidth, screenHeight);

			}
			
		}
		
		
		System.out.println("--------LIST ITEM LENGTH----"+MenuData.menuItems.length);
	}
	
	public final void paint(Graphics g) {
		// The prompt is shown only for the model string tested here, and only when the width is
		// not 360 and the height is not 640. It paints four centred lines one small-font height
		// apart, starting 30 px above mid-height; with a height of 360 and a font height of 12 the
		// baselines fall at 150, 162, 174 and 186. Setting landscapeWarning makes the input
		// handlers ignore events.
		if(getWidth()!=360 && getHeight()!=640 && AdController.getDeviceModel().equals("J205")){
			landscapeWarning = true;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);
			g.drawString("This application does not", getWidth() / 2, getHeight() / 2 - 30,
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" support Landscape mode.", getWidth() / 2, getHeight() / 2
					+ smallFont.getHeight() - 30, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("Please shift your device", getWidth() / 2, getHeight() / 2 + 2
					* smallFont.getHeight() - 30, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" to Portrait mode.", getWidth() / 2, getHeight() / 2 + 3
					* smallFont.getHeight() - 30, Graphics.BASELINE | Graphics.HCENTER);
			return;
		}
		
		
		
		else{
			landscapeWarning = false;
			graphics = g;
			g.setColor(0, 0, 0);
			// Blacks out the clip area before the renderer draws, so no earlier frame shows
			// through.
			g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
			
			g.setFont(smallFont);
				
			// The menu is drawn first; the soft-key bar and the ads are painted over it.
			menuRenderer.drawMenu(g);
			// The bar is a pink band three bold-font lines tall at the bottom, split by a white
			// line at mid-width, with labels centred at one-quarter and three-quarter width. For
			// example, with a height of 320 and a bold height of 14, the band spans 278 to 320 and
			// the labels sit at y 292. A sub-list shows Select and Back; the main menu shows only
			// Exit on the right.
			if (onMainMenu == false) {
				g.setFont(largeFont);
				g.setColor(255, 102, 153);
				g.fillRect(0, g.getClipHeight() - (3*boldFont.getHeight()), g.getClipWidth(), 3*boldFont.getHeight());
				g.setColor(255, 255, 255);
				g.drawLine(getWidth()/2, getHeight() - (3*boldFont.getHeight()), getWidth()/2, getHeight());
				
				g.setColor(0, 0, 0);
				g.drawString("Select", getWidth()/4, getHeight() - (2*boldFont.getHeight()), Graphics.TOP | Graphics.HCENTER );
				g.drawString("Back", 3*getWidth()/4, getHeight() -(2*boldFont.getHeight()), Graphics.TOP |Graphics.HCENTER );
				g.setFont(smallFont);
			} else if (onMainMenu == true) {
				g.setFont(largeFont);
				g.setColor(255, 102, 153);
				g.fillRect(0, g.getClipHeight() - (3*boldFont.getHeight()), g.getClipWidth(), 3*boldFont.getHeight());
				g.setColor(255, 255, 255);
				g.drawLine(getWidth()/2, getHeight() - (3*boldFont.getHeight()), getWidth()/2, getHeight());
				g.setColor(0, 0, 0);
				g.drawString("Exit", 3*getWidth()/4, getHeight() -(2*boldFont.getHeight()), Graphics.TOP |Graphics.HCENTER );
				g.setFont(smallFont);
			}
			// While a touch is held, the top band runs from y 0 to the top ad's height. The bottom
			// band runs from 20 px plus three small-font lines plus the bottom ad's height above
			// the bottom edge, down to three small-font lines above it. With a height of 320, a
			// small-font height of 12 and a bottom ad height of 40, that is 224 to 284.
			// pointerReleased tests the same bands.
			if(pointerDown && pointerX >= 0 && pointerX <= getWidth() && pointerY >= 0 && pointerY <= AdController.getTopAdHeight())
			{
				if (AdController.hasTopAd())
				{
					AdController.setTopPressed(true);
				}
			}
			else if(pointerDown && pointerX >= 0 && pointerX <= getWidth() && pointerY >= (getHeight() -20 -3*smallFont.getHeight()) - AdController.getBottomAdHeight() && pointerY <= (getHeight() - 2*smallFont.getHeight()) - smallFont.getHeight())
			{
				if (AdController.hasBottomAd())
				{
					AdController.setBottomPressed(true);
				}
			}
			else
			{	
				// Outside both bands, or once the touch has ended, the pressed highlight is cleared.
				AdController.setTopPressed(false);
				AdController.setBottomPressed(false);				
			}
			if (AdController.isEnabled())
			{
				// Widens the clip to the full canvas before the ads are laid out and drawn.
				g.setClip(0,0,getWidth(),getHeight());
				// The last two arguments are 3 and a y three small-font lines plus 10 px above the
				// bottom edge.
				AdController.layout(getWidth(), getHeight(), 3, getHeight() - (3 * smallFont.getHeight()) - 10);
				// A banner shorter than 40 px is animated toward its target on each paint, with 40
				// passed as the second argument; the repaint from each timer tick keeps this
				// going.
				if(AdController.getTopAdHeight() < 40)
				{
					AdController.animateTopAd(AdController.getTopAdTarget(), 40);
				}
				if(AdController.getBottomAdHeight() <40)
				{
					AdController.animateBottomAd(AdController.getBottomAdTarget(), 40);
				}
				if (AdController.isTopPressed() == true)
					AdController.drawTopAd(g);
				if (AdController.isBottomPressed() == true)
					AdController.drawBottomAd(g);
			}
		}
	}

	/**
	 * Acts on a chosen index according to which list is showing. On the main menu, indices 0 and 4
	 * open the text panel, 1 to 3 load a sub-list, the last index calls the owner's releaseEngine,
	 * and 5 and 6 follow the flags showMenu used. In a sub-list, categoryIndex picks the handler.
	 * Afterwards, when ads are enabled, a clickable ad is clicked.
	 */
	private void onItemSelected(int selectedIndex) {
		if (onMainMenu) {
			if (selectedIndex == 0) {
				// lastIndex is the position the right soft key restores when a sub-list is left.
				savedIndex = menuRenderer.selectedIndex;
				lastIndex = menuRenderer.selectedIndex;
				// The scroll state is zeroed before new text is set, so the panel opens at the
				// top.
				ScrollingText.thumbPos = 0;
				ScrollingText.scrollOffset = 0;
				
				textPanel.setHelpText(" On every 14 February, loved ones exchange chocolates, flowers" +
						"and gifts, all in the name of Valentine's day. But do we know Who was " +
						"the real St. Valentine and how did this romantic day come into being? " +
						">      >     * According to the Catholic Encyclopedia, there were at least three early Christian saints by the name \ufffdValentine\ufffd. One was a priest in Rome, another a bishop of Terni, and third St. Valentine who lived and died in Africa. Rather astonishingly, all three Valentines were said to have been martyred on Feb. 14. " +
						">      >     * THE STORY OF THE PRIEST CALLED VALENTINE:  >       According to one legend, Claudius II had prohibited marriage for young men, claiming that bachelors " +
						"made better soldiers. Valentine continued to perform marriage ceremonies secretly. So, was eventually apprehended by the Romans and put to death. >      " +
						">      * VALENTINE THE BISHOP:  >       Another story says that Valentine was one of the early Christians in those far-away days when that meant danger and death. For helping " +
						"some Christian martyrs he was seized, dragged before the Prefect of Rome and cast into jail. There he cured the jailer's blind daughter. When the cruel " +
						"emperor learned of this miracle he gave orders that Valentine should be beheaded. The morning of the execution, he is said to have sent the Jailer's daughter " +
						"a farewell message signed, ``From your Valentine.`` >      >     " +
						" * St. VALENTINE:  >       Other stories suggest that Valentine may have been killed for attempting to help Christians escape harsh Roman prisons where they " +
						"were often beaten and tortured. ");
				
				this.splash.owner.showScreen (textPanel);
				
			} else if (selectedIndex == 1) {
				savedIndex = menuRenderer.selectedIndex;
				lastIndex = menuRenderer.selectedIndex;
				// categoryIndex becomes 1 here, because callers pass the renderer's current
				// selectedIndex as selectedIndex.
				categoryIndex = savedIndex;
				inSubMenu = true;
				onMainMenu = false;
				// The tab title at the same index names the sub-list: index 1 gives Valentine Week
				// with the eight day entries.
				menuRenderer.setup(MenuData.tabTitles[selectedIndex], MenuData.dayNames, ImageCache.giftImages, getWidth(), getHeight());
				
			} else if (selectedIndex == 2) {
				inSubMenu = true;
				onMainMenu = false;
				savedIndex = menuRenderer.selectedIndex;
				lastIndex = menuRenderer.selectedIndex;
				categoryIndex = savedIndex;
				// Loads the two-item list with its own image array; index 3 below does the same
				// with the other pair.
				menuRenderer.setup(MenuData.tabTitles[selectedIndex], MenuData.genderOptions, ImageCache.genderImages, getWidth(), getHeight());	
				
			} else if (selectedIndex == 3) {
				inSubMenu = true;
				onMainMenu = false;
				savedIndex = menuRenderer.selectedIndex;
				lastIndex = menuRenderer.selectedIndex;
				categoryIndex = savedIndex;
				menuRenderer.setup(MenuData.tabTitles[selectedIndex], MenuData.genderLabels, ImageCache.genderIcons, getWidth(), getHeight());
				
			} else if (selectedIndex == 4) {
				savedIndex = menuRenderer.selectedIndex;
				lastIndex = menuRenderer.selectedIndex;
				
				ScrollingText.thumbPos = 0;
				ScrollingText.scrollOffset = 0;
				textPanel.setHelpText("      * Love Tips... >      >     1) Give your beloved a good morning call to wake " +
						"him/her up  >     2) Spend loads of quality time with him/her " +
						"and clandestine visits to romantic gateways. >     3) Plan a " +
						"special candle light dinner for him/her. >     4) Ask him/her to be your " +
						"valentine in a romantic way! >     5) Cook a dinner for two and decorate " +
						"the room with heart-shaped candles. >     6) Make arrangements for surprise flower " +
						"bouquets. >     7) Send Valentine's Day card which expresses your feelings. " +
						">     8) Spend a night out at the theater and have Romantic dinner! >     " +
						"9) On this special day show your love to him/her >     10) A bunch of roses with a beautiful " +
						"card is a perfect Valentine gift... ");
				
				this.splash.owner.showScreen (textPanel);
				
				
			} else if (selectedIndex == (MenuData.menuItems.length -1)) {
				this.splash.owner.releaseEngine();
			
				
				System.out.println("-----------ABOUT--.>>>////");
			} else if (AdController.hasFreeApps() == false && AdController.hasBuyApp() == true)
			{
				if (selectedIndex == 5) {
					this.splash.owner.stopEngine();					
			
				}	
			}
			else if (AdController.hasFreeApps() == true && AdController.hasBuyApp() == true)
			{
				if (selectedIndex == 5) {
					AdController.onFreeAppsSelected();	
				} else if (selectedIndex == 6) {
					this.splash.owner.stopEngine();
				}
			}
			else if (AdController.hasFreeApps()==true && AdController.hasBuyApp() == false)
			{ 
				if (selectedIndex == 5)
				{
					AdController.onFreeAppsSelected();	
				}
			}
			else if (AdController.hasFreeApps() == false)
			{
				AdController.hasBuyApp();
			}
		} else if (inSubMenu) {
			// Each of the eight day entries sets the same slideshow state and differs only in its
			// content address, whose numeric id is the index plus one; for example, index 1 uses
			// id 2.
			if (categoryIndex == 1) {
				// valentine week
				if (selectedIndex == 0) {
					// The slideshow is rewound to its first image before loadImage(0), so it opens
					// at the start.
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=1";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
	
				} else if (selectedIndex == 1) {
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=2";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
	
				} else if (selectedIndex == 2) {
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=3";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
	
				} else if (selectedIndex == 3) {
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=4";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
				} else if (selectedIndex == 4) {
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=5";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
				} else if (selectedIndex == 5) {
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=6";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
				}else if (selectedIndex == 6) {
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=7";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
				}else if (selectedIndex == 7) {
					slideShow.currentIndex = 0;
					slideShow.selected = 0;
					currentUrl = "http://www.content.example/mcdp/wapv1/Valentine.aspx?Cid=8";
					selectedItem = selectedIndex;
					slideShow.loadImage (0);
					this.splash.owner.showScreen (slideShow);
				}
				
				// Keeps savedIndex on the sub-list position after any day is picked.
				savedIndex = menuRenderer.selectedIndex;
			} else if (categoryIndex == 2) {
				// valentine gifts
				if (selectedIndex == 0) {
					ScrollingText.thumbPos = 0;
					ScrollingText.scrollOffset = 0;
					textPanel.setHelpText(" Surprise your beloved with perfect gifts for her " +
							"this Valentine.  >      1) A heart shaped pendant or earrings " +
							">      2) A big bouquet of various flowers >      3) A box of her favorite chocolates " +
							">      4) A romantic collection of all time favorite songs >      5) A love diary with " +
							"personalized messages from you >      6) A photo album with the best of your memories put " +
							"together >      7) A Handbag for her >      8) Glares >     " +
							" 9) Her favorite Perfume >       * The presentation of a gift touches the heart deeper than the gift itself.  So,surprise her with a beautifully wrapped gift with a pretty card");
					
					this.splash.owner.showScreen (textPanel);
					
				} else if (selectedIndex == 1) {
					ScrollingText.thumbPos = 0;
					ScrollingText.scrollOffset = 0;
					// Resets the clip on the Graphics kept from the last paint to the full canvas.
					graphics.setClip(0, 0, getWidth(), getHeight());
					textPanel.setHelpText(" Surprise your beloved with perfect gifts for him " +
							"this Valentine.  >      1) A photo frame having the picture of the two of you \ufffd the " +
							"most memorable moment together >      2) His favorite colored wallet >      3) A nice Watch >      4) A T-shirt of his " +
							"favorite color bearing a personalized message from you >      5) Cuff lings >      6) " +
							"silver Bike/car key chain >      7) A DVD collection of his favorite movies >      8) " +
							"Digital Camera >      9) His favorite Perfume >       * The presentation of a gift touches the heart deeper than the gift itself.  So,surprise him with a beautifully wrapped gift with a pretty card.");
					
					this.splash.owner.showScreen (textPanel);
					
				}
				
				savedIndex = menuRenderer.selectedIndex;
			} else if (categoryIndex == 3) {
				// how to propose
				if (selectedIndex == 0) {
					
					savedIndex = menuRenderer.selectedIndex;
					ScrollingText.thumbPos = 0;
					ScrollingText.scrollOffset = 0;
					textPanel.setHelpText("      * How to propose her? ... >      >      1) Get a bunch of roses and tie the ring to one of the stems. When she notices it, ask her to be your Valentine for a lifetime. >      " +
							"2) On Valentine\ufffds Day, use the little heart candies and spell out the words \ufffdMarry Me\ufffd with them. >      3) Give her a " +
							"heart shaped box of chocolates, with one chocolate missing and an engagement ring in it\ufffds place.");
					
					this.splash.owner.showScreen (textPanel);
				
				} else if (selectedIndex == 1) {
					
					savedIndex = menuRenderer.selectedIndex;
					ScrollingText.thumbPos = 0;
					ScrollingText.scrollOffset = 0;
					textPanel.setHelpText("      * How to propose him? ... >      >       " +
							"1) Propose him at the same place where both of you met for the first time or the place both of " +
							"you have fond memories of... >       2) Buy a card that says \ufffdTo my fianc\ufffde on Valentine\ufffds Day\ufffd. As " +
							"he opens the card, he will be surprised and then you get down on your knee and propose. >      " +
							" 3) Make an album of your relationship, with pictures of the two of you during important moments, and  on the last page write \ufffdhow about marriage?\ufffd");
					
					this.splash.owner.showScreen (textPanel);
					
				}
				
				savedIndex = menuRenderer.selectedIndex;
			}
		}
		// Runs after every menu action, whichever list is showing. With ads enabled and either
		// banner clickable, the bottom banner is clicked in preference to the top one.
		if ((AdController.isTopClickable() || AdController.isBottomClickable()) && AdController.isEnabled())
		{
			if(AdController.isBottomClickable())
			{
		
				AdController.clickBottomAd();				
			}
			else if(AdController.isTopClickable())
			{
				AdController.clickTopAd();
			}			
		}
	}
	
	
	/**
	 * Records the touch and repaints, so paint can mark an ad under the finger as pressed.
	 */
	protected final void pointerPressed(int x, int y)
	{
		if (landscapeWarning == false){
			pointerDown = true;
			pointerX = x;
			pointerY = y;			
			repaint();
		}		
	}
	
	/**
	 * Only moves the point; pointerDown keeps the value set by the press.
	 */
	protected final void pointerDragged(int x, int y)
	{
		if (landscapeWarning == false){
			pointerX = x;
			pointerY = y;
			repaint();
		}		
	}
	
	/**
	 * Turns a release into clicks and key codes. An ad is clicked only if paint had marked it
	 * pressed and it is clickable. Then the bottom three small-font lines act as soft keys. Last,
	 * a tap inside the row the renderer recorded as touched is sent as select. Several of these
	 * can fire for one release.
	 */
	protected final void pointerReleased(int x, int y)
	{
		if (landscapeWarning == false){

			pointerX = x;
			pointerY = y;
		
			if(pointerDown == true && pointerX >= 0 && pointerX <= getWidth() && pointerY >= 0 && pointerY <= AdController.getTopAdHeight())
			{
				if (AdController.isTopPressed() == true && AdController.isTopClickable() == true)				
					AdController.clickTopAd();				
			}
			else if(pointerDown == true && pointerX >= 0 && pointerX <= getWidth()  && pointerY >= (getHeight() -20 -3*smallFont.getHeight()) - AdController.getBottomAdHeight() && pointerY <= (getHeight() - 2*smallFont.getHeight()) - smallFont.getHeight())
			{
				if (AdController.isBottomPressed() == true && AdController.isBottomClickable() == true)				
					AdController.clickBottomAd();
			}
		
			/* Key handling for Menu Buttons: -6 left soft key, -7 right soft key */
		
			if (pointerX >= 0 && pointerX <= (getWidth()/2) && pointerY >= getHeight() - (3*smallFont.getHeight()) && pointerY <= getHeight() && onMainMenu== false)
			{
				keyPressed(-6);			
			}
		
			else if (pointerX >= (getWidth()/2) && pointerX <= getWidth() && pointerY >= getHeight() - (3*smallFont.getHeight()) && pointerY <= getHeight())
			{
				keyPressed(-7);			
			}		
			/* Key handling for Menu Selection (-5 select key) */
			if(SelectionMenu.itemTouched)
			{
				// The row spans from the renderer's pressedY down by the height of the menu bar
				// image.
				if( pointerX >= 0 && pointerX <= getWidth() && pointerY >= SelectionMenu.pressedY && pointerY <= SelectionMenu.pressedY+ ImageCache.menuBarImage.getHeight()) 				
				{
					keyPressed(-5);
					SelectionMenu.itemTouched = false;
					// Moves the stored point left of the screen, so every pointerX >= 0 test fails
					// until the next touch.
					pointerX = -10;
				}
			}
			// Cleared before the repaint, so paint drops the pressed highlight on both ads.
			pointerDown = false;
			repaint();
		}
		
	}

	/* Key handling for the keypad*/
	public final void keyPressed(int keyCode) {
		// The renderer handles every key first, so its selectedIndex is already up to date when
		// select or a soft key reads it below.
		if (landscapeWarning == false){
			menuRenderer.handleKey(keyCode);
			repaint();
			// -5 select key
			if (keyCode == -5) {
				onItemSelected (menuRenderer.selectedIndex );
			// -7 right soft key
			} else if (keyCode == -7) {
				// On the main menu, the right key shows the exit screen: through AdController's
				// layout when ads are enabled, or set directly on the display otherwise.
				if (onMainMenu == true ) {
					// Prompt for exit screen
					if (AdController.isEnabled())
					{
						AdController.layoutAdScreen(AdController.getAdScreen());
					}
					else
						this.splash.owner.display.setCurrent(AdController.getAdScreen());				
				}

				// Back from a sub-list: the main list is reloaded from MenuData.menuItems as
				// showMenu last built it, and the cursor is restored to lastIndex after setup.
				if (inSubMenu) {
					 inSubMenu = false;
					 onMainMenu = true;
					 menuRenderer.setup(MenuData.tabTitles[0], MenuData.menuItems, ImageCache.menuIcons, getWidth(), getHeight());
					 menuRenderer.selectedIndex = lastIndex;
					 this.splash.owner.showScreen (this);
				}
			// -6 left soft key
			} else if (keyCode == -6) {
				// The left soft key acts exactly like select.
				onItemSelected (menuRenderer.selectedIndex );
			}
			// Repaints again after the selection or navigation so the new state is drawn.
			repaint();
		}
		
	}
	
	/**
	 * Runs on the Timer's thread about once a second. After getRefreshInterval ticks the counter
	 * resets and the ads refresh; with an interval of 30, ticks 1 to 29 only repaint and tick 30
	 * refreshes. The repaint on each tick drives paint's banner animation.
	 */
	public final void onAdTick()
	{
		System.out.println(">>>>>>>>>>>>>ads_count"+adCounter);
		adCounter++;
		if (adCounter >= AdController.getRefreshInterval())
		{
			System.out.println("inside add update-------------------");
			adCounter = 0;
			AdController.refreshAds();
		}
		repaint();
	}
		
}
