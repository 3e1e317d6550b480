package com.ibm.ldap.utils;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * This class is used to simplify the process of finding or creating the proper supported locale.
 * It provides several methods to easy the process of getting or creating a supported locale.
 * 
 */
public class IDSLocaleFinder  {

    public IDSLocaleFinder() {
    }
    
    public  Locale getSupportedLocale(HttpServletRequest request) {
        return request.getLocale();
    }
    
    public Locale createLocale(String aLocale) {
       
        Locale locale = null;
       
        if(aLocale != null) {
            if(aLocale.length() >= 5 && aLocale.indexOf('_') == 2) {
                locale = new Locale(aLocale.substring(0,2), aLocale.substring(3,5));
            }
            else
                if(aLocale.length() >= 2) {
                    locale = new Locale(aLocale.substring(0,2),"");
                }
        }
        if(locale == null)
            locale = new Locale("","");
            
        return locale;
    }
    
    
    public static String stringSubst(String text, String value)
    {
        String result = "";
        int length = text.length(); //size of the string
        int index = text.indexOf("");
        if(index < 0)
        {
            result = text;
        } else
        { 
          result = text.substring(0, index) + value;
          int rest = index + 2;
          if(rest < length)
            result = result + text.substring(rest, length);
        }
        return result;
    }
}
