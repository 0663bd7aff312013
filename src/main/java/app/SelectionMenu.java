/*
 * Draws a vertically scrolling list of titled items, with optional icons and bar images, and moves
 * a selection through it by key code. The constructor scales the shared bar images, and setup must
 * run before drawMenu or handleKey to set the items, sizes and starting scroll. drawMenu marks the
 * row under the canvas pointer and writes it to selectedIndex, pressedY and itemTouched. handleKey
 * moves selectedIndex, scrollY and scrollOffset together. With ads enabled, index items.length
 * stands for the bottom ad and items.length + 1 for the top ad.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdController;

public final class SelectionMenu {

    /**
     * Both fonts are small monospace: rows use the plain one, and the title uses the bold one,
     * whose height also sets the title band.
     */
    private Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private String[] items;
    /**
     * When set, icons[i] belongs to items[i], and drawing reads icons[i] for every item index.
     */
    private Image[] icons = null;

    /**
     * Public so the owner can restore a saved selection after setup. It ranges from 0 to
     * items.length - 1, plus the two ad slots when ads are on.
     */
    public int selectedIndex = 0;
    private int itemHeight = 0;
    private String title = " ";
    /**
     * Rows that fit below listTop, minus one; keyboard scrolling starts when the selection reaches
     * visibleCount + scrollOffset.
     */
    private int visibleCount = 0;

    /**
     * Screen y of item 0. Row i is drawn at scrollY + i * itemHeight, and scrolling moves this by
     * whole rows.
     */
    private int scrollY = 0;
    /**
     * The size passed to setup, used for the row clip and for recentring.
     */
    private int viewHeight, viewWidth;

    private int fontHeight = 0;

    /**
     * Number of rows scrolled past the top, kept in step with each whole-row change to scrollY.
     */
    private int scrollOffset = 0;

    /**
     * Top of the row clip, and the lower bound when the list is recentred.
     */
    private int listTop = 0;
    private int pendingScroll = 0;
    private int textIndent = 0;

    private int imageWidth;
    private int imageHeight;
    /**
     * Written by drawMenu whenever a row lies under the pointer; itemTouched is only ever set true
     * in this class.
     */
    public static boolean itemTouched;
    public static int pressedY;

    /**
     * imageWidth is screenWidth squared over 100 (240 gives 576). imageHeight is 5 less than the
     * bar image's loaded height.
     */
    public SelectionMenu() {
        // Scale the menu bar images to the computed size
        imageWidth = (ValentineCanvas.screenWidth * ValentineCanvas.screenWidth) / 100;
        imageHeight = ImageCache.menuBarImage.getHeight() - 5;
        // The scaled images replace the shared statics. Bars already at this width were scaled by
        // an earlier menu and stay as they are. If scaling throws, the previous images stay.
        if (ImageCache.menuBarImage.getWidth() != imageWidth) {
            try {
                ImageCache.menuBarImage = scaleImage(ImageCache.menuBarImage, imageWidth, imageHeight);
                ImageCache.menuBarSelectedImage = scaleImage(ImageCache.menuBarSelectedImage, imageWidth, imageHeight);
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Nearest-neighbour resize. Each target pixel copies the source pixel at x * width /
     * targetWidth, y * height / targetHeight, with alpha kept. A null base gives a blank mutable
     * image of the target size, and a matching size returns the same image. Example: scaling 100
     * to 200 wide maps target x 0 and 1 to source 0, and x 2 and 3 to source 1.
     */
    private static Image scaleImage(Image baseImage, int targetWidth, int targetHeight) {
            
            int width = 0, height = 0;
            if (baseImage == null) {
                return Image.createImage(targetWidth, targetHeight);

            } else {
                height = baseImage.getHeight();
                width = baseImage.getWidth();
                if (height == targetHeight && width == targetWidth) {
                    return baseImage;

                } else {                    
                    int imageData[] = new int[width * height];
                    baseImage.getRGB(imageData, 0, width, 0,
                            0, width, height);
                    int tmpImageData[] = new int[targetWidth * targetHeight];

                    for (int y = 0; y < targetHeight; y++) {
                        int iy = y * targetWidth;
                        // Start of the source row in the flat pixel array, worked out once for
                        // each target row.
                        int isy = ((y * height) / targetHeight) * width;
                        for (int x = 0; x < targetWidth; x++) {
                            tmpImageData[iy + x] = imageData[isy + ((x * width) / targetWidth)];
                        }
                    }
                    return Image.createRGBImage(tmpImageData, targetWidth,
                            targetHeight, true);
                }
            }

        }

    // Initialize menu with items, optional icons, title, and dynamic dimensions
    public final void setup(String title, String[] items, Image[] icons, int w, int h) {
        this.title = title;
        this.items = items;
        this.icons = icons;
        this.viewWidth = w;
        this.viewHeight = h;

        this.fontHeight = plainFont.getHeight();

        // Row pitch is the bar height + 5 when the bar is taller than the first icon, otherwise
        // 1.5 times the icon height. Without bars it is the icon height; without icons it is one
        // font line, with the list starting a tenth of the way down. Only icons[0] is measured.
        if (this.icons != null) {
            if (ImageCache.menuBarImage != null) {

                if (ImageCache.menuBarImage.getHeight() > this.icons[0].getHeight()) {
                    this.itemHeight = ImageCache.menuBarImage.getHeight() + 5;
                    this.listTop = this.itemHeight;
                } else {
                    this.itemHeight = (3 * this.icons[0].getHeight()) / 2;
                    this.listTop = this.itemHeight;
                }

            } else {
                this.itemHeight = this.icons[0].getHeight();
                this.listTop = this.itemHeight;
            }
        } else {
            this.itemHeight = fontHeight;
            this.listTop = this.viewHeight / 10;
        }

        // Example: 320 high with a 40 px bar gives pitch 45 and listTop 45. (320 - 45) / 45 = 6,
        // and subtracting one gives 5.
        this.visibleCount = (this.viewHeight - this.listTop) / this.itemHeight;
        this.visibleCount -= 1;

        this.selectedIndex = 0;
        this.pendingScroll = 0;
        // Centres the block using integer items.length / 2. With 320 high, 7 items and pitch 45:
        // 160 - (3 * 45 + 45) - 15 = -35. That is below listTop 45, so scrollY becomes 45 - 15 =
        // 30.
        this.scrollY = this.viewHeight / 2 - (this.items.length / 2 * this.itemHeight + this.itemHeight) - 15;
        if (this.scrollY < this.listTop) {
            this.scrollY = this.listTop - 15;
        }
        this.scrollOffset = 0;

        this.textIndent = 8;

    }
       
    // Draw the menu on the Graphics context
    public final void drawMenu(Graphics g) {
        // Any exception while drawing is caught and ignored, so whatever was drawn before it stays
        // on screen.
        try {
            g.setFont(plainFont);
            g.setColor(0, 102, 255);
            // The blue fill shows only where the background image does not cover.
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            if (ImageCache.backgroundImage != null) {
                g.drawImage(ImageCache.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            g.setFont(boldFont);
            g.setColor(255, 102, 153);
            // The title band is one bold line tall across the clip width.
            g.fillRect(0, 0, g.getClipWidth(), boldFont.getHeight());
            g.setColor(0x000000);
            g.drawString(title, g.getClipWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);

            g.setFont(plainFont);

            // Set clipping for menu items
            g.setClip(0, listTop, viewWidth, viewHeight);

            for (int i = 0; i < items.length; i++) {
                // A row counts as touched when the canvas pointer is within the clip width and
                // between the row top and one bar height below it; the last matching row sets
                // selectedIndex. The touched row is drawn with menuBarImage and every other row
                // with menuBarSelectedImage, so the keyboard selection does not change which bar a
                // row gets.
                if ((ValentineCanvas.pointerX >= 0 && ValentineCanvas.pointerX <= g.getClipWidth()) && (ValentineCanvas.pointerY >= (scrollY + itemHeight * i) && ValentineCanvas.pointerY <= ((scrollY + itemHeight * i) + ImageCache.menuBarImage.getHeight()))) {
                    selectedIndex = i;
                    pressedY = scrollY + itemHeight * i;
                    if (ImageCache.menuBarImage != null) {
                        g.drawImage(ImageCache.menuBarImage, 0, scrollY + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(255, 51, 102);
                        g.fillRoundRect(0, scrollY + itemHeight * i, g.getClipWidth(), itemHeight, 15, 15);
                    }
                    if (icons != null && icons[i] != null) {
                        g.drawImage(this.icons[i], 5, scrollY + itemHeight * i + 15, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0x000000);
                        // Narrows the clip to start right of the icon so the label cannot overlap
                        // it; the row clip is restored after the label.
                        g.setClip(icons[i].getWidth() + 8, listTop, viewWidth, viewHeight);

                       
                       // The item equal to the ad controller's highlighted item is drawn in red.
                       if (items[i].equals(AdController.getHighlightedItem())) {
                           g.setColor(0xFF0000);
                        } else {
                            g.setColor(0x000000);
                        }
                        // A touched label starts at textIndent + icon width + 3, a quarter row
                        // down. Untouched labels start at icon width + 8, so with textIndent 8 the
                        // touched label sits 3 px further right.
                        g.drawString(items[i], textIndent + icons[i].getWidth() + 3, scrollY + itemHeight * i + itemHeight / 4, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, listTop, viewWidth, viewHeight);
                    } else {
                      if ( items[i].equals(AdController.getHighlightedItem()) )  {
                        g.setColor(0xFF0000);
                        } else {
                        g.setColor(0x000000);
                    }
                        // Text-only rows are drawn at the row top with no vertical offset.
                        g.drawString(items[i], textIndent, scrollY + itemHeight * i, Graphics.TOP | Graphics.LEFT);

                    }
                    itemTouched = true;
                } else {
                    if (ImageCache.menuBarSelectedImage != null) {
                        g.drawImage(ImageCache.menuBarSelectedImage, 0, scrollY + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                    }
                    if (icons != null && icons[i] != null) {
                        g.drawImage(this.icons[i], 5, scrollY + itemHeight * i + 15, Graphics.TOP | Graphics.LEFT);
                       if (items[i].equals(AdController.getHighlightedItem())) {
                           g.setColor(0xFF0000);
                        } else {
                            g.setColor(0x000000);
                        } 

                        String s;
                        // Untouched icon labels over 23 characters are cut to 20 and given " ...",
                        // so a 30-character label shows 24 characters. Touched and text-only
                        // labels are drawn in full.
                        if ((s = items[i]).length() > 23) {
                            s = s.substring(0, 20);
                            s = (new StringBuffer(s)).append(" ...").toString();
                        }
                        g.drawString(s, 0 + icons[i].getWidth() + 8, scrollY + itemHeight * i + itemHeight / 4, Graphics.TOP | Graphics.LEFT);
                    } else {
                       
                      if (items[i].equals(AdController.getHighlightedItem())) {
                        g.setColor(0xFF0000);
                        } else {
                        g.setColor(0x000000 );
                    }
                        g.drawString(items[i], textIndent, scrollY + itemHeight * i, Graphics.TOP | Graphics.LEFT);

                    }

                }

            }

        } catch (Exception e) {
        }

    }

    /**
     * Keys -5 and KEY_NUM5 keep the current ad focus so a select can open the ad. Any other
     * key clears both focus flags first.
     */
    public final void handleKey(int key) {

        if (AdController.isAdsEnabled()) {
            if (-5 != key) {
                if (Canvas.KEY_NUM5 != key) {
                    AdController.setBottomAdFocused(false);
                    AdController.setTopAdFocused(false);
                }
            }
        }
        if (key == -1) {

            textIndent = 8;
            selectedIndex = selectedIndex - 1;
            if (AdController.isAdsEnabled()) {
                // Stepping above item 0 wraps to the top ad slot if a top ad exists, else to the
                // bottom ad slot, else to the last item. A target of at least visibleCount + 1
                // shifts the list so the last rows show. Example: 8 items, visibleCount 5, pitch
                // 45. Index 8 or 9 is at least 6, so scrollY drops by 3 * 45 = 135 and
                // scrollOffset becomes 3.
                if (this.selectedIndex < 0) {
                    if (AdController.hasTopAd() && this.selectedIndex == -1) {
                        this.selectedIndex = this.items.length + 1;
                    } else if (AdController.hasBottomAd()) {
                        this.selectedIndex = this.items.length;

                    } else {
                        this.selectedIndex = this.items.length - 1;
                    }
                    if (this.selectedIndex >= this.visibleCount + 1) {
                        scrollY -= (this.items.length - this.visibleCount) * this.itemHeight;
                        this.scrollOffset = this.items.length - this.visibleCount;
                    } 
                    System.out.println("----------SELECTED ITEM---111//" + selectedIndex);

                } else if (this.selectedIndex == items.length) {
                    // Moving up from the top ad slot lands on the bottom ad slot; without a bottom
                    // ad it goes to the last item instead, with no scrolling.
                    if (!AdController.hasBottomAd()) {
                        this.selectedIndex = this.items.length - 1;
                    }
                } else if (this.selectedIndex < this.scrollOffset && scrollY < 0) {
                    // Moving above the first visible row scrolls back one row, but only while
                    // scrollY is negative.
                    this.scrollY += this.itemHeight;
                    this.scrollOffset--;
                }

                 // Landing on an ad slot focuses that ad and unfocuses the other.
                 if (this.selectedIndex == items.length + 1) {
                    if (AdController.hasTopAd()) {
                        if (!AdController.isBottomAdFocused()) {
                            AdController.setTopAdFocused(true);
                            AdController.setBottomAdFocused(false);
                        }
                    }
                } else if (this.selectedIndex == items.length) {
                    if (AdController.hasBottomAd()) {
                        if (!AdController.isBottomAdFocused()) {
                            AdController.setTopAdFocused(false);
                            AdController.setBottomAdFocused(true);
                        }
                    }
                }

            } else if (!AdController.isAdsEnabled()) {
                // Without ads, a wrap above item 0 goes to the last item and scrolls by the same
                // threshold as with ads.
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.items.length - 1;
                    if (this.selectedIndex >= this.visibleCount + 1) {
                        scrollY -= (this.items.length - this.visibleCount) * this.itemHeight;
                        this.scrollOffset = this.items.length - this.visibleCount;
                    }
                } else if (this.selectedIndex < this.scrollOffset && scrollY < 0) {
                    this.scrollY += this.itemHeight;
                    this.scrollOffset--;

                }

            }

        } else if (key == Canvas.KEY_NUM2) {

            // Keypad 2 moves up without ad slots even when ads are on. Its wrap scrolls when the
            // last index is at least visibleCount - 1. Example: 5 items, visibleCount 4. Index 4
            // is at least 3, so scrollY drops one row and scrollOffset becomes 1; the -1 key would
            // not scroll here.
            textIndent = 8;
            selectedIndex = selectedIndex - 1;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.items.length - 1;
                if (this.selectedIndex >= this.visibleCount - 1) {
                    scrollY -= (this.items.length - this.visibleCount) * this.itemHeight;
                    this.scrollOffset = this.items.length - this.visibleCount;
                }
            } else if (this.selectedIndex < this.scrollOffset && scrollY < 0) {
                this.scrollY += this.itemHeight;
                this.scrollOffset--;

            }
        } else if (key == -2) {
            textIndent = 8;
            this.selectedIndex++;
            if (AdController.isAdsEnabled()) {
                // Past the last item, the bottom ad slot is kept if a bottom ad exists; otherwise
                // the top slot is used if a top ad exists, else the selection wraps to 0. From the
                // bottom slot the step reaches items.length + 1, which is kept only with a top ad.
                // From the top slot it wraps to 0.
                if (this.selectedIndex >= this.items.length) {
                    if (!AdController.hasBottomAd() || selectedIndex != items.length) {
                        if (!AdController.hasBottomAd() && selectedIndex == items.length) {
                            if (AdController.hasTopAd()) {
                                this.selectedIndex = items.length + 1;
                            } else {
                                this.selectedIndex = 0;
                            }
                        } else if (AdController.hasTopAd() && selectedIndex == items.length + 1) {
                            this.selectedIndex = items.length + 1;
                        } else {
                            this.selectedIndex = 0;
                        }
                    }
                    // Wrapping to 0 recentres the list and clamps it to listTop, as without ads.
                    if (this.selectedIndex == 0) {
                        scrollY = this.viewHeight / 2 - (this.items.length / 2 * this.itemHeight + this.itemHeight);
                        if (scrollY < this.listTop) {
                            this.scrollY = this.listTop;
                        }
                    }

                    // Any step past the last item resets scrollOffset, even when the selection
                    // stays on an ad slot and scrollY is unchanged.
                    this.scrollOffset = 0;
                } else if (this.selectedIndex >= this.visibleCount + this.scrollOffset) {
                    // scrollY stays put for both ad slots, while scrollOffset still advances.
                    if (this.selectedIndex != items.length + 1 && this.selectedIndex != items.length) {
                        scrollY -= this.itemHeight;
                    }

                    this.scrollOffset++;
                }

                // Same focus rule as the -1 key: reaching either ad slot focuses that ad and
                // unfocuses the other.
                if (this.selectedIndex == items.length + 1) {
                    if (AdController.hasTopAd()) {
                        if (!AdController.isTopAdFocused()) {
                            AdController.setTopAdFocused(true);
                            AdController.setBottomAdFocused(false);
                        }
                    }
                } else if (this.selectedIndex == items.length) {
                    if (AdController.hasBottomAd()) {
                        if (!AdController.isBottomAdFocused()) {
                            AdController.setTopAdFocused(false);
                            AdController.setBottomAdFocused(true);
                        }
                    }
                }

                System.out.println("-------this.selectedItem--///" + selectedIndex);
            } else if (!AdController.isAdsEnabled()) {
                // Without ads, stepping past the last item wraps to 0 and recentres. Reaching
                // visibleCount + scrollOffset scrolls one row. Example: visibleCount 5 and
                // scrollOffset 0; moving to index 5 lowers scrollY by one row and sets
                // scrollOffset to 1.
                if (this.selectedIndex > this.items.length - 1) {
                    this.selectedIndex = 0;
                    scrollY = this.viewHeight / 2 - (this.items.length / 2 * this.itemHeight + this.itemHeight);
                    if (scrollY < this.listTop) {
                        this.scrollY = this.listTop;
                    }

                    this.scrollOffset = 0;
                } else if (this.selectedIndex >= this.visibleCount + this.scrollOffset) {
                    this.scrollY -= this.itemHeight;
                    this.scrollOffset++;
                }

            }
            System.out.println("--------------GLOBAL--YY--//" + scrollY);
        } else if (key == Canvas.KEY_NUM8) {

            // Keypad 8 follows the no-ads rule even when ads are on, so it never selects an ad
            // slot.
            textIndent = 8;
            this.selectedIndex++;

            if (this.selectedIndex > this.items.length - 1) {
                this.selectedIndex = 0;
                scrollY = this.viewHeight / 2 - (this.items.length / 2 * this.itemHeight + this.itemHeight);
                if (scrollY < this.listTop) {
                    this.scrollY = this.listTop;
                }

                this.scrollOffset = 0;
            } else if (this.selectedIndex >= this.visibleCount + this.scrollOffset) {
                scrollY -= this.itemHeight;
                this.scrollOffset++;
            }
        }

    }

}
