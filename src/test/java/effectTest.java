import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/*
 * Behind the registration check (the test sets matched): each effect moves
 * as its params say, a click pauses and resumes, the params' fallbacks.
 */
public class effectTest {

   static final Color FG = new Color(255, 255, 0);
   private appletviewer v;

   private void registered(String name, String... params) throws Exception {
      String[] args = new String[params.length + 5];
      args[0] = name;
      args[1] = "color=255,255,0";
      args[2] = "background=0,0,128";
      args[3] = "reguser=someone";
      args[4] = "serialid=ZZZZZZ";
      System.arraycopy(params, 0, args, 5, params.length);
      v = host.open(args);
      host.register(v);
   }

   @After
   public void close() throws InterruptedException {
      if(v != null){
         host.close(v);
      }
   }

   // the indexes of the letters whose top stands above the lowest top
   private static List<Integer> raised(int[][] letters){
      int rest = 0;
      for(int[] l : letters){
         rest = Math.max(rest, l[2]);
      }
      List<Integer> up = new ArrayList<>();
      for(int i = 0; i < letters.length; i++){
         if(letters[i][2] < rest){
            up.add(i);
         }
      }
      return up;
   }

   @Test
   public void bounceTurnsAtTheRightEdge() throws Exception {
      registered("bounce", "text=Hi", "horizontal=6", "speed=30", "width=200", "height=80");
      int[] last = {-1, 0, 0};   // left x, steps right, rightmost x
      assertTrue(host.until(() -> {
         int[][] l = host.letters(host.shot(v), FG);
         if(l.length == 0){
            return false;
         }
         int x = l[0][0];
         boolean turned = last[1] > 2 && x < last[0];
         if(x > last[0]){
            last[1]++;
         }
         last[0] = x;
         last[2] = Math.max(last[2], l[l.length - 1][1]);
         return turned;
      }));
      assertTrue("turned at " + last[2], last[2] >= 200 - 3 * 6);
   }

   @Test
   public void jumpmanRaisesOneLetterAtATimeLeftToRight() throws Exception {
      registered("jumpman", "text=HHHHH", "fontsize=24", "jumpstep=2", "vertical=10", "speed=20");
      int[] seen = {-1};
      assertTrue(host.until(() -> {
         int[][] l = host.letters(host.shot(v), FG);
         List<Integer> up = raised(l);
         if(l.length != 5 || up.isEmpty()){
            return false;
         }
         assertEquals("raised " + up, 1, up.size());
         int i = up.get(0);
         boolean next = seen[0] >= 0 && i > seen[0];
         seen[0] = i;
         return next;
      }));
   }

   @Test
   public void mexicanwaveHumpRunsAlongTheLetters() throws Exception {
      registered("mexicanwave", "text=HHHHHHHHHH", "fontsize=24", "vertical=3", "jumpheight=6", "speed=60", "width=400");
      int[] seen = {-1};
      assertTrue(host.until(() -> {
         int[][] l = host.letters(host.shot(v), FG);
         List<Integer> up = raised(l);
         if(l.length != 10 || up.isEmpty()){
            return false;
         }
         boolean moved = seen[0] >= 0 && up.get(0) > seen[0];
         seen[0] = up.get(0);
         return moved;
      }));
   }

   @Test
   public void scrollerShowsLine1ThenLine2() throws Exception {
      registered("scroller", "line1=first line", "line2=second one", "fontsize=20", "horizontal=3", "speed=20", "width=400");
      Font font = new Font("Helvetica", Font.PLAIN, 20);
      assertTrue(host.until(() -> host.shows(host.shot(v), "first line", font, FG)));
      assertFalse(host.shows(host.shot(v), "second one", font, FG));
      assertTrue(host.until(() -> host.shows(host.shot(v), "second one", font, FG)));
   }

   @Test
   public void spreadWidensThenNarrows() throws Exception {
      registered("spread", "text=HHHH", "fontsize=20", "spreadDist=8", "speed=60", "width=300");
      int[] last = {0, 0, 1000, 0};   // width, steps wider, narrowest, widest
      assertTrue(host.until(() -> {
         int[][] l = host.letters(host.shot(v), FG);
         if(l.length != 4){
            return false;
         }
         int w = l[l.length - 1][1] - l[0][0];
         boolean narrowed = last[1] > 2 && w < last[0];
         if(w > last[0]){
            last[1]++;
         }
         last[0] = w;
         last[2] = Math.min(last[2], w);
         last[3] = Math.max(last[3], w);
         return narrowed;
      }));
      // three gaps, each at most spreadDist wider
      assertTrue("spread by " + (last[3] - last[2]), last[3] - last[2] <= 3 * 8);
   }

   @Test
   public void wavyLettersStandAtDifferentHeights() throws Exception {
      registered("wavy", "text=HHHHHH", "fontsize=20", "vertical=4", "jumpheight=12", "speed=60");
      assertTrue(host.until(() -> {
         int[][] l = host.letters(host.shot(v), FG);
         return l.length == 6 && !raised(l).isEmpty();
      }));
   }

   @Test
   public void unregisteredShowsTheUnregisteredStatus() throws Exception {
      for(String name : registerTest.APPLETS){
         registered(name, "reguser=unregistered");
         assertTrue(name, host.until(() -> v.status.getText().startsWith("Unregistered version. Copyright (c) ")));
         close();
      }
      v = null;
   }

   @Test
   public void clickPausesAndTheNextResumes() throws Exception {
      registered("bounce", "horizontal=4", "speed=100");
      assertTrue(host.until(() -> host.letters(host.shot(v), FG).length > 0));
      host.click(v);
      Thread.sleep(500);
      int[] paused = pixels(host.shot(v));
      Thread.sleep(1000);
      assertArrayEquals(paused, pixels(host.shot(v)));
      host.click(v);
      assertTrue(host.until(() -> !java.util.Arrays.equals(paused, pixels(host.shot(v)))));
   }

   private static int[] pixels(BufferedImage shot){
      return shot.getRGB(0, 0, shot.getWidth(), shot.getHeight(), null, 0, shot.getWidth());
   }

   @Test
   public void colourWithTooFewNumbersIsRed() throws Exception {
      registered("wavy", "background=0,255");
      assertTrue(host.until(() -> host.shot(v).getRGB(0, 0) == Color.red.getRGB()));
   }

   @Test
   public void colourWithSpacesAfterTheCommas() throws Exception {
      for(String name : registerTest.APPLETS){
         registered(name, "text=Hi", "line1=Hi", "color=255, 255, 0", "background=0, 0, 128");
         assertTrue(name, host.until(() -> host.letters(host.shot(v), FG).length > 0));
         close();
      }
      v = null;
   }

   @Test
   public void withoutColoursTextIsRedOnBlack() throws Exception {
      for(String name : registerTest.APPLETS){
         v = host.open(name, "text=Hi", "line1=Hi");
         host.register(v);
         assertTrue(name, host.until(() -> host.shot(v).getRGB(0, 0) == Color.black.getRGB()
               && host.letters(host.shot(v), Color.red).length > 0));
         close();
      }
      v = null;
   }

   @Test
   public void scrollerWithoutLine1ShowsNoTextSpecified() throws Exception {
      registered("scroller", "horizontal=3", "speed=20", "width=400");
      Font font = new Font("Helvetica", Font.PLAIN, 12);
      assertTrue(host.until(() -> host.shows(host.shot(v), "No text specified", font, FG)));
   }
}
