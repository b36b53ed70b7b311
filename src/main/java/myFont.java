/*
 * A Font subclass whose constructor passes straight through to Font, plus static helpers that turn
 * parameter text into a font name and a style constant.
 */
import java.awt.Font;

public class myFont extends Font {

	public myFont(String s, int i, int j) {
		super(s,i,j);
	}
	
	/**
	 * Matching ignores case, and a null or unknown name gives Helvetica; only "timesroman",
	 * written without a space, maps to TimesRoman here.
	 */
	public static String getFontName(String fname) {
		
		if(fname == null)
			return new String("Helvetica");
			
		String newfname = null;
		fname = fname.toLowerCase();
		if (fname.equals("courier")) 
			newfname = "Courier"; 
		else if (fname.equals("helvetica")) 
			newfname = "Helvetica"; 
		else if (fname.equals("dialog")) 
			newfname = "Dialog"; 
		else if (fname.equals("timesroman")) { 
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
	
	/**
	 * "bold+italic" in either order gives BOLD + ITALIC; null or any other text gives PLAIN.
	 */
	public static int getFontStyle(String fs) {
		if (fs == null)
			return Font.PLAIN;
		fs = fs.toLowerCase();
        if ("italic".equals(fs)) { 
            return Font.ITALIC; 
        } else if ("bold".equals(fs)) { 
            return Font.BOLD; 
        } else if ("bold+italic".equals(fs)) {
            return Font.BOLD+Font.ITALIC; 
        } else if ("italic+bold".equals(fs)) {
            return Font.BOLD+Font.ITALIC; 
        } else { 
            return Font.PLAIN; 
        } 	
	} 
}
