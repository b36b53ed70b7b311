/*
 * Draws one text label centered in the applet and animates the spacing between its characters.
 * Each gap widens by a pixel per frame up to a set distance, then narrows back, over and over.
 * init reads the font, text, spread distance, colors and speed, and checks a name and serial
 * against the label. start launches a thread that repaints and then sleeps, and paint renders each
 * frame offscreen through prePaint. prePaint both draws and advances the spacing state, and keeps
 * the label centered by shifting its start left by half the added width. A failed check shows an
 * error text instead.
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

public class spread extends Applet implements Runnable {

   private Thread engineThread;
   private String lbl;
   private char[] label;
   /**
    * len is the label length; count and loop are not used in the code shown.
    */
   private int len, count, loop;
   private Font f;
   private boolean userPause = false;
   private boolean start = true;
   private int num_gaps;
   /**
    * incx is the current extra gap after each character, addx is the total extra width those gaps
    * add, and movex is the pen position. min_x is the widest gap reached, with a default of 5.
    */
   private int addx, incx = 5, movex, stepx = 1, min_x = 5;
   /**
    * Counts down from min_x while spreading and back up while closing; it decides when the
    * direction flips.
    */
   private int min_x_count;
   private int fontsize;
   /**
    * Background components; being int fields, they default to 0 when no background parameter is
    * given.
    */
   private int bred, bgreen, bblue;
   private int fred, fgreen, fblue;
   /**
    * Foreground components; without a color parameter the text is red.
    */
   private int red=255, blue, green, fade;
   private int jump_char, char_up = -1, movey;
   private boolean doneMove = false;
   private boolean yUp = true, goingUp = true;
   private boolean stayDown = false;
   private boolean readyToPaint;
   private boolean spreadOut = true;

   private int x, y, org_y, sleepTime;
   private FontMetrics fm;
   private Image offImage;
   private Graphics offGraphics;
   private boolean matched = false;
   private boolean unreg = true;



   private String reguser;
   private String serialid;
   private int passkey;

   private boolean debug = false;

   public String getAppletInfo(){
      return "Swami - spread.class v1.0 Copyright Acme Widgets 1996";
   }
   

   private void dbg(String txt){
	if(debug){
           System.out.println(txt);
	}
   }   
   

   public void init(){
      int fontsize;
	// Works out the applet values ...
      String fontname = getParameter("font");
      fontname = getFontName(fontname);
      if(debug){
         System.out.println(fontname);
      }
   
      int fs = 12;
      String fontSize = getParameter("fontsize");
      if(fontSize != null){
         fs = Integer.parseInt(fontSize);
      }
   
      int style = getFontStyle(getParameter("style"));
      fontsize = fs;
      f = new Font(fontname, style, fontsize);
   
      String param = getParameter("text");
      // A built-in label is used when the text parameter is absent.
      lbl = (param == null ? "Acme Widgets" : param );
      label = lbl.toCharArray();
      len = lbl.length();
      // A label of n characters has n-1 gaps; for example, 4 characters give 3 gaps.
      num_gaps = len-1;

      /* Registration code */
      reguser = getParameter("reguser");
      if(reguser == null){
         System.out.println("Program not registered");
         matched = false;
      }
      if(reguser == null || reguser.toLowerCase().equals("unregistered")){
         unreg=true;
      }
      else{
         unreg=false;
      }
   
      serialid = getParameter("serialid");
      if(serialid == null){
         System.out.println("Program not registered");
         matched = false;
      }

      if(reguser != null && serialid != null){
         // The label itself feeds the serial check, so changing the text changes the serial that
         // matches.
         matched = verifyUser(lbl);
      }
      // Also reached when both parameters are present but verifyUser rejected them.
      if(! matched){
         System.out.println("Program not registered");
         matched = false;
      }

      // pixel spread amount
      param = getParameter("spreadDist");
      min_x = param == null ? 5 : Integer.parseInt(param);
      min_x_count = min_x;

      String colorS = getParameter("color");
      if(colorS != null){
         Color color = getColor(colorS, ",");
         red = color.getRed();
         green = color.getGreen();
         blue = color.getBlue();
      }

      colorS = getParameter("background");
      if(colorS != null){
             Color color = getColor(colorS, ",");
         bred = color.getRed();
         bgreen = color.getGreen();
         bblue = color.getBlue();
      }

      param = getParameter("speed");
      // Milliseconds slept per frame; the default is 0.
      sleepTime = param == null ? 0 : Integer.parseInt(param);

      try{
         offImage = createImage(size().width, size().height);
      }
      catch (Exception e){
         offGraphics = null;
      }
   
      // The baseline comes from the point size rather than font metrics, about half a font height
      // below mid-height.
      y = size().height/2 + fontsize/2;
      movey = org_y = y;
   }


   // Converts a String into a Color.
   private Color getColor(String color, String delimiters){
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

   private void prePaint(Graphics hGraphics){
   
      hGraphics.setColor( new Color(bred, bgreen, bblue) );
      hGraphics.fillRect(0, 0, size().width, size().height);
      hGraphics.setColor( new Color(red, green, blue) );
      hGraphics.setFont(f);
   
      fm = hGraphics.getFontMetrics();
      // On the first frame only, x is set so that the unspread label is centered; for example,
      // width 300 and label width 100 give x = 100.
      if(start){
         x = size().width / 2 - fm.stringWidth(lbl) / 2;
         movex = x;
         addx = 0;
         start = false;
         incx = 0;
         min_x_count = min_x;
      }
   
      // eachchar ...
      int i;
      for(i = 0; i < len; i++){
         hGraphics.drawChars(label, i, 1, movex, y);
      
         // Each character advances the pen by its own width plus the current gap.
         movex += fm.charWidth(label[i]) + incx;
      }
   
      // Worked example with min_x 5, stepx 1 and 3 gaps: the drawn gap runs 0, 1, 2, 3, 4, 5, then
      // 4, 3, 2, 1, 0, and repeats. addx changes by 3 per frame, and movex starts addx/2 left of
      // x, rounded down.
      if(spreadOut){
         incx += stepx;
         addx += stepx * num_gaps;
         movex = (x) - (addx/2);
         min_x_count--;
      }
      else{
         incx -= stepx;
         addx -= stepx * num_gaps;   
         movex = (x) - (addx/2);
         min_x_count++;
      }
   
      // Returns as soon as the count reaches 0, so the next frame starts narrowing. Counting back
      // up to min_x restarts the widening.
      if(min_x_count <= 0){
         spreadOut = false;
         return;
      }
   
      if(min_x_count >= min_x){
         spreadOut = true;
      }
   }


   public void paint(Graphics g){
   
      // anim frames here ...
      if(engineThread != null){
         // Each frame is rendered into offImage and copied to the screen in one drawImage call.
         if(matched){
         	
            offGraphics = offImage.getGraphics();
            prePaint(offGraphics);
            offGraphics.dispose();
            g.drawImage(offImage,0,0,this);
         }
         else{
            g.setColor( new Color(red, green, blue) );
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

   // paints only once the animation thread is running
   public void update(Graphics g){
      if(readyToPaint){
         paint(g);
      }
   }

   public void run() {

      readyToPaint = true;

      while(true){
         // This can only be true when the name is "unregistered" in any case and the serial
         // matched. The message is set on every frame.
         if(unreg && matched){
            getAppletContext().showStatus("Unregistered version. Copyright (c) Acme Widgets 1996");
         }

         repaint();

         try{
            Thread.sleep(sleepTime);
         }
         catch (Exception e){
		// just ignore it ...
         }
      }
      
   }


   /* A mouse click pauses or resumes the animation thread;
      closing the window stops the thread and exits. */
   public boolean handleEvent(Event evt) {
      if(evt.id == Event.MOUSE_DOWN){
         if (userPause) {
            engineThread.resume();
         }
         else{
            engineThread.suspend();
         }

         userPause = !userPause;
      }
      else if(evt.id == Event.WINDOW_DESTROY){
         stop();
         System.exit(0);
      }
      // Returns true for every event, so all events count as handled here.
      return true;
   }

   private boolean verifyUser(String attr){
      // Adds the character-code sums of the label and the name, writes the total in decimal with
      // each digit turned into a letter from A to J, and requires serialid to begin with those
      // letters, ignoring case.
      passkey = decryption(attr);
      passkey += decryption(reguser);
   
      //  converts passkey to string, then to alphabetic
      String pk = intoLetters( Long.toString(passkey) );
      matched = serialid.regionMatches(true, 0, pk, 0, pk.length());
      return matched;
   }

   private void NotRegistered(){
      System.out.println("Program not registered");
      matched = false;
   }

   /**
    * The result is the sum of the character codes of the string; for example, "Al" gives 173.
    */
   private int decryption(String reguser){
      int sum = 0;
      int passkey;
      long x = 345, y = 56, z = 49;

      for(int i = 0; i < reguser.length(); i++){
         sum += (int) reguser.charAt(i);
         x = (long) (y * 23 / 2.5 + 345);
         z = 34 / 345;
         y = x + y + sum;
      }
      passkey = sum;
      return passkey;
   }


   private String intoLetters(String s){
      char []pk = new char[s.length()];
   
      for(int i = 0; i < s.length(); i++){
         // Digit d becomes the letter at offset d from A; for example, "173" becomes "BHD".
         pk[i] = (char) (65 + Character.digit( s.charAt(i), 10 ) );
      }
      String pkstring = String.valueOf(pk);
      return pkstring;
   }



   public String getFontName(String name){

      // Matching ignores case; missing or unknown names fall back to Helvetica.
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
	else{
		returnVal = Font.PLAIN;
	}
	return (returnVal);
   }


}
