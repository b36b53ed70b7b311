/*
 * Draws a centred text label with a wave that moves across it: from the start index char_up
 * onward, the characters form an arch that rises to the jump height and falls back. init reads the
 * parameters and checks registration as in the companion applet, except that "vertical" sets the
 * step size, "jumpheight" sets the height and "speed" adds to a 5 ms base delay. The run thread
 * repaints, sleeps and calls xyUpdate, which moves char_up one place on and resets the wave state.
 * prePaint then changes movey, yUp and stayDown as it draws each character. This works only
 * because xyUpdate resets that state between frames; both methods are synchronized on the applet.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class mexicanwave extends Applet implements Runnable {

    private Thread engineThread;
    private String lbl;
    private char label[];
    private int stringLen;
    private int count;
    private int loop;
    private int speed;
    private int jumpheight;
    private Font font;
    private boolean userPause = false;
    private String reguser;
    private String serialid;
    private int passkey;
    private Color bgColor = new Color(0,0,0), fgColor = new Color(255,0,0);

    /**
     * char_up is the index where the wave begins, starting at -1 so the first xyUpdate makes it 0;
     * movey is the baseline of the character being drawn.
     */
    private int jump_char, char_up=-1, movey;
    private boolean doneMove = false;
    /**
     * stayDown becomes true once the arch has landed, so the remaining characters stay on the
     * resting baseline.
     */
    private boolean yUp = true, goingUp = true, stayDown = false;
    private boolean readyToPaint;
	private boolean popcorn = false;
    /**
     * org_y is the resting baseline that xyUpdate resets movey to; height is the peak baseline.
     */
    private int height, x, y, org_y, y1;
	private boolean up1 = true;
    private FontMetrics fm;
    private Image offImage;
    private Graphics offGraphics;
    private int sleepTime;


    private boolean matched = false, unreg = true, debug = false;

    public String getAppletInfo() {
        return ("HotDog3 - mexicanwave.class v1.0 Copyright (c)Acme Widgets 1996");
    }

   private void dbg(String text) {
        if(debug) System.out.println(text);
    }

    public void init() {

        String fSize = getParameter("fontsize"), font_size = (fSize == null ? "12" : fSize),
            fontType = getParameter("style"),font_name = getParameter("font");
			int font_type = 0;
        int fontsize = Integer.parseInt(font_size);
        font_type = getFontStyle(fontType);
		font_name = getFontName(font_name);
		if(debug) System.out.println(font_name);
        font = new Font(font_name,font_type,fontsize);

        lbl = getParameter("text");
        lbl = (lbl == null ? "Acme Widgets" : lbl);
        label = lbl.toCharArray();
        stringLen = lbl.length();

		reguser = getParameter("reguser");
		if (reguser == null) {
			NotRegistered();
			matched = false;
		}

		if(reguser == null || reguser.toLowerCase().equals("unregistered")) unreg = true;
		else unreg = false;

		serialid = getParameter("serialid");
		if (serialid == null) {
			NotRegistered();
			matched = false;
		}

        if (reguser != null && serialid != null) matched = verifyUser(lbl);

		if (!matched) {
			NotRegistered();
			matched = false;
		}

        String jumpSpeed = getParameter("vertical");
        // Pixels the baseline moves per character within one frame, default 5.
        speed = (jumpSpeed ==null ? 5 : Integer.parseInt(jumpSpeed));

        String vertical = getParameter("jumpheight");
        jumpheight = (vertical == null ? 10 : Integer.parseInt(vertical));

        String spe= getParameter("speed");
        // Extra milliseconds between frames, default 0; the loop always adds 5.
        sleepTime = (spe== null ? 0 : Integer.parseInt(spe));

        String c = getParameter("color");
        if(c != null) {
            fgColor = getColor(c,",");
        }

        String b = getParameter("background");
        if(b != null) {
            bgColor = getColor(b,",");
        }

		try {
		  offImage = createImage(this.size().width, this.size().height);
		}
		catch(Exception e) {
		  offGraphics = null;
		}

        // Centres the baseline vertically, as in the companion applet.
        org_y = y = y1 = (this.size().height/2) + fontsize/2;

		movey = y; height = y - jumpheight;
    }

    private Color getColor(String s, String delim) {
        StringTokenizer st = new StringTokenizer(s, delim + " ");
		try {
			int r = Integer.parseInt(st.nextToken());
			int g = Integer.parseInt(st.nextToken());
			int b = Integer.parseInt(st.nextToken());
			return(new Color(r,g,b));
		} catch( NoSuchElementException e ) {
            return(new Color(255,0,0));
        }
    }

	private synchronized void prePaint(Graphics g) {

		g.setColor(bgColor);
		g.fillRect(0, 0, this.size().width, this.size().height);
        g.setColor(fgColor);
        g.setFont(font);
		fm = g.getFontMetrics();
		x = this.size().width/2 - fm.stringWidth(lbl)/2;

		// With speed 5, jumpheight 10 and org_y 26 (peak 16), the characters from char_up onward
		// sit at 21, 16, 11, 16, 21, 26; the next step reaches 31 and is clamped to 26, and the
		// rest stay at 26.
		for (int i=0; i<stringLen; i++) {

			// Characters before char_up are drawn at the baseline left by the last reset, so the
			// text to the left of the wave stays flat.
			if(i >= char_up && stayDown == false) {

				if (yUp)
					movey -= speed;
				else
					movey += speed;

				if (movey < height)
					yUp = false;
				else
				if (movey > org_y) {
                	movey = org_y;
                	yUp = true;
					stayDown = true;
				}
		   	}


			g.drawChars(label,i,1,x,movey);
            x += fm.charWidth( label[i] );
		}

    }


    /**
     * Moves the wave one character right and restores the state that prePaint uses up. Once
     * char_up passes stringLen it wraps to 0, so one frame is drawn with the wave off the end.
     */
    private synchronized void xyUpdate() {
		char_up++;
        if (char_up > stringLen) char_up = 0;
		movey = org_y;
		goingUp = true;
		yUp = true;
		stayDown = false;
    }

	// *********** Paint ****************
	public void paint(Graphics g) {

        if(engineThread != null) {
            if(matched) {
                // A fresh Graphics is taken for each frame and disposed after drawing into the
                // buffer.
                offGraphics = offImage.getGraphics();
                prePaint(offGraphics);
                offGraphics.dispose();
                g.drawImage(offImage, 0, 0, this);
            }
            else {
                g.setColor(fgColor);
                g.drawString("SiteFX Register Error", 2, size().height - 2);
                getAppletContext().showStatus("Register Error - try running SiteFX again");
            }
        }
	}
	// ******************* Start the Thread **********************
    public void start() {
        if (engineThread == null) {
            engineThread = new Thread(this);
        }
        engineThread.start();
    }

    public void stop() {
        // Clearing the reference makes the next start build a new Thread, since a Thread can be
        // started only once.
        if ((engineThread != null) && engineThread.isAlive())
            engineThread.stop();
        engineThread = null;
    }

    /**
     * Overriding update skips the default background clear, and frames are dropped while xyUpdate
     * is running.
     */
    public void update(Graphics g) {
		if(readyToPaint)
        	paint(g);
    }

    public void run() {

		while (true) {
			// Shows the notice only for a check that passed with the "unregistered" user name.
			if(unreg && matched == true) {
            	getAppletContext().showStatus("Unregistered version. Copyright (c) Acme Widgets 1996");
			}

			repaint();
			try {	Thread.sleep (sleepTime + 5); }
				catch (Exception e) {}

			readyToPaint = false;
			xyUpdate();
			readyToPaint = true;
		}
	}

	// *********** Mouse Click Suspends Application ************
    public boolean handleEvent (Event evt) {
		// Each mouse press toggles between suspending and resuming the thread; userPause records
		// the current state.
		if (evt.id == Event.MOUSE_DOWN)	{
			if (userPause)
				engineThread.resume ();
			else
				engineThread.suspend ();
			userPause = !userPause;
		}
        else
        if (evt.id == Event.WINDOW_DESTROY) {
            stop();
            System.exit(0);
        }
		return true;
    }
	// ************** Registration Verfication **********
    private boolean verifyUser(String param) {

        // The key is the sum of the character codes of the label and of reguser; its digits, as
        // letters, must match the start of serialid ignoring case.
        passkey = decryption(param);
        passkey = passkey + decryption(reguser);

        String str = intoLetters(Long.toString(passkey));
        matched = serialid.regionMatches(true,0,str,0,str.length());

        return matched;
    }
	// ************** Not Registered **********
    private void NotRegistered() {
        System.out.println("Program not registered");
        matched=false;
    }
	// ************** Hashing Algorithm **********
    private int decryption(String param) {

        // Returns only the sum of the character codes, or 0 for an empty string.
        int tempcounter = 0;
        long J = 345, K = 56, L = 49, key = 0;
        for(int r = 0; r<param.length(); r++) {
            tempcounter = tempcounter + param.charAt(r);
            K = (long) (((K*23)/2.5)+ J) + K + tempcounter + 0;
        }
        return tempcounter;
    }
	// ************** Digit into Letter **********
    private String intoLetters(String serialid) {
        char finalchars[] = new char[serialid.length()];
        for(int x=0; x<serialid.length(); x++) {
            // Maps each decimal digit to 'A' + digit, so "305" becomes "DAF".
            finalchars[x] = (char) ( Character.digit(serialid.charAt(x), 10) + 65 );
        }
        return (String.valueOf(finalchars));
    }
	// *********** Font utility functions **************
	public String getFontName(String fname) {

		// Matching ignores case; a null or unknown name gives Helvetica.
		if(fname == null)
			return new String("Helvetica");

		String newfname = null;
		fname = fname.toLowerCase();
		if (fname.equals("courier"))
			newfname = "Courier";
		else if (fname.equals("helvetica"))
			newfname = "Helvetica";
		else if (fname.equals("dialog"))
		{
			newfname = "Dialog";
		} else if (fname.equals("timesroman")) {
			newfname = "TimesRoman";
		} else if (fname.equals("times roman")) {
			newfname = "TimesRoman";
		} else if (fname.equals("symbol")) {
			newfname = "Symbol";
		} else if (fname.equals("dialoginput")) {
			newfname = "DialogInput";
		} else if (fname.equals("zapfdingbats")) {
			newfname = "ZapfDingbats";
		} else {
			newfname = "Helvetica";
		}
		return new String(newfname);
	}
	public int getFontStyle(String fs) {
		if (fs == null)
			return Font.PLAIN;
		fs = fs.toLowerCase();
		if ("italic".equals(fs)) {
			return Font.ITALIC;
		} else if ("bold".equals(fs)) {
			return Font.BOLD;
		} else if ("bold+italic".equals(fs)) {
			// BOLD and ITALIC are bit flags, so their sum asks for both styles.
			return Font.BOLD+Font.ITALIC;
		} else if ("italic+bold".equals(fs)) {
			return Font.BOLD+Font.ITALIC;
		} else {
			return Font.PLAIN;
		}
	}

}
