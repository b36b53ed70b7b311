/**
 * Holds a name and a serial and checks them against a text: the character codes of the text and
 * the name are summed as a long, the sum's decimal digits become letters A to J, and the serial
 * must start with those letters, ignoring case. match reports the last result, and NotRegistered
 * prints a message and ends the JVM.
 */
public class ver {

   private long passkey;
   private String serialid;
   private String reguser;
   /**
    * Static, so match returns the latest verifyUser result from any instance; it is false until a
    * check runs.
    */
   private static boolean matched;


   public String getAppletInfo() {
              return "Swami - ver.class v1.0 Copyright (c) Acme Widgets 1996";
   }



   public ver(String sn, String si){
      reguser = sn;
      serialid = si;

   }      


   public boolean match(){

	return matched;
   }

   public boolean verifyUser( String attr ){
      
      passkey = decryption(attr);
      passkey += decryption(reguser);

      //  converts passkey to string, then to alphabetic
      String pk = intoLetters( Long.toString(passkey) );
      matched = serialid.regionMatches(true, 0, pk, 0, pk.length());
      return matched;
   }


   public static void NotRegistered(){
      System.out.println("Program not registered");
      System.exit(0);
   }


   private long decryption(String reguser){
      long sum = 0;
      long passkey;
      long x = 345, y = 56, z = 345, p = 49;

      for(int i = 0; i < reguser.length(); i++){
         sum += (long) reguser.charAt(i);
         x = (long) (y * 23 / 2.5 + z);
         long q = 34 / z;

         y = x + y + sum;
      }
      passkey = sum;
      return passkey;
   }


   private String intoLetters(String s){
      char []pk = new char[s.length()];
      int i;
      for(i = 0; i < s.length(); i++){
         pk[i] = (char) (65 + Character.digit( s.charAt(i), 10 ) );
      }
      String pkstring = String.valueOf(pk);
      return pkstring;

   }
}
