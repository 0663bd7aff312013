/*
 * Static holder for the images that the menus and screens draw, loaded from JAR resources.
 * Constructing an instance fills the fixed slots and sets loaded only if every load succeeds.
 * loadRuntimeImages later fills the last menu slot and the optional app slots, based on the ad
 * controller's flags. Array sizes come from the MenuData lists when the class loads, so each index
 * used here must stay below its list's length.
 */
package app;

import javax.microedition.lcdui.Image;

import unnamed.AdController;

public final class ImageCache
{

    public static Image backgroundImage;
    public static Image menuBarImage;
    public static Image menuBarSelectedImage;
    /**
     * One icon per menu entry. The constructor fills slots 0 to 4; loadRuntimeImages fills the
     * last slot and, depending on flags, slots 5 and 6.
     */
    public static Image[] menuIcons = new Image[MenuData.menuItems.length];
    public static Image[] giftImages = new Image[MenuData.dayNames.length];
    public static Image[] genderImages = new Image[MenuData.genderOptions.length];
    public static Image[] genderIcons = new Image[MenuData.genderLabels.length];
    /**
     * Stays false if any constructor load throws; images loaded before the failure stay set.
     */
    public static boolean loaded = false;

    public ImageCache()
    {
        try
        {

          backgroundImage = Image.createImage( "/0.png" );
           menuBarImage = Image.createImage("/menubar.png");
          menuBarSelectedImage = Image.createImage("/menubar1.png");

            // The two gender arrays hold separate Image objects loaded from the same two files.
            genderImages[0] = Image.createImage( "/BOY.png" );
            genderImages[1] = Image.createImage( "/GIRL.png" );

            genderIcons[0] = Image.createImage( "/BOY.png" );
            genderIcons[1] = Image.createImage( "/GIRL.png" );


            giftImages[0] = Image.createImage( "/rose.png" );
            giftImages[1] = Image.createImage( "/propose.png" );
            giftImages[2] = Image.createImage( "/chocalate.png" );
            giftImages[3] = Image.createImage( "/teddy.png" );
            giftImages[4] = Image.createImage( "/promise.png" );
            giftImages[5] = Image.createImage("/kiss.png");
            giftImages[6] = Image.createImage( "/hug.png" );
            giftImages[7] = Image.createImage( "/valentine.png" );

           menuIcons[0] = Image.createImage( "/HISTORY.png" );
           menuIcons[1] = Image.createImage("/WEEAK.png");
           menuIcons[2] = Image.createImage( "/gift.png" );
           menuIcons[3] = Image.createImage( "/PROPOSE-T.png" );
           menuIcons[4] = Image.createImage("/LOVE-TIPS.png");

           loaded = true;

        }
        catch( Exception e )
        {
            // The failure is only logged, so every slot after the failing one stays null.
            System.out.println( "Image Loading in ImageLoader=" + e );
        }
    }


	
    /**
     * The last menu slot gets ABOUT.png before the app icons load, so on a list where the last
     * index is 5 or 6 the app icon replaces it.
     */
    public static void loadRuntimeImages()
    {
        try
        {
            menuIcons[MenuData.menuItems.length - 1] = Image.createImage("/ABOUT.png");
            // Both ad branches choose icons the same way. Buy only puts buy-app at 5. Both put
            // free-app at 5 and buy-app at 6. Free only puts free-app at 5. Neither loads nothing.
            if (AdController.isAdsEnabled())
            {
                    if (!AdController.hasFreeApp() && AdController.hasBuyApp())
                    {
                        menuIcons[5] = Image.createImage("/buy-app.png");
                    }
                    else if (AdController.hasFreeApp() && AdController.hasBuyApp())
                    {
                        menuIcons[5] = Image.createImage("/free-app.png");
                        menuIcons[6] = Image.createImage("/buy-app.png");
                    }
                    else if (AdController.hasFreeApp() && !AdController.hasBuyApp())
                    {
                        menuIcons[5] = Image.createImage("/free-app.png");
                    }
                    else if (!AdController.hasFreeApp())
                    {
                        AdController.hasBuyApp();
                    }
            }
            
            else if (!AdController.isAdsEnabled())
            {
                    if (!AdController.hasFreeApp() && AdController.hasBuyApp())
                    {
                        menuIcons[5] = Image.createImage("/buy-app.png");
                    }
                    else if (AdController.hasFreeApp() && AdController.hasBuyApp())
                    {
                        menuIcons[5] = Image.createImage("/free-app.png");
                        menuIcons[6] = Image.createImage("/buy-app.png");
                    }
                    else if (AdController.hasFreeApp() && !AdController.hasBuyApp())
                    {
                        menuIcons[5] = Image.createImage("/free-app.png");
                    }
                    else if (!AdController.hasFreeApp())
                    {
                        AdController.hasBuyApp();
                    }
            }
            System.out.println("IMAGES LOADED AT RUN TIME SUCCESSFULLY");
        }

        catch( Exception e )
        {
            // A failed load is only logged, and slots loaded before it keep their images.
            System.out.println( "Image Loading at run time loadImageRunTime EXCEPTION====" + e );
        }
    }
}
