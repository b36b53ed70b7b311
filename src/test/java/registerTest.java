import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/*
 * The registration check in force: each applet, started with a serial that
 * does not match, prints, draws and shows the Register Error.
 */
public class registerTest {

   static final String[] APPLETS = {"bounce", "jumpman", "mexicanwave", "scroller", "spread", "wavy"};
   static final Color FG = new Color(0, 200, 0);

   private void showsRegisterError(String... params) throws Exception {
      for(String name : APPLETS){
         String[] args = new String[params.length + 2];
         args[0] = name;
         args[1] = "color=0,200,0";
         System.arraycopy(params, 0, args, 2, params.length);

         PrintStream out = System.out;
         ByteArrayOutputStream printed = new ByteArrayOutputStream();
         System.setOut(new PrintStream(printed, true));
         appletviewer v;
         try{
            v = host.open(args);
         }
         finally{
            System.setOut(out);
         }
         try{
            assertTrue(name, printed.toString().contains("Program not registered"));
            assertTrue(name, host.until(() -> "Register Error - try running SiteFX again".equals(v.status.getText())));
            assertTrue(name, host.until(() -> host.shows(host.shot(v), "SiteFX Register Error", v.applet.getFont(), FG)));
         }
         finally{
            host.close(v);
         }
      }
   }

   // serials are made of the letters A to J: Z never matches
   @Test
   public void madeUpSerialShowsRegisterError() throws Exception {
      showsRegisterError("reguser=someone", "serialid=ZZZZZZ");
   }

   // started without one of them, the applet goes on unregistered
   @Test
   public void leftOutRegistrationShowsRegisterError() throws Exception {
      showsRegisterError("serialid=ZZZZZZ");
      showsRegisterError("reguser=someone");
   }
}
