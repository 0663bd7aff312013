package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Word-wrapped text in a framed box with a scrollbar thumb. scrollOffset and thumbPos are static,
 * so all instances share one scroll position. Each new instance resets it to 0.
 */
final class ScrollingText
{
	 private int scrollBarWidth   = 4;
	 private int thumbHeight  = 0;
   	 public static int thumbPos  = 0;
    private int margin = 1;
    private Font font;
    private int gap           = 0;
    private int padding       = 1;
    private int lineSpacing   = 2;   
    private int viewWidth     = 0;
    private int viewHeight    = 0;
    private int textWidth     = 0;
    private int visibleHeight = 0;
    public static int scrollOffset   = 0;
    private int contentHeight = 0;
    private String[] lines    = null;
    private int topOffset     = 25;
    

    public ScrollingText(String text, int width, int height)
    {
        this.viewWidth  = width;
        this.viewHeight = height;

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       	// margin becomes the font height. With a 240-pixel width and a 13-pixel font, textWidth is
       	// 240-26-2-4-10 = 198.
       	margin=font.getHeight();
        // Compute the drawable text area width. Leave a 10-pixel margin
        // horizontally, and make space for the scrollbar.
        textWidth = width - 2*margin - 2*padding - (scrollBarWidth) - 10;
         // Compute the visible text height (content height could extend past
        // this area). Leave enough margin as above.
        visibleHeight = height - 2*margin - 2*padding;
        
    try {
        // Initialize our wrapped lines and get the total height of the text.
        lines = wrapText(text, font, textWidth);
        
        // Each line takes the font height plus 2 pixels.
        contentHeight = lines.length * (lineSpacing + font.getHeight());

        // The thumb shows the visible share of the content: 200 visible of 400 gives 100. Empty
        // text gives no lines and a contentHeight of 0. The division then throws, and the catch
        // leaves thumbHeight at 0.
        thumbHeight = Math.min(visibleHeight,
                               visibleHeight * visibleHeight / contentHeight);
        thumbPos = 0;
        scrollOffset = 0;

	}catch(Exception ex)
	{

		System.out.println("Exception in SetText = "+ex);	

	}
	}

    

    /**
     * Clamps scrollOffset to 0..max(0, contentHeight - visibleHeight) and moves the thumb in
     * proportion. An offset of 100 in content of 400 on a 200-pixel track puts the thumb at 50.
     */
    private void scrollBy(int dy)
    {
        scrollOffset += dy;
        if(scrollOffset < 0)
        {
            scrollOffset = 0;
        }
       else if(scrollOffset > contentHeight - visibleHeight)
        {
           scrollOffset = Math.max(0,  contentHeight - visibleHeight);
        }
        thumbPos = contentHeight > 0 ? visibleHeight * scrollOffset / contentHeight : 0;
    }
    
    // Wrap a string of text into a sequence (array) of line strings.
    // The text wraps greedily at the space characters.
    // A ">" segment forces a line break.
    // The lines do not end with a space character.
    private static String[] wrapText(String text, Font font, int w)
    {
        Vector lineSegments = new Vector();
        StringBuffer currentLine = new StringBuffer();
        int end       = 0;
        int start = 0;
        end = text.indexOf(' ');
        if(end==-1)
            end=text.length();
        int lineWidth = 0;
        int segWidth  = 0;
        final int spaceWidth = font.stringWidth(" ");
        String inLine=null;
        do{
                String seg = text.substring(start, end);
                segWidth = font.stringWidth(seg);
                // A segment that is exactly ">" ends the current line. end moves 3 further, at most
                // to the end of the text, so the three characters after the space that follows the
                // marker are skipped.
                if(seg.equals(">"))
                {
                   
                    seg= text.substring(start+1, end);
                    end=Math.min(end+3, text.length());

                     lineSegments.addElement(currentLine.toString());
                     currentLine.delete(0,currentLine.length());
                     currentLine.setLength(0);
                     lineWidth = 0;
                }
                lineWidth += segWidth;
                if(currentLine.length() > 0)
                    lineWidth += spaceWidth;
                // A word wider than w is never split; it gets a line of its own.
                if(currentLine.length() > 0 && lineWidth > w)
                {
                    // word wrap...
                    lineSegments.addElement(currentLine.toString());
                    currentLine.setLength(0);
                    currentLine.append(seg);
                    lineWidth = segWidth;
                }
                else
                {
                    if(currentLine.length() > 0)
                        currentLine.append(' ');
                    currentLine.append(seg);
                }
                        
            if(end==text.length())
            {
            	break;
            }
            start=end+1;
            end = text.indexOf(' ',start);
            if(end==-1)
                end=text.length();
       }while(true);
        if(currentLine.length() > 0)
            lineSegments.addElement(currentLine.toString());
        String[] ret = new String[lineSegments.size()];
        lineSegments.copyInto(ret);
        return ret;
    }

    public final void render(Graphics g)
    {
	    if(ImageCache.backgroundImage != null)
	    {
	    		g.drawImage(ImageCache.backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	    	
	    }	
    	
        g.setColor(0xFF00FF);
        g.drawRect(margin-2, margin-1+topOffset,
        		   viewWidth-2*margin,
        		   viewHeight-2*margin);
        g.setColor(0x000000);
        g.setFont(font);
        
        
       g.translate(margin + padding,
                    margin + padding);
        // The clip is in translated coordinates and leaves out the scrollbar column at
        // textWidth+10.
        g.setClip(0, topOffset, textWidth + 10, visibleHeight);
        // Draw all the lines of text (with clipping, most of them will not be
        // visible).
        if(lines != null)
        {
            for(int i=0; i<lines.length; i++)
            {
            	// Line i sits i*(font height+2) - scrollOffset below topOffset; the clip hides
            	// lines scrolled out of view.
            	g.drawString(lines[i], 0, ( i*(font.getHeight() + lineSpacing)) - scrollOffset + topOffset,Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setClip(0, 0, viewWidth, viewHeight);

        // Draw the thumb (handle) of the vertical scrollbar.
         g.setColor(0xff3366);
        g.fillRect(textWidth + 10, thumbPos + topOffset, scrollBarWidth, thumbHeight);
   
      

        // Undo the translation...
        g.translate(-(margin + padding),
                    -(margin + padding));
    }
  

    /**
     * -2 scrolls down and -1 scrolls up by 25 pixels, and scrollBy clamps the result. Other keys
     * are ignored.
     */
    protected final void handleKey(int keyCode)
    {
    	
    	
    	switch(keyCode)
        {
    		
        case -2:
            scrollBy(25);
            break;
        case -1:
            scrollBy(-25);
            return;
        default:
            break;
        }
    }
}
