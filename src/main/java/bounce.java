import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class bounce extends Applet 
implements Runnable {

    private String s;            // String to print
    private int stringLength;
    private Thread engineThread; 
    private boolean userPause = false;
    private boolean readyToPaint = true;
    private Graphics offGraphics;
    private Image offImage;
    private int x_coord; 
    private int y_coord = 10;
  
    private int sleepTime = 100; 
    private int stepx = 10;
    private int stepy = 1;

    //Fonts   
    private Font font;
    private int fontsize = 20;
    private int fontstyle;

    //Colours
    private Color foreGroundColor;
    private Color backGroundColor;
  
    private boolean up = true;     // Direction to draw next string
    private boolean dir_right = true;     // Direction to draw next string
    private boolean matched = false;     // Serial id matches text and user
    private boolean unreg = true;     // Running as the unregistered version

    private Dimension offScrSize;

    private String reguser;
    private String serialid;
    private int passkey;

    private boolean debug = false;  // Display debug messages
 
    public String getAppletInfo () {
  	return ("HotDog3 - bounce.class v1.1 Copyright (c)Example Studio 1996");
    }

    private void dbg(String message)
    {
    	if (debug)	
    		System.out.println (message); 
    }

    public void init() 
    {
	String paramfontsize;
        // Parse attribute 
	
	// Get text to display
        s = getParameter ("text");
	if (s == null)
	    s = "Example Studio";
        stringLength = s.length ();

	//check if it is a registered user
	reguser = getParameter ("reguser");
	if (reguser == null)
			NotRegistered ();

	// The value "unregistered" is checked in any case. In that state the run loop shows a status
	// notice only after a successful match.
	if (reguser == null || reguser.toLowerCase ().equals ("unregistered"))
		unreg = true;
	else
		unreg = false;			

	serialid = getParameter ("serialid");
	if (serialid == null)
			NotRegistered ();

	if (reguser != null && serialid != null)
		matched = verifyUser(s);
	// Also reached when reguser or serialid is absent, because matched then stays false.
	if(matched==false)
			NotRegistered ();


	//retrieve fonts details
	String fontname = getParameter ("font");
	String font1 = getFontName (fontname);
	if(debug)
	    System.out.println (font1);

	paramfontsize = getParameter ("fontsize");
	if (paramfontsize != null)
	    fontsize = Integer.parseInt (paramfontsize);

	fontstyle = getFontStyle (getParameter ("style"));
	font = new Font (font1, fontstyle, fontsize);

	//retrieve colors info	
	String param = getParameter ("color");
	if (param != null)
		foreGroundColor = getColor (param, ",");
	else
  	    foreGroundColor = new Color (255,0,0);

	param = getParameter ("background");
	if (param != null)
  		backGroundColor = getColor (param, ",");
	else
	    backGroundColor = new Color (0, 0, 0);

	String hor_speed = getParameter ("horizontal");
	if (hor_speed != null)
        	stepx = Integer.parseInt(hor_speed);

	String vert_speed = getParameter ("vertical");
	if (vert_speed != null)
        	stepy = Integer.parseInt(vert_speed);

	String paramSpeed = getParameter ("speed");
        if (paramSpeed != null)
            sleepTime = Integer.parseInt (paramSpeed);

	int offSet = 0;
	String paramOffset = getParameter ("startPosition");
	if (paramOffset != null)
		offSet = Integer.parseInt (paramOffset);

	// The offscreen image is sized once, from the applet size at init.
	offImage = createImage (size().width, size().height);
 	x_coord = 0; 
	// Starts the baseline startPosition pixels above the bottom edge.
	y_coord = size().height - offSet; 
	if (debug)
		System.out.println ("finish init");
    }

    private Color getColor (String aString, String delimiter)
   {
		int r, g, b;
		// A space is added to the delimiters so that "255, 0, 0" parses as well as "255,0,0".
		// Missing components give red.
		StringTokenizer	stringToken = new StringTokenizer (aString, delimiter + " ");		
		try 
		{
			r = Integer.parseInt (stringToken.nextToken ());
                        g = Integer.parseInt (stringToken.nextToken ());
                        b = Integer.parseInt (stringToken.nextToken ());
			return new Color (r, g, b); 
		} 
			catch (NoSuchElementException nse )
		{
      			return new Color (255,0,0);                        
		}
	
   }


    public synchronized void prePaint(Graphics g)
    {
		// Display background
 		g.setColor (backGroundColor); 
 		g.fillRect (0, 0, this.size().width, this.size().height);

		// Draw text 
		g.setFont (font); 
		g.setColor (foreGroundColor);
        	FontMetrics fm = g.getFontMetrics();

	 	g.drawString (s, x_coord, y_coord);
		// Called after drawing, so the frame shows the old position and the next frame uses the
		// new one.
		detecter (fm.stringWidth (s), fm.getAscent () - fm.getLeading ());			
    }


    private synchronized void detecter (int textWidth, int textHeight)
    {
		
		int proposedDx;
 		int proposedDy;

 		// Each direction test uses the far edge of the text after the next step. For example, with
 		// width 200, x 150, text width 40 and step 10, the proposed edge is 200, so the text turns
 		// left and x becomes 140.
 		proposedDx = dir_right ?  (x_coord + textWidth) + stepx : x_coord - stepx; 
 		// When moving up, the text height is subtracted because y is the baseline and the top of
 		// the text sits above it.
 		proposedDy = up ? (y_coord - stepy) - textHeight : y_coord + stepy;

		if (proposedDy <= 0) 
 			up = false;
        	else if (proposedDy >= size().height) 
 			up = true;

		if (proposedDx <= 0) 
 			dir_right  = true;
        	else if (proposedDx >= size().width) 
 			dir_right = false;

		// The move uses the direction just updated, so the text steps away from an edge on the
		// same frame it reaches it.
		y_coord = up ? y_coord - stepy : y_coord + stepy;
 		x_coord = dir_right ? x_coord + stepx : x_coord - stepx;
    }

      
    public synchronized void update(Graphics g) 
    {
 	if (readyToPaint) paint(g);
    }

    /** 
     * Draws the text through the offscreen image, or a register error
     */
    public void paint(Graphics g) 
    { 
	// Nothing is drawn until start has created the thread.
	if (engineThread != null)
 	{
		if (matched)
		{
		 	offGraphics = offImage.getGraphics();
		 	prePaint (offGraphics);
 		 	offGraphics.dispose();
 		 	g.drawImage (offImage, 0, 0, this);
		}
		else
		{
			g.setColor (foreGroundColor);
			g.drawString("SiteFX Register Error", 2, this.size().height -2);
      			getAppletContext().showStatus ("Register Error - try running SiteFX again");
		}
 	}
    }

    /** 
     * start this applet
     */
    public void start() {
        if (engineThread == null) {
            engineThread = new Thread(this);
        }
 	engineThread.start();
    }

    /** 
     * stop this applet 
     */
    public void stop() {

       if (engineThread != null && engineThread.isAlive()) 
            engineThread.stop();
	// Clearing the reference lets start create a fresh Thread, since a thread cannot be started
	// twice.
	engineThread = null; 
    }
     

    /** 
     * main method when run as a thread
     */
    public void run() {
           
	Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        while (true) 
	{ 
	   if (unreg & matched) 
	      getAppletContext().showStatus ("Unregistered version. Copyright (c) Example Studio 1996");

            // Draw next string 
 	    repaint ();

            // Sleep 
            try 
	    {
                // The extra 10 ms keeps a speed of 0 from producing a busy loop.
                Thread.sleep (sleepTime + 10);
            } catch (Exception e) {}
        }
    }
 
    /** 
     * Pauses or resumes the applet on a mouse press and exits when the window is destroyed.
     */
    public boolean handleEvent (Event evt) 
    {
            
        if(evt.id == Event.MOUSE_DOWN) // Pause or Continue applet
        {
             	if (userPause)
                	engineThread.resume(); 
	     	else
                	engineThread.suspend();
             	// The flag flips after each call, so consecutive presses alternate between suspend
             	// and resume.
             	userPause = !userPause;
        }
        else if(evt.id == Event.WINDOW_DESTROY) // Exit applet
        {
                stop();
                System.exit(0);
        }
       return true;
    }


    public boolean verifyUser (String userName)
    {	

	// The passkey is taken from both the display text and the registered user, so changing either
	// one changes the expected serial.
	passkey = decryption (userName);	
	passkey += decryption (reguser);
	String userCode = intoLetters (Long.toString (passkey));
	// The serial must begin with the computed code, compared ignoring case. A serial shorter than
	// that code never matches.
	matched = serialid.regionMatches (true, 0, userCode, 0, userCode.length ());
    	return (matched);
    }	

    public void NotRegistered ()
    {

	System.out.println("Program not registered");
	matched = false;
    }

    private int decryption (String userName)
    {

	int encryption_result = 0;
	long previousnum = 0;
	long next_1 = 345;
	long next_2 = 56;
	long next_3 = 49;	
	for (int i=0; i< userName.length(); i++)
	{   	
    		// The returned value is the sum of the character codes; the other locals do not change
    		// the result.
    		encryption_result += (int) userName.charAt (i);
		previousnum = (long)((next_2 * 23)/ 2.5 + 345);
		next_2 = previousnum + next_2 + encryption_result; 

    	}
	return (encryption_result);
   }

    private String intoLetters (String str)
	{
		char[] letters = new char[str.length ()];
		int letters_int;

		for (int i=0; i< str.length(); i++)
		{   	
    			letters_int = Character.digit (str.charAt (i), 10);
			// Each decimal digit maps to a capital letter, 0 to 'A' through 9 to 'J', so "307"
			// becomes "DAH". A minus sign has no digit value, so it gives -1 and maps to '@'.
			letters[i] = (char) (letters_int + 65);
		}

		return (String.valueOf(letters));
	}


    /**	get the font name for this applet.
     * i.e. Helvetica, Courier, ZapfDingbats etc. - unknown names default to Helvetica
     */
    public String getFontName(String name)
    {
	String legalname = null;

	if (name == null)
	{
	    return (new String("Helvetica"));
	}

	// Font names are matched ignoring case. Both "timesroman" and "times roman" are accepted.
	String ch = name.toLowerCase();

	if (ch.equals("courier"))
	{
	    legalname = "Courier";
	}
	else if (ch.equals("helvetica"))
	{
	    legalname = "Helvetica";
	}
	else if (ch.equals("dialog"))
	{
	    legalname = "Dialog";
	}
	else if (ch.equals("timesroman"))
	{
	    legalname = "TimesRoman";
	}
	else if (ch.equals("times roman"))
	{
	    legalname = "TimesRoman";
	}
	else if (ch.equals("symbol"))
	{
	    legalname = "Symbol";
	}
	else if (ch.equals("dialoginput"))
	{
	    legalname = "DialogInput";
	}
	else if (ch.equals("zapfdingbats"))
	{
	    legalname = "ZapfDingbats";
	}
	else
	{
	    legalname = "Helvetica";
	}

	return (new String(legalname));
    }

    /**
     * Maps a style parameter to a font style; unknown styles are plain.
     */
     public int getFontStyle(String st)
     {
	if (st == null)
		return Font.PLAIN;

	String ch = st.toLowerCase();

	if ("italic".equals(ch))
	{
		return Font.ITALIC;
	}

	if ("bold".equals(ch))
	{
		return Font.BOLD;
	}

	if ("bold+italic".equals(ch) || "italic+bold".equals(ch))
	{
		return Font.ITALIC |  Font.BOLD;
	}

	return Font.PLAIN;
     }


}
