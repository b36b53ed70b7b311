import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/*
 * host - starts an applet through stubs/appletviewer as its main does
 * and reads what a user sees: the screen, the status line.
 */
public class host {

   static Robot robot;

   static appletviewer open(String... args) throws Exception {
      if(robot == null){
         robot = new Robot();
      }
      return new appletviewer(args);
   }

   // steps behind the registration check: only a test does this
   static void register(appletviewer v) throws Exception {
      Field f = v.applet.getClass().getDeclaredField("matched");
      f.setAccessible(true);
      f.setBoolean(v.applet, true);
   }

   // the window goes first: the applet's Thread.stop() must not catch its
   // thread posting a repaint, which would leave the event queue locked
   static void close(appletviewer v) throws InterruptedException {
      v.frame.dispose();
      Thread.sleep(100);
      v.applet.stop();
   }

   static BufferedImage shot(appletviewer v){
      return robot.createScreenCapture(new Rectangle(v.applet.getLocationOnScreen(), v.applet.getSize()));
   }

   static void click(appletviewer v){
      Rectangle r = new Rectangle(v.applet.getLocationOnScreen(), v.applet.getSize());
      robot.mouseMove(r.x + r.width/2, r.y + r.height/2);
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
   }

   static boolean until(BooleanSupplier done) throws InterruptedException {
      long end = System.currentTimeMillis() + 20000;
      while(System.currentTimeMillis() < end){
         if(done.getAsBoolean()){
            return true;
         }
         Thread.sleep(50);
      }
      return false;
   }

   // is text, drawn in font and c, somewhere on the shot
   static boolean shows(BufferedImage shot, String text, Font font, Color c){
      int w = shot.getWidth(), h = shot.getHeight();
      BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Graphics g = t.getGraphics();
      g.setFont(font);
      g.setColor(Color.white);
      g.drawString(text, 0, g.getFontMetrics().getAscent());
      g.dispose();
      java.util.List<int[]> ink = new java.util.ArrayList<>();
      for(int y = 0; y < h; y++){
         for(int x = 0; x < w; x++){
            if((t.getRGB(x, y) & 0xffffff) != 0){
               ink.add(new int[] {x, y});
            }
         }
      }
      for(int dy = -h; dy < h; dy++){
         for(int dx = -w; dx < w; dx++){
            // the applet's edge may cut off a little of it
            int n = 0;
            for(int[] p : ink){
               int x = p[0] + dx, y = p[1] + dy;
               if(x < 0 || y < 0 || x >= w || y >= h){
                  continue;
               }
               if(shot.getRGB(x, y) != c.getRGB()){
                  n = -1;
                  break;
               }
               n++;
            }
            if(n > ink.size() * 9 / 10){
               return true;
            }
         }
      }
      return false;
   }

   // the runs of columns that hold pixels of c, each {first x, last x, top y}
   static int[][] letters(BufferedImage shot, Color c){
      int[][] runs = new int[shot.getWidth()][];
      int n = 0;
      int[] run = null;
      for(int x = 0; x < shot.getWidth(); x++){
         int top = -1;
         for(int y = 0; y < shot.getHeight() && top < 0; y++){
            if(shot.getRGB(x, y) == c.getRGB()){
               top = y;
            }
         }
         if(top < 0){
            run = null;
         }
         else if(run == null){
            run = runs[n++] = new int[] {x, x, top};
         }
         else{
            run[1] = x;
            run[2] = Math.min(run[2], top);
         }
      }
      return java.util.Arrays.copyOf(runs, n);
   }
}
