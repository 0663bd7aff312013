package app;

import java.util.TimerTask;

/**
 * Forwards each timer run to the help screen. It stops when hideNotify cancels its Timer.
 */
final class HelpScreenTask extends TimerTask
{
	private HelpScreen owner;
	
    public HelpScreenTask(final HelpScreen owner)
    {
    	this.owner = owner;
    }
    
    public final void run()
    {
    	this.owner.tick();
    }
}
