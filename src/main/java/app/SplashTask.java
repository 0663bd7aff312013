/*
 * Asks the splash canvas to repaint on every timer period, advancing its frames.
 */
package app;

import java.util.TimerTask;

final class SplashTask extends TimerTask
{
	private SplashCanvas owner;
	
    public SplashTask(final SplashCanvas owner)
    {
    	this.owner = owner;
    }
    
    public final void run()
    {
    	this.owner.redraw();
    }
}
