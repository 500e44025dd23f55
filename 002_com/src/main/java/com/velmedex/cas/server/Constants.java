/*
 * Holds shared static helpers: loading a UTF-8 properties file, and translating UI keys into the
 * language of a session, with a padded variant for aligned labels.
 */
package com.velmedex.cas.server;

import com.velvilia.pubserver.util.TranslationUtils;
import com.velmedex.server.ejb.connection.SessionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    private static final Logger LOGGER = LoggerFactory.getLogger(Constants.class);


    public static String RELEASE = "4.x.x";

    public static Properties enProperties = null;
    public static Properties deProperties = null;
    public static Properties plProperties = null;

    //Prevent instantiation
    private Constants() {
        // Throwing here also stops creation through reflection, not just through the private
        // access.
        throw new IllegalStateException("Utility class");
    }

    public static Properties load(File propsFile) throws IOException {

        Properties props = new Properties();
        try (InputStream is = new FileInputStream(propsFile);
             Reader inputStreamReader = new InputStreamReader(is, "UTF-8")) {
            props.load(inputStreamReader);
        }
        return props;

    }

    public static String getTranslate(String sessionID, String key)
    {
        String result = key;
        try
        {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, Constants.class.getName());

            // With no session, or when any step throws, the key itself comes back as the
            // translation.
            if (sessionInfo == null)
                return result;
            return TranslationUtils.getTranslation(key, sessionInfo.getLanguage());

        } catch (Exception e)
        {
            LOGGER.info("Exception in Constants.getTranslate (see below), the default key will be used as translation. ");
            e.printStackTrace();
            return result;
        }
    }

    public static String getTranslate(String sessionID, String key, int wordWithBlankLength)
    {
        String text = getTranslate(sessionID, key);
        if(text == null || (text != null && text.equals(""))){
            text = key;
        }

        text +=":";
        // Pads with spaces to wordWithBlankLength after the colon is added: a key Name with width
        // 10 gives "Name:" plus five spaces; if the text is already longer, x is negative, the
        // loop does nothing and nothing is cut.
        int x= wordWithBlankLength-text.length();
        for (int i=0;i<x;i++)
        {
            text +=" ";
        }
        return text;
    }

    
}
