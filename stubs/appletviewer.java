/*
 * appletviewer - a plain stand-in for the browser that hosted these applets.
 * It is not a browser: it loads one applet, hands it its <param>s, shows it
 * in a window with a status line and passes no registration check.
 *
 * java appletviewer <class> [name=value ...]
 * width and height size the applet as the tag's attributes did,
 * every other name=value is a <param>.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class appletviewer implements AppletStub, AppletContext {

   Frame frame;
   Applet applet;
   Label status = new Label();
   private Hashtable params = new Hashtable();

   // shows the applet at its size, then init() and start(), as a browser did
   public appletviewer(String[] args) throws Exception {
      for(int i = 1; i < args.length; i++){
         int eq = args[i].indexOf('=');
         if(eq > 0){
            params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
         }
      }
      applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
      applet.setStub(this);
      applet.setPreferredSize(new Dimension(size("width", 300), size("height", 100)));

      frame = new Frame(args[0]);
      frame.add("Center", applet);
      frame.add("South", status);
      frame.addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent e){
            applet.stop();
            applet.destroy();
            System.exit(0);
         }
      });
      frame.pack();
      frame.setVisible(true);
      applet.init();
      applet.start();
   }

   public static void main(String[] args) throws Exception {
      if(args.length == 0){
         System.out.println("usage: java appletviewer <class> [name=value ...]");
         return;
      }
      new appletviewer(args);
   }

   private int size(String name, int otherwise){
      String s = getParameter(name);
      return s == null ? otherwise : Integer.parseInt(s);
   }

   // AppletStub
   public String getParameter(String name){
      return (String) params.get(name.toLowerCase());
   }

   public AppletContext getAppletContext(){
      return this;
   }

   public boolean isActive(){
      return true;
   }

   public URL getDocumentBase(){
      return null;
   }

   public URL getCodeBase(){
      return null;
   }

   public void appletResize(int width, int height){
   }

   // AppletContext
   public void showStatus(String text){
      status.setText(text);
   }

   public AudioClip getAudioClip(URL url){
      return null;
   }

   public Image getImage(URL url){
      return null;
   }

   public Applet getApplet(String name){
      return null;
   }

   public Enumeration getApplets(){
      return null;
   }

   public void showDocument(URL url){
   }

   public void showDocument(URL url, String target){
   }

   public void setStream(String key, InputStream stream){
   }

   public InputStream getStream(String key){
      return null;
   }

   public Iterator getStreamKeys(){
      return null;
   }
}
