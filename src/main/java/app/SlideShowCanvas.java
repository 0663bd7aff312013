/*
 * Shows the images for the gallery's selected item full screen, with a strip of four image buttons
 * and optional ads above and below it. A Timer schedules SlideShowTask, which calls tick(). tick()
 * reloads the current image, advances the index while a show runs and no drag is active, then
 * repaints. paint() draws the image, then either a Stop box or the button strip, sets ad focus
 * from the last pointer position, and lays out and paints the ads. The key and pointer handlers
 * share selected, currentIndex, slideShowRunning and the static pointer coordinates, and call
 * tick() after changing them.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdController;

public final class SlideShowCanvas extends Canvas
{
    private ValentineCanvas gallery;
    private Timer timer;
    /**
     * Index of the shown image. The previous/next actions and tick() wrap it within
     * 0..slideCount-1, and tick() loads only an index in that range.
     */
    int currentIndex = 0;

    private int screenWidth;
    private int screenHeight;

    private Image currentImage;

    /**
     * Images per item, so the file names run from 0.jpg to 2.jpg.
     */
    private int slideCount = 3;
    
    /**
     * Set by the slide show button and cleared by key -7. While set, paint shows the Stop box
     * instead of the buttons and the button navigation keys do nothing. The timer ticks whether or
     * not it is set.
     */
    private boolean slideShowRunning;

    private Font smallFont;
    private Font largeFont;
    public int selected;
    private boolean pausedFlag;
    /**
     * Entry j pairs with buttonLabels[j] and with selected == j in keyPressed: previous, next,
     * slide show, back.
     */
    private Image[] buttonImages;
    private String[] buttonLabels;
    /**
     * Width of each button, (screen width - 30) / 5. On a 240-pixel screen this gives 42.
     */
    private int imageWidth;
    /**
     * Set by paint while the unsupported-orientation message is shown. While set, pointer and key
     * input is ignored.
     */
    private boolean landscapeWarning;
    /**
     * Only drawButtons() writes this, so ad hit tests use the last painted strip position. It
     * stays 0 until the buttons are first painted.
     */
    private int buttonsTop;
    /**
     * With only timer ticks, the first advance happens on the third tick and later ones on every
     * second tick, because the advance resets the count to 0 and the same call then adds 1. Input
     * handlers also call tick(), which adds to the count, and pointerReleased resets it.
     */
    private int tickCount;
    
    /**
     * Last pointer position, shared by every instance. -10 lies outside every hit area, so parking
     * it there stops ads and buttons from reacting on later paints.
     */
    private static int pointerX = -10;
    private static int pointerY;
    /**
     * True from a drag until release. It holds the show on its current image.
     */
    private boolean dragging;

    /**
     * Nearest-neighbour scaling. A null source gives a new blank image of the target size, and an
     * image already at the target size is returned as is.
     */
    private static Image scaleImage(Image src, int w2, int h2) 
   {
       if(src==null)
	   {
		   return Image.createImage(w2,h2);
	   }
       int w1 = src.getWidth();
       int h1 = src.getHeight();
       if(h1==h2 && w1==w2)
	   {
		return src;
	   }
       int[] rgb1 = new int[w1*h1];
       src.getRGB(rgb1, 0, w1, 0, 0, w1, h1);
       int[] rgb2 = new int[w2*h2];
       int a,y1,x1;
       // Nearest-neighbour resampling
	   for(int y2=0;y2<h2;y2++) {
		
		     a=y2*w2;
		     // Offset of the source row. The division is applied before the multiplication by w1,
		     // so a whole row index is used. For h1=100 and h2=50, target row 3 reads source row
		     // 6.
		     y1=y2*h1/h2*w1;
		
			for(int x2=0;x2<w2;x2++) {
				x1=x2*w1/w2;
				rgb2[a+x2]=rgb1[y1+x1];
			}
		
	}
       // Alpha processing is on, so transparent pixels in the button images stay transparent.
       return Image.createRGBImage(rgb2, w2, h2, true);
   }

    public SlideShowCanvas(final ValentineCanvas gallery)
    {
		tickCount=0;
    	this.buttonLabels = new String[] { "About", "Automatic"};
        this.slideShowRunning = false;
    	this.largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
       	this.selected=0;
       	this.pausedFlag=false;
       	// This assignment replaces the earlier one. Its four entries set the wrap range for button
       	// selection.
       	this.buttonLabels = new String[] { "Previous Image","Next Image","Slide Show","Back"};
       	this.imageWidth=0;
		this.landscapeWarning=false;
        this.setFullScreenMode(true);
        this.gallery = gallery;
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        // Needs gallery set just above, because the resource path comes from gallery.selectedItem.
        this.loadImage(0);
        this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.timer = new Timer();
    	buttonImages= new Image[4];
		try {
		// All four buttons are scaled to this width and to the height of the first image loaded.
		// If a load fails, the remaining entries stay null.
		imageWidth=((this.getWidth()-30)/5);
		this.buttonImages[0] = Image.createImage("/2.png");
		int h=buttonImages[0].getHeight();
		buttonImages[0]=scaleImage(buttonImages[0],imageWidth,h);
		this.buttonImages[1] = Image.createImage("/1.png");
		buttonImages[1]=scaleImage(buttonImages[1],imageWidth,h);
		this.buttonImages[2] = Image.createImage("/s.png");
		buttonImages[2]=scaleImage(buttonImages[2],imageWidth,h);
			this.buttonImages[3] = Image.createImage("/BACK.png");
		buttonImages[3]=scaleImage(buttonImages[3],imageWidth,h);
	} catch (Exception e) {
		e.printStackTrace();
	}
    }
    
    /**
     * Cancels the timer, so no ticks run while the canvas is hidden.
     */
    public final void hideNotify()
    {
        this.stopSlideShow();
    }
    
    public final void showNotify()
    {
        // The timer starts each time the canvas is shown, so ticks keep repainting even when no
        // show is running.
        this.startSlideShow();
    }

    public final void paint(final Graphics g)
    {
    	
		// The normal screen is drawn when the width is 360, the height is 640, or the device model
		// is not "J205". Otherwise only the message is drawn.
		if(getWidth()==360 || getHeight()==640 || !AdController.getDeviceModel().equals("J205"))
    	{
			this.landscapeWarning=false;
    		g.setFont(smallFont);
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            if (this.currentImage != null)
            {
                g.drawImage(this.currentImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            if(slideShowRunning)
            {
            	g.setFont(this.largeFont);
                g.setColor(0xFF6699);
                // The Stop box covers the right half of the screen and the bottom three small-font
                // lines. pointerReleased accepts a taller area, six lines high.
                g.fillRoundRect(screenWidth / 2, screenHeight - 3 * this.smallFont.getHeight(), screenWidth / 2, 3 * this.smallFont.getHeight(), 10, 10);
                g.setColor(0x000000);
                g.drawString("Stop", 3 * this.getWidth() / 4,this.getHeight() - 2 * this.smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
                g.setFont(this.smallFont);
            }
            else if(!slideShowRunning)
            {
            	    drawButtons(g);
            }
            // A pointer within the top ad's height focuses the top ad. A pointer in a band the
            // height of the bottom ad, ending one font line above buttonsTop, focuses the bottom
            // ad. Anywhere else clears both.
            if(pointerX>=0 && pointerX<=getWidth() && pointerY>=0 && pointerY<=AdController.getTopAdHeight())
			{
				if(AdController.hasTopAd()){
					AdController.setTopAdFocused(true);
				}
			}	
			else if(pointerX>=0 && pointerX<=getWidth() && pointerY>=(buttonsTop-smallFont.getHeight()-AdController.getBottomAdHeight()) && pointerY<=(buttonsTop-smallFont.getHeight()))
			{
				if(AdController.hasBottomAd()){
					AdController.setBottomAdFocused(true);
				}
			}	
			else{
				AdController.setTopAdFocused(false);
					AdController.setBottomAdFocused(false);
			}	
			
		if(AdController.isAdsEnabled()) 
        {
            g.setClip(0, 0, getWidth(), getHeight());
      	   	// Ads are laid out against the same edge the focus tests use, buttonsTop less one font
      	   	// line. Any ad height below 40 is then raised to 40, keeping its width.
      	   	AdController.layoutAds(getWidth(), getHeight(), 3, buttonsTop-smallFont.getHeight());
             if(AdController.getTopAdHeight()<40)
			{
				AdController.setTopAdSize(AdController.getTopAdWidth(), 40);
			}
			if(AdController.getBottomAdHeight()<40)
			{
				AdController.setBottomAdSize(AdController.getBottomAdWidth(), 40);
			}
			if(AdController.hasTopAd())
             {	
                AdController.paintTopAd(g);
             }
            if(AdController.hasBottomAd()){
				AdController.paintBottomAd(g);
			}   
        }
    	}
		else{
			this.landscapeWarning=true;
			g.setColor(0);
	        g.fillRect(0, 0, this.getWidth(), this.getHeight());
	        g.setColor(0xFFFFFF);
	        g.drawString("This application does not",this.getWidth() / 2, this.getHeight() / 2 - 30,Graphics.BASELINE|Graphics.HCENTER);
	        g.drawString(" support Landscape mode.",this.getWidth() / 2, this.getHeight() / 2 +smallFont.getHeight()- 30,Graphics.BASELINE|Graphics.HCENTER);
	        g.drawString("Please shift your device",this.getWidth() / 2, this.getHeight() / 2 + 2*smallFont.getHeight()- 30,Graphics.BASELINE|Graphics.HCENTER);
	        g.drawString(" to Portrait mode.",this.getWidth() / 2, this.getHeight() / 2 + 3*smallFont.getHeight() - 30,Graphics.BASELINE|Graphics.HCENTER);
		}
}                                                     

    /**
     * The image is reloaded from resources on every call, including ticks that do not advance.
     */
    public final void tick()
    {
        if(this.currentIndex<slideCount&&this.currentIndex>=0)
        loadImage(this.currentIndex);
        if (slideShowRunning && tickCount>=2 && !dragging)
        {
            this.currentIndex++;
            tickCount=0;
            if (this.currentIndex > slideCount - 1)
            {
            	this.currentIndex = 0;
            } 
        }
        tickCount+=1;
        repaint();
    }

    /**
     * currentImage is cleared first, so a failed load paints no image rather than the old one. Day
     * 2 (selectedItem) and index 1 give "/images2/1.jpg".
     */
    public final void loadImage(int i)
    {
    	this.currentImage=null;
        try
        {
            this.currentImage = Image.createImage("/images" +gallery.selectedItem+"/"+i+".jpg");
        } catch (Exception e)
        {
            System.out.println("Problem int ImageLoading");
        }
    }

    protected final void pointerPressed(int x, int y) {
    	if(!landscapeWarning){
        pointerX = (x);
        pointerY = (y);     
        // Repaints at once, so paint can highlight the pressed button and focus an ad.
        tick();
	}
    }

    protected final void pointerDragged(int x, int y) {
    	if(!landscapeWarning){
        dragging = true;
        pointerX = (x);
        pointerY = (y);
		tick();
	}
    }

    protected final void pointerReleased(int x, int y) {
    	if(!landscapeWarning){
		tickCount=0;
        dragging = false;
        pointerX=x;
		pointerY=y;
		// Unlike paint, this lays out the ads against a bottom edge three font lines above the
		// screen bottom before the hit tests run.
		AdController.layoutAds(getWidth(), getHeight(), 3, getHeight()-3*smallFont.getHeight());
            if(slideShowRunning)
			{
				if(pointerX>=this.getWidth()/2 && pointerX<=this.getWidth() && pointerY >=this.getHeight() - 6 * this.smallFont.getHeight() && pointerY <= this.getHeight())
				{
					System.out.println(">>>>>>>>>CONDITION GET TRUE<<<<<<<<<<<<<<");
					// Same as pressing key -7, which stops the show.
					keyPressed(-7);
				}
			}
			else{
			// The strip starts where drawButtons() draws it; a release in a gap between buttons presses none.
			int left = (this.getWidth()-(this.imageWidth+10)*4)/2;
			if(pointerX>0 && pointerX<=getWidth() && pointerY>3 && pointerY<=AdController.getTopAdHeight())
			{
				if(AdController.hasTopAd()){
					AdController.openTopAd();
				}
				// Parks the pointer off screen so later paints do not focus the ad again.
				pointerX=-10;
			}	
			else if(pointerX>=0 && pointerX<=getWidth() && pointerY>=(buttonsTop-smallFont.getHeight()-AdController.getBottomAdHeight()) && pointerY<=(buttonsTop-smallFont.getHeight()))
			{
				if(AdController.hasBottomAd()){
					AdController.openBottomAd();
				}
				pointerX=-10;
			}
			else if(pointerX >= left && (pointerX-left)/(this.imageWidth+10) < this.buttonImages.length && (pointerX-left)%(this.imageWidth+10) <= this.imageWidth && pointerY >=(buttonsTop+5+smallFont.getHeight()) && pointerY <= buttonsTop+5+smallFont.getHeight() + buttonImages[0].getHeight()){
			// Activates whichever button drawButtons() last marked as selected from the pointer position.
			keyPressed(-5);
			SelectionMenu.itemTouched=false;
			pointerX=-10;
		}
		}		
    	}
		// Runs even while the message is shown, and after every release.
		tick();
	}

    public final void keyPressed(int keyCode)
    {
    	if(!landscapeWarning){
    	// Any key other than activation clears ad focus before the switch. So -1 and -2 always
    	// start with no ad focused.
    	if(AdController.isAdsEnabled() && -5!=keyCode && Canvas.KEY_NUM5!=keyCode) {
		AdController.setBottomAdFocused(false);
	    AdController.setTopAdFocused(false);
        }
        switch (keyCode)
        {
            // -5 and Canvas.KEY_NUM5 both activate. The buttons act only while no show runs;
            // after that, any focused ad is opened.
            case -5:
            case Canvas.KEY_NUM5:
            	if(!slideShowRunning) 
                {
                if(this.selected==1) 
                {
                     // Next wraps from the last image to 0. Previous, below, wraps from 0 to
                     // slideCount - 1, e.g. 0 becomes 2.
                     this.currentIndex++;
                     if(this.currentIndex>this.slideCount-1)
                     {
                        this.currentIndex=0;
                      
                     }
                 }
            else if(this.selected==0)
                {
                    this.currentIndex--;
                    if(this.currentIndex<0)
                    {
                        this.currentIndex=this.slideCount-1;
                    }
                }
            else if(this.selected==2)
                {
            	// startSlideShow replaces any running timer, so the show restarts its timing.
            	if(!slideShowRunning) {
            		this.startSlideShow();
            	}
            	slideShowRunning=true;
                
                }
            else if(this.selected==3)
                {
                    // Passes the gallery canvas to showScreen on the splash canvas's owner.
                    this.gallery.splash.owner.showScreen(this.gallery);
                }
                }
            	// Runs after any button action and whether or not a show runs, so activation opens
            	// a focused ad.
            	if(AdController.isAdsEnabled()){
    	if(AdController.isTopAdFocused() && AdController.hasTopAd()) {
			AdController.openTopAd();
			}
			
			if(AdController.isBottomAdFocused() && AdController.hasBottomAd()) {
			
			AdController.openBottomAd();
			}
		}
	    break;    
           
            // -4 and KEY_NUM6 select the next button, and -3 and KEY_NUM4 the previous
            // one, wrapping around. These keys are ignored during a show.
            case -4:
            	if(!slideShowRunning) 
            	{
                this.selected++;
                if(this.selected>this.buttonLabels.length-1)
                {
                    this.selected=0;
                }
            }
                
                break;
            case Canvas.KEY_NUM6:
            	if(!slideShowRunning) 
            	{
                this.selected++;
                if(this.selected>this.buttonLabels.length-1)
                {
                    this.selected=0;
                }
            }
                break;       
             
            case Canvas.KEY_NUM4:
            	
            if(!slideShowRunning) 
            	{
                this.selected--;
                if(this.selected<0)
                {
                    this.selected=this.buttonLabels.length-1;
                }
            }
                break;
                
            case -3:
            	if(!slideShowRunning)
            	{
                this.selected--;
                if(this.selected<0)
                {
                    this.selected=this.buttonLabels.length-1;
                }
            }
                break;
                
              case -7:
            	if(slideShowRunning) 
            	{
                 // Cancelling the timer also stops periodic ticks. The tick() call repaints the
                 // buttons, and later repaints come only from input until showNotify restarts the
                 // timer.
                 this.stopSlideShow();
                 slideShowRunning=false;
                 tick();
                }
                break; 
                
        case -1:
		if(AdController.isAdsEnabled()){
			
			if(AdController.hasTopAd()==true && AdController.isTopAdFocused()==false)
			{
				AdController.setTopAdFocused(true);
				AdController.setBottomAdFocused(false);
				// -1 means no button, so no key-selected button acts while an ad holds focus.
				// Clearing the focus sets selection back to the first button.
				selected=-1;
			}
			else if(AdController.isTopAdFocused())
			{
				AdController.setTopAdFocused(false);
				AdController.setBottomAdFocused(false);
				selected=0;
			}
		}
        break;
		
		  case -2:
		if(AdController.isAdsEnabled()){
	
			if(AdController.hasBottomAd()==true && AdController.isBottomAdFocused()==false)
			{
				AdController.setTopAdFocused(false);
				AdController.setBottomAdFocused(true);
				selected=-1;
			}
			else if(AdController.isBottomAdFocused())
			{
				AdController.setTopAdFocused(false);
				AdController.setBottomAdFocused(false);
				selected=0;
			}
		}
        break;
                default:
                break; 
        }
    	}
        tick();
    }
    
    private void drawButtons(Graphics g) {
    	
    	
		 	// Puts the strip above the screen bottom. For a 40-pixel button and a 15-pixel font, y
		 	// = height - 40 - 15 - 22.
		 	int y = this.getHeight() - this.buttonImages[1].getHeight() - 10 -5- 3*this.smallFont.getHeight() /2;
		 	buttonsTop=y;
		 	int x = (this.getWidth()-(this.imageWidth+10)*4)/2;
		 	g.setColor(0xFF6699);
			// Fills from y downward with height y, reaching past the bottom edge.
			g.fillRoundRect(0, y, this.getWidth(),y, 10, 10);
	      
		 	for(int j=0;j<this.buttonImages.length;j++)
		 	{
		 		// Highlight the button under the pointer and show its label
		 		if(pointerX >= x && pointerX <= (x + this.buttonImages[1].getWidth()) && pointerY >=( y+10+this.smallFont.getHeight()) && pointerY <= y+10+this.smallFont.getHeight() + this.buttonImages[0].getHeight())
		 		{
					// The pointer overrides the key selection on each paint. Only the button under
					// the pointer gets the label and highlight.
					this.selected=j;
					g.setColor(0x000000);
					g.drawString(this.buttonLabels[this.selected], x+1 , y+this.smallFont.getHeight(), Graphics.BOTTOM| Graphics.LEFT);
					g.setColor(0xADFF2F);
					g.fillRect(x-2,y+5+this.smallFont.getHeight(),this.buttonImages[1].getWidth()+4,this.buttonImages[1].getHeight()+5+4);
		 		}
				if(this.buttonImages[j]!=null)
		 		g.drawImage(this.buttonImages[j],x, y+10+this.smallFont.getHeight(), Graphics.TOP| Graphics.LEFT);
		 		// Steps by the width of the second button plus 10. This matches the imageWidth +
		 		// 10 slot that pointerReleased uses, since all buttons are scaled to imageWidth.
		 		x+=(this.buttonImages[1].getWidth()+10);
		 }
    }
    
    private void startSlideShow()
    {
        // A timer already running is cancelled first, so the canvas never has two tasks ticking.
        stopSlideShow();
        timer = new Timer();
 	   // A cancelled Timer cannot be scheduled again, so a new one is created each time. The
 	   // first tick comes after 500 ms, then every 1000 ms.
 	   timer.schedule(new SlideShowTask(this), 500, 1000);
    }

    private void stopSlideShow()
    {
        // Clearing the field lets both stopSlideShow and startSlideShow be called repeatedly.
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
}
