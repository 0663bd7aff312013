package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdController;

/**
 * frame counts paint calls, not timer runs, so a repaint by the system also moves the splash on.
 */
public final class SplashCanvas extends Canvas
{
    StartMidlet owner;
    public ValentineCanvas gallery;
    private Image logo;
    private Image uiImage;
    Timer timer;
    private int frame =0;

    public SplashCanvas(final StartMidlet midlet)
    {
        this.owner = midlet;
        setFullScreenMode(true);
        try
        {
        	logo = Image.createImage("/logo.png");
        	uiImage = Image.createImage("/ui.png");
		} catch (Exception e)
        {
			System.out.println(" prob in welcome ImageLoading");
		}
        new ImageCache();	
        if(timer == null)
        {
        	this.timer = new Timer();
        	this.timer.schedule(new SplashTask(this), 100, 600);
    	}
    }

    /**
     * Frame 0 draws nothing, frames 1 to 3 show the logo and frames 4 to 6 the ui image. After
     * that it waits for ImageCache.loaded, then stops the timer and ends the splash.
     */
    public final void paint(final Graphics g)
    {
    	if(frame>0 && frame<=3){
    		g.drawImage(logo, g.getClipWidth()/2, g.getClipHeight()/2, Graphics.HCENTER|Graphics.VCENTER);
    		// The menu and the ads are built once, on the first logo frame.
    		if(gallery == null){
    					gallery = new ValentineCanvas(this);
		owner.initEngine();
    		}
    	}else if(frame>3 && frame<=6){
     		g.drawImage(uiImage, g.getClipWidth()/2, g.getClipHeight()/2, Graphics.HCENTER|Graphics.VCENTER);
    	}
		else if(frame>6 && ImageCache.loaded)
		{
		if(timer != null)
        	{
			this.timer.cancel();
			this.timer = null;
			}	
       		AdController.finishSplash();
		}
		frame++;
    }

    public final void keyPressed(final int keyCode){
		
	}

	public final void redraw()
	{
        repaint();
    }
}
