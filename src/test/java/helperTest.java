import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Font;
import org.junit.Test;

/*
 * The public helpers: myFont's name and style mapping, ver's check.
 */
public class helperTest {

   @Test
   public void myFontMapsNamesAndStyles(){
      assertEquals("TimesRoman", myFont.getFontName("TIMESROMAN"));
      assertEquals(Font.BOLD + Font.ITALIC, myFont.getFontStyle("Italic+Bold"));
   }

   @Test
   public void myFontUnknownIsHelveticaAndPlain(){
      assertEquals("Helvetica", myFont.getFontName("Comic Sans"));
      assertEquals("Helvetica", myFont.getFontName((String) null));
      assertEquals(Font.PLAIN, myFont.getFontStyle("underline"));
      assertEquals(Font.PLAIN, myFont.getFontStyle(null));
   }

   // serials are made of the letters A to J: Z never matches
   @Test
   public void verRefusesASerialThatDoesNotMatch(){
      ver v = new ver("someone", "ZZZZZZ");
      assertFalse(v.verifyUser("Hello"));
      assertFalse(v.match());
   }
}
