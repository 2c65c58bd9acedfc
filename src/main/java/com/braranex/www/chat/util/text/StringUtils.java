package com.braranex.www.chat.util.text;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Text helpers of the chat. Push data carries e-mails with ',' for '.' (the chat's keys cannot hold
 * dots) and other texts URL-encoded.
 */
public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String decodeEmail(String email) {
        return email == null ? null : email.replace(',', '.');
    }

    public static String decodeText(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
