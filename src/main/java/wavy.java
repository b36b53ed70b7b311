import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/*
 * wavy - a scrolling message that bows up and down like waves on an ocean
 *
 * parameters and potential values
 * parm	 	value
 * background	red,green,blue
 * color	red,green,blue
 * text		any text you like
 * vertical	any numeric value that represents the number
 * 		of pixels between bows (higher value = wilder)
 * jumpheight	any integer value representing the height a jump (delta y)
 *		should go
 * speed		any number representing a pause (in milliseconds) that
 * 		the scroll engine sleeps after each update
 */

public class wavy extends Applet implements Runnable {

  private Thread     engineThread;
  private String currentline;
  private char[] label;
  private int stringLen;
  private int count,loop;    // general loops & counters

  private int speed;
  private int sleepTime,jumpheight;
  private Font font;

  private boolean userPause = false;        // true while paused by a click

// SERIAL STUFF================================
  private String reguser,serialid;
  private int passkey;

// end SERIAL STUFF

  //color
  private Color bgColor = new Color(0,0,0),fgColor = new Color(255,0,0);

  private int jump_char;
  private int char_up = -1;
  private int movey;
  private boolean doneMove = false;
  private boolean yUp = true;
  private boolean goingUp = true;   // tell when the y direction is changing
  private boolean stayDown = false;
  private boolean readyToPaint;
  private boolean popcorn = false;

  private int height;
  private int x, y, org_y;
  private FontMetrics fm;

  private Image offImage;
  private Graphics offGraphics;

  private boolean matched = false;
  private boolean unreg = true;
  private boolean debug = false;        // debugging switch


  public String getAppletInfo() {
     return "Mako - wavy.class v1.0 Copyright (c) Northwind Labs 1996";
  }

//*****************************************************************
  // print message if debugging on
  private void dbg ( String DMsg )
    { if (debug) System.out.println ( DMsg ); }

//**************************************************
  public void init() {
      String s;
      int fontsize,fontstyle;
      String fontname;

      fontsize = (s=getParameter("fontsize"))==null ? 12 : Integer.parseInt(s);
      fontstyle = getFontStyle(getParameter("style"));
      fontname = getFontName(getParameter("font"));
      if (debug) System.out.println(fontname);
      font = new Font(fontname, fontstyle, fontsize);

      currentline = (s=getParameter("text"))==null ? "Northwind Labs" : s;
      label = currentline.toCharArray();
      stringLen = currentline.length();

// registration mumbo jumbo =====================================
      reguser = getParameter("reguser");
      if (reguser == null) {
         NotRegistered();
      }
      // Any case of "unregistered" counts as unregistered, yet the serial can still match.
      if (reguser == null || reguser.toLowerCase().equals("unregistered")) unreg = true;
      else unreg = false;

      serialid = getParameter("serialid");
      if (serialid == null) {
         NotRegistered();
      }
      if (reguser != null && serialid != null) matched = verifyUser(currentline);
      // Any missing parameter or a serial that does not match leaves matched false.
      if (!matched) NotRegistered();

// end registration mumbo jumbo ================================

      speed = (s=getParameter("vertical"))==null ? 5 : Integer.parseInt(s);

      // With no jumpheight the wave spans three vertical steps.
      jumpheight = (s=getParameter("jumpheight"))==null ? speed*3 : Integer.parseInt(s);
      if ((s=getParameter("color"))!=null)
        fgColor = getColor(s,",");
      if ((s=getParameter("background"))!=null)
        bgColor = getColor(s,",");
      sleepTime = (s=getParameter("speed"))==null ? 0 : Integer.parseInt(s);
      try { offImage = createImage(size().width,size().height); }
      catch (Exception e) { offGraphics = null; }
      // Baseline sits about mid height. Example: 100 pixels high, font size 12 gives 56.
      y = size().height/2+(fontsize/2);
      movey = org_y = y;
      height = y - jumpheight;
  }

  private Color getColor(String bw, String delim) {
    StringTokenizer tokens =
      new StringTokenizer(bw,delim + " ");
    int r,g,b;
    try      {
      r = Integer.parseInt(tokens.nextToken());
      g = Integer.parseInt(tokens.nextToken());
      b = Integer.parseInt(tokens.nextToken());
      return new Color(r,g,b);
    }
        catch(NoSuchElementException nsee) { return new Color(255,0,0); }
  }

  /**
   * Centers the whole string, then advances by each character's own width so mixed widths stay
   * aligned.
   */
  private void prePaint(Graphics gbuff) {
    gbuff.setColor(bgColor);
    gbuff.fillRect(0, 0, size().width, size().height);
    gbuff.setColor(fgColor);
    gbuff.setFont(font);
    fm = gbuff.getFontMetrics();
    x = (size().width / 2) - (fm.stringWidth(currentline) / 2);
    // draw each character, stepping the baseline up and down between characters
    for(count = 0;count < stringLen;count++) {
          gbuff.drawChars(label,count,1,x,movey);
          x += fm.charWidth(label[count]);
          if (yUp) movey -= speed;
          else movey += speed;
          // Only the lower edge is clamped; going up can overshoot height by less than one step.
          if (movey < height) yUp = false;
          else if (movey > org_y) { movey = org_y; yUp = true; }
    }
  }

  /**
   * Each frame the first character starts where y was last frame, then y moves one step, so the
   * wave travels along the text. Example: org_y 100, speed 5, jumpheight 15 gives height 85; y
   * runs 100, 95, 90, 85, 80, turns at 80 and is clamped back to 100 on the way down.
   */
  private void xyUpdate() {
    movey = y;
    if (goingUp) {
       y -= speed;
    } else  y += speed;
    if (y < height) goingUp = false;
    else if (y > org_y) { goingUp = true; y = org_y; }
    // prePaint starts in the same direction as the frame's motion so the text shape stays
    // continuous.
    yUp = goingUp;
  }

  public void paint(Graphics g) {
    // Nothing is drawn until the thread exists; without a matching serial only the error text is
    // shown.
    if (engineThread != null) {
    if (matched) {
      offGraphics = offImage.getGraphics();
      prePaint(offGraphics);
      offGraphics.dispose();
      g.drawImage(offImage, 0, 0, this);
    } else {
      g.setColor(fgColor);
      g.drawString("SiteFX Register Error",2,size().height-2);
      getAppletContext().showStatus("Register Error - try running SiteFX again");
    }
    }
  }

  public void start() {
    if (engineThread == null) {
        engineThread = new Thread(this);
    }
    engineThread.start();
  }

  public void stop() {
    if ((engineThread != null) && engineThread.isAlive()) {
      engineThread.stop();
    }
    engineThread = null;
  }

  /**
   * Skipping the background clear avoids flicker; prePaint repaints the whole area anyway.
   */
  public void update(Graphics g) {
    /* Override to prevent erase */
    if (readyToPaint) paint(g);
  }

  public void run() {
     while (true) {
       // Shown every frame so the status line keeps the notice.
       if (unreg && matched) getAppletContext().showStatus("Unregistered version. "
       +"Copyright (c) Northwind Labs 1996");
       repaint();
       // The extra 5 ms keeps the thread sleeping between frames even when speed is 0.
       try {Thread.sleep(sleepTime+5 );} catch (Exception e) {}
       // While positions change, update skips painting so a frame is never drawn half updated.
       readyToPaint = false;
       xyUpdate();

       readyToPaint = true;
     }
  }

  public boolean handleEvent(Event e) {
    // Every event is reported handled because this always returns true.
    if (e.id == Event.MOUSE_DOWN) { // a click toggles pause
        if (userPause) {
            engineThread.resume();
        } else {
            engineThread.suspend();
        }
        userPause = !userPause;
    } else if (e.id == Event.WINDOW_DESTROY) {
        stop();
        System.exit(0);         // kick out
    }
    return true;
  }

  // REGISTRATION CHECK MUMBO JUMBO =====================

  private boolean verifyUser(String proglabel) {
  // the serial must start with the letter form of the character sums
  // of the label and the user name
    passkey = decryption(proglabel);
    passkey += decryption(reguser);
    String temps = intoLetters(Long.toString(passkey));
    // Case-insensitive prefix check; the serial may carry extra characters after the letters.
    matched = (serialid.regionMatches(true,0,temps,0,temps.length()));
    return matched;
  }

  private void NotRegistered() {
    System.out.println("Program not registered");
    matched = false;
  }

  // only the sum of the character codes is returned
  private int decryption(String input) {
    int intsum=0;
    long smodulus=345,sfactor=56,sfactor2=49,svernier=0;
    for (int i=0;i<input.length();i++) {
        intsum += input.charAt(i);
        svernier = (long)(sfactor*23/2.5+smodulus);
        sfactor = svernier+sfactor+intsum;
    }
    return intsum;
  }

  // maps each digit 0-9 to a letter A-J
  private String intoLetters(String stringval) {
    char[] stringvalchar = new char[stringval.length()];
    for (int i=0;i<stringval.length();i++)
      stringvalchar[i] = (char)(Character.digit(stringval.charAt(i),10)+65);
    return String.valueOf(stringvalchar);
  }

  // END MUMBO JUMBO

  // for correct font methods

   public String getFontName(String name) {

   String fonttype = null;

   // Missing or unknown font names fall back to Helvetica; matching ignores case.
   if (name == null)
      return(new String("Helvetica"));

   name = name.toLowerCase();

      if (name.equals("courier")) {
         fonttype = "Courier";
      } else if (name.equals("helvetica")) {
         fonttype = "Helvetica";
      } else if (name.equals("dialog")) {
         fonttype = "Dialog";
      } else if (name.equals("timesroman")) {
         fonttype = "TimesRoman";
      } else if (name.equals("times roman")) {
         fonttype = "TimesRoman";
      } else if (name.equals("symbol")) {
         fonttype = "Symbol";
      } else if (name.equals("dialoginput")) {
         fonttype = "DialogInput";
      } else if (name.equals("zapfdingbats")) {
         fonttype = "ZapfDingbats";
      } else {
         fonttype = "Helvetica";
      }

      return(new String(fonttype));
   }



   public int getFontStyle(String style) {

   int fontstyle = Font.PLAIN;

   if (style == null)
      return(fontstyle);

   style = style.toLowerCase();

      if ("italic".equals(style)) {
         fontstyle = Font.ITALIC;
      } else if ("bold".equals(style)) {
         fontstyle = Font.BOLD;
      } else if ("bold+italic".equals(style)) {
         fontstyle = Font.BOLD + Font.ITALIC;
      } else if ("italic+bold".equals(style)) {
         fontstyle = Font.BOLD + Font.ITALIC;
      } else {
         fontstyle = Font.PLAIN;
      }

      return(fontstyle);
   }



}
