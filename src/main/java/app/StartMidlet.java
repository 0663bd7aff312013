package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdController;

public class StartMidlet extends MIDlet{

     public Display    display=Display.getDisplay(this);
     public SplashCanvas mainScreen=new SplashCanvas(this);
     private AdController controller;

     public final void initEngine()
     {
         // AdController is handed the splash canvas's gallery. The field initializers have already
         // built mainScreen, so initEngine must run only after construction.
         controller=new AdController(this,mainScreen.gallery);
         controller.createAds(240,320, 3, 300);
         controller.refreshAds();
     }

     public final void releaseEngine()
     {
         controller.releaseAds();
     }

     public static void stopEngine()
     {
           AdController.stopAds();
     }

    public StartMidlet() {}

    public void startApp(){
        System.gc();
        showScreen(mainScreen);
        
    }

public final void showScreen(Displayable d)
{
   display.setCurrent(d);
}

    public void pauseApp(){

    }

    public void destroyApp(boolean unconditional){
        try{
            // A splash that has not ended yet stops its timer.
            if(mainScreen.timer != null) mainScreen.timer.cancel();
            // References are cleared before the gc hint so the gallery's slideshow and text screens can be
            // reclaimed. Exceptions are swallowed so notifyDestroyed still runs.
            mainScreen.gallery.slideShow=null;
            mainScreen.gallery.textPanel=null;
            mainScreen.gallery=null;
            mainScreen=null;
            System.gc();
        }catch(Exception e)
        {
        }
         try{
            notifyDestroyed();
        }catch(Exception e)
        {
         System.out.println("In destroyAPP="+e);
        }
    }
}
