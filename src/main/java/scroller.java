/*
 * Scrolls a list of text lines horizontally across the applet, one after another, once a name and
 * serial given as applet parameters pass a check. init reads the font, lines, speeds, colors and
 * the check result. start launches a thread whose run loop calls repaint and then sleeps, and
 * update and paint redraw an offscreen image through prePaint. prePaint moves the current line
 * left by a fixed step each frame. Once that line passes mid-width, it moves to a second slot and
 * keeps scrolling off while the next line enters from the right edge. If the check fails, paint
 * shows an error text instead of the animation.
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
import java.util.Vector;

public class scroller extends Applet implements Runnable {
   
   private Thread engineThread;
   private Graphics offGraphics;
   private Image offImage;
   private boolean userPause = false;
   private boolean readyToPaint = false;
   
   private String reguser;
   private String serialid;
   private int passkey;

   private String lbl;
   private Font font;
   private int speed;
   private int oldx = -5000, x2, y;
   private int restart;
   /**
    * Index of the previous line, still scrolling off to the left at x2. It is -1 until the first
    * handover, so at first only one line is drawn.
    */
   private int number = -1;
   private int sleepTime;
   private Color fgColor = new Color(255,0,0), bgColor = new Color(0,0,0);
   private int downstart, downy = -10000, extrax = 10000;
   private Vector lines = new Vector();
   /**
    * elemN is the index of the line entering from the right. n_lines is the last valid index: it
    * starts at -1 and rises once per added line.
    */
   private int elemN, n_lines = -1;
   private boolean debug = false;
   private boolean firstTime = true;

   /**
    * Concatenation of every line parameter, fed into the serial check, so changing the displayed
    * text changes the serial that matches.
    */
   private String attr = new String();
   private boolean matched = false;
   private boolean unreg = true;

   public String getAppletInfo(){
      return "Hotdog3 - scroller.class v1.0 Copyright Acme Widgets 1996";
   }
   

   private void dbg(String txt){
	if(debug){
           System.out.println(txt);
	}
   }   


   public void init(){
      String fontname = getParameter("font");
      fontname = getFontName(fontname);
      if(debug){
         System.out.println(fontname);
      }

      int fs = 12;
      String fontsize = getParameter("fontsize");
      if(fontsize != null){
         fs = Integer.parseInt(fontsize);
      }

      int style = getFontStyle(getParameter("style"));

      font = new Font(fontname, style, fs);

      String param = null;
      int count = 1;
      // read line1, line2, ... until one is missing
      while( (param = getParameter( "line"+count )) != null ){
         lines.addElement(param);
         count++;
         n_lines++;
         attr =attr.concat(param);
      }
      // count is still 1 only when there is no "line1" parameter; the placeholder line is shown
      // but not added to attr.
      if(count == 1){
         param = "No text specified";
         lines.addElement(param);
         n_lines++;
      }

  
      /* Registration code */
      reguser = getParameter("reguser");
      if(reguser == null){
         NotRegistered();
      }
      // The comparison ignores case, so "Unregistered" also counts. unreg only controls the status
      // message in run, not matched.
      if(reguser == null || reguser.toLowerCase().equals("unregistered")){
         unreg=true;
      }
      else{
         unreg=false;
      }
 
      serialid = getParameter("serialid");
      if(serialid == null){
         NotRegistered();
      }
 
      // matched stays false unless both parameters are present and verifyUser accepts them.
      if(reguser != null && serialid != null){
         matched = verifyUser(attr);
      }
      if(! matched){
         NotRegistered();
      }
      

      param = getParameter("horizontal");
      // Pixels moved per frame; the default is 5.
      speed = param == null ? 5 : Integer.parseInt(param);

      param = getParameter("speed");
      if(param != null){
         // Milliseconds slept between frames. Without this parameter the field keeps its default
         // of 0.
         sleepTime = Integer.parseInt(param);
      }

      String colorS = getParameter("color");
      if(colorS != null){
         fgColor = getColor(colorS, ",");
      }


      colorS = getParameter("background");
      if(colorS != null){
         bgColor = getColor(colorS, ",");
      }

      
      try{
         offImage = createImage(size().width, size().height);
      }
      catch (Exception e1){
         offGraphics = null;
      }


      // The first line starts just past the right edge.
      oldx = size().width;
   }


   //  Converts a String into a Color.
   private Color getColor(String color, String delimiters){
      // Spaces are delimiters too, so "255, 128, 0" parses; fewer than three tokens yields red.
      StringTokenizer st = new StringTokenizer(color, delimiters + " ");
      int red, green, blue;
      try{
         red   = Integer.parseInt(st.nextToken());
         green = Integer.parseInt(st.nextToken());
         blue  = Integer.parseInt(st.nextToken());
         return new Color(red, green, blue);
      }
      catch (NoSuchElementException ex){
         return new Color(255, 0, 0);
      }
   }

   /**
    * Draws one frame and also advances the scroll state, so every call moves the text by speed
    * pixels.
    */
   private synchronized void prePaint(Graphics hGraphics){
   
      hGraphics.setColor(bgColor);
      hGraphics.fillRect(0, 0, size().width, size().height);
      hGraphics.setFont(font);
   
      FontMetrics fm = hGraphics.getFontMetrics();
      int w = fm.stringWidth( (String)lines.elementAt(elemN) );
   
      // paint scrolling text next ...
      restart = restart <= (-w) ? w : restart;
      // The baseline sits half a font height below the middle, which roughly centers the text
      // vertically.
      y = size().height/2 + fm.getHeight()/2;   

      hGraphics.setColor(fgColor);
   
      if(number >= 0){
         hGraphics.drawString((String)lines.elementAt(number), x2, y);
         x2 -= speed;
         x2 = stringUpdate(x2);
      }
      hGraphics.drawString((String)lines.elementAt(elemN), oldx, y);
      oldx -= speed;
   
      // update position & element
      if( (oldx)+w < size().width/2){
         // The handover happens when the right end of the current line (oldx + w) passes
         // mid-width. For example, with width 200, w 60 and speed 5, oldx runs 200, 195, and so
         // on, and the switch happens when it reaches 35. The line keeps its position in the
         // trailing slot, and the next line restarts at the right edge.
         x2 = oldx;
         oldx = size().width;
         // number takes the old index before elemN advances; elemN wraps to 0 after the last line.
         number = elemN++;
         if(elemN > n_lines){
            elemN = 0;
         }
         dbg("Element: "+elemN);
      }
   }
   
   /**
    * Returns x2 unchanged. Its only effect is to set restart to 0 once x2 is at or left of
    * -restart.
    */
   private synchronized int stringUpdate(int x2){
      dbg("oldx: "+x2+" "+ (-restart));
      if( x2 <= -(restart) ){
         restart = 0;
   
      }
      return x2;
   }   

   // paints only once the animation thread is running
   public void update(Graphics g){
      // The screen is not cleared first, because the full offscreen image is drawn over it.
      if(readyToPaint){
         paint(g);
      }
   }



   public void paint(Graphics g){

      // anim frames here ...
      if(engineThread != null){
         // Nothing is drawn before the thread exists. Each frame is rendered into offImage and
         // then copied to the screen in one drawImage call.
         if(matched){

            offGraphics = offImage.getGraphics();
            prePaint(offGraphics);
            offGraphics.dispose();
            g.drawImage(offImage,0,0,this);
         }
         else{
            g.setColor(fgColor);
            g.drawString("SiteFX Register Error", 2, size().height-2);
            getAppletContext().showStatus("Register Error - try running SiteFX again");
         }
      }

   }


   public void start(){
      // A thread is created only when none is held. stop clears the field so that a later start
      // gets a fresh thread.
      if(engineThread == null){
         engineThread = new Thread(this);
      }

      engineThread.start();
   }


   public void stop(){
      if( (engineThread != null) && (engineThread.isAlive()) ){
         engineThread.stop();
      }
   
      engineThread = null;
   }


   public void run(){
      // Minimum priority keeps the endless repaint loop behind other threads.
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
   
      readyToPaint = true;

      for(;;){
         // This can only be true when the name is "unregistered" in any case and the serial
         // matched, because matched needs a non-null name. The message is set again on every
         // frame.
         if(unreg && matched){
            getAppletContext().showStatus("Unregistered version. Copyright (c) Acme Widgets 1996");
         }
         repaint();
      
         try{
            Thread.sleep(sleepTime);
         }
         catch (Exception e){
	  // ignore and continue
         }

      }
   }


   /** A mouse click pauses or resumes the animation thread; closing
       the window stops the thread and exits. */

   public boolean handleEvent(Event evt){
      if(evt.id == Event.MOUSE_DOWN){
         if(userPause){
            engineThread.resume();
         }
         else{
            engineThread.suspend();
         }
         userPause = ! userPause;
      }
      else if(evt.id == Event.WINDOW_DESTROY){
         stop();
         System.exit(0);
      }
      // Returns true for every event, so all events count as handled here.
      return true;
   }



   /** Does the verification by doing decryption on the User, and matching with the 
       serialid numbers.
       reguser is the Users name
       serialid is the encrypted serial id numbers that match the name     */

   public boolean verifyUser( String attr ){
      // passkey is the sum of the character codes of attr and of the name. For example, attr "Hi"
      // (72+105=177) and name "Al" (65+108=173) give 350. Its digits become "DFA", so any serialid
      // starting with "dfa", in any case, matches.
      passkey = decryption(attr);
      passkey += decryption(reguser);
   
      //  converts passkey to string, then to alphabetic
      String pk = intoLetters( Long.toString(passkey) );
      // Only the first pk.length() characters of serialid are compared, so a serialid shorter than
      // pk fails.
      matched = serialid.regionMatches(true, 0, pk, 0, pk.length());
      return matched;
   }


   /** When the user is not registered, print a string and mark as not matched. */
   public void NotRegistered(){
      System.out.println("Program not registered");
      matched = false;
   }


   /**
    * The result is the sum of the character codes of the string; for example, "Al" gives
    * 65+108=173.
    */
   private int decryption(String reguser){
      int sum = 0;
      int passkey;
      long x = 345, y = 56, z = 49;

      for(int i = 0; i < reguser.length(); i++){
         sum += (int) reguser.charAt(i);
         x = (long) (y * 23 / 2.5 + 345);
         z = 34 / 345;
         y = x + y + (long) sum;
      }
      passkey = sum;
      return passkey;
   }


   /** Converts an encrypted string into an alpha string */ 
   private String intoLetters(String s){
      // Maps each decimal digit to a capital letter, 0 to A through 9 to J; for example, "350"
      // becomes "DFA".
      char []pk = new char[s.length()];
   
      for(int i = 0; i < s.length(); i++){
         pk[i] = (char) (65 + Character.digit( s.charAt(i), 10 ) );
      }
   
      String pkstring = String.valueOf(pk);

      return pkstring;
   }


   public String getFontName(String name){

      // Matching ignores case and also accepts "times roman" with a space; missing or unknown
      // names fall back to Helvetica.
      if(name == null){
         return( new String("Helvetica") );
      }

	String f = null;
	name = name.toLowerCase();

	if(name.equals("courier")){
       f = new String("Courier");
	}
	else if(name.equals("helvetica")){
         f = new String("Helvetica");
	}
	else if(name.equals("dialog")){
         f = new String("Dialog");
	}
	else if(name.equals("timesroman")){
         f = new String("TimesRoman");
	}
	else if(name.equals("times roman")){
         f = new String("TimesRoman");
	}
	else if(name.equals("symbol")){
         f = new String("Symbol");
	}
	else if(name.equals("dialoginput")){
         f = new String("DialogInput");
	}
	else if(name.equals("zapfdingbats")){
         f = new String("ZapfDingbats");
	}
	else {
         f = new String("Helvetica");
	}
	return( f );
   }

   public int getFontStyle(String name){
	// Unknown styles stay plain; bold with italic is accepted in either order.
	int returnVal = Font.PLAIN;
	if(name == null){
      	return(returnVal);
	}
	name = name.toLowerCase();

	if("italic".equals(name)){
		returnVal = Font.ITALIC;
	}
	else if("bold".equals(name)){
		returnVal = Font.BOLD;
	}
	else if( ("bold+italic".equals(name)) || ("italic+bold".equals(name)) ){
		returnVal = Font.BOLD + Font.ITALIC;
	}
	return (returnVal);
   }



}
