/*
 * Scrambles a string and unscrambles it again, using a fixed key. code_encrypte wraps the input
 * between a random number prefix and suffix. It then swaps each key character through a
 * mirror-position substitution and replaces quote, equals and angle-bracket characters with
 * currency-style symbols. code_decrypte runs the same substitution, restores those characters and
 * cuts off fixed-length ends.
 */
package e.pawarsoft.makertdata.Database;

import java.security.SecureRandom;

public class encrypte {

    public String code_encrypte(String info){
        SecureRandom random= new SecureRandom();
        long rand_funtion=(long)(random.nextDouble()*10000000000L);
        // floor(r*900000)+100000, with r in [0,1), lies in 100000..999999. For example, r=0.5
        // gives 550000.
        double code1=Math.floor(random.nextDouble() * 900000)+100000;
        double code2=Math.floor(random.nextDouble() * 900000);
        String add=rand_funtion+info+code1;
        String coded="";
        String key="QWERTYUIOPLKJHGFDSAZXCVBNM1234567890mnbvcxzlkjhgfdsaqwertyuiop{()}*&";

        // Index n of r_key is the key's character at length-1-n, so the swap mirrors each
        // character across the key's middle.
        String r_key= new StringBuffer(key).reverse().toString();

        // Each character found in the reversed key is replaced by the key's character at the same index
        for(int i=0;i< add.length();i++){
            Character add_data=add.charAt(i);
            int num = r_key.indexOf(add_data);
            if(num!=-1){
                add_data=key.charAt(num);
            }
            // Characters not in the key, including ' " = > <, pass through unchanged, so the loops
            // below can still find and replace them.
            coded=coded+add_data;
        }
        // String.replace changes every occurrence at once, so each of these replace loops ends on
        // its second check.
        while(true){
            int check=coded.indexOf("'");
            if(check>-1){
                coded=coded.replace("'","£");
            }else{
                break;
            }
        }

        while(true){
            int check=coded.indexOf("\"");
            if(check>-1){
                coded=coded.replace('"','¢');
            }else{
                break;
            }
        }

        while(true){
            int check=coded.indexOf("=");
            if(check>-1){
                coded=coded.replace("=","¤");
            }else{
                break;
            }
        }

        // Swaps one > per pass by splitting around it, giving the same result as replacing them
        // all.
        while(true){
            int check=coded.indexOf(">");
            if(check>-1){
                String s1=coded.substring(0,check);
                String s2=coded.substring(check+1,coded.length());
                coded=s1+"¥"+s2;

            }else{
                break;
            }

        }

        while(true){
            int check=coded.indexOf("<");
            if(check>-1){
                coded=coded.replace("<","§");
            }else{
                break;
            }


        }

        return coded;

    }

    public String code_decrypte(String info){
        String coded="";
        String key="QWERTYUIOPLKJHGFDSAZXCVBNM1234567890mnbvcxzlkjhgfdsaqwertyuiop{()}*&";

        String r_key= new StringBuffer(key).reverse().toString();

        // The substitution runs first here. The marker symbols are not in the key, so they survive
        // it and are restored afterwards.
        for(int i=0;i< info.length();i++){
            Character add_data=info.charAt(i);
            int num = r_key.indexOf(add_data);
            if(num!=-1){
                add_data=key.charAt(num);
            }
            coded=coded+add_data;
        }
        while(true){
            int check=coded.indexOf("£");
            if(check>-1){
                coded=coded.replace("£","'");
            }else{
                break;
            }
        }
        while(true){
            int check=coded.indexOf("¢");
            if(check>-1){
                coded=coded.replace('¢','"');
            }else{
                break;
            }
        }

        while(true){
            int check=coded.indexOf("¤");
            if(check>-1){
                coded=coded.replace("¤","=");
            }else{
                break;
            }
        }

        while(true){
            int check=coded.indexOf("¥");
            if(check>-1){
                coded=coded.replace("¥",">");
            }else{
                break;
            }
        }

        while(true){
            int check=coded.indexOf("§");
            if(check>-1){
                coded=coded.replace("§","<");
            }else{
                break;
            }
        }

        // Drops the random prefix and suffix
        coded=coded.substring(10,coded.length()-6);

        return coded;

    }

}
