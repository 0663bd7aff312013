/*
 * Each timer period counts one run, refreshes the ads when the count reaches AdController's
 * interval, then calls the canvas's tick().
 */
package app;

import java.util.TimerTask;

import unnamed.AdController;

final class SlideShowTask extends TimerTask
{
	private SlideShowCanvas owner;
	private int elapsed;
	
    public SlideShowTask(final SlideShowCanvas owner)
    {
    	this.owner = owner;
    }
    
    public final void run()
    {
        elapsed++;
        if(elapsed>=AdController.getRefreshInterval()){
			elapsed=0;
			AdController.refreshAds();
		}
        owner.tick();
    }
}
