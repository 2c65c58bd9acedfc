/*
 * Static helpers that resolve colours, strings and the bundled quiz JSON through the application
 * instance, so callers need no Context of their own.
 */
package app.util;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.drawable.App;
import app.drawable.RawResources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class ResourceHelper {
    public static final int getColor(int res) {
        // Returns a resolved colour int, not the resource id.
        return ContextCompat.getColor(App.getInstance(), res);
    }

    public static final String readQuizJson() {
        Resources resources = App.getInstance().getResources();
        InputStream inputStream = resources.openRawResource(RawResources.quiz);

        Writer writer = new StringWriter();

        // The raw resource is decoded as UTF-8 and copied in chunks of up to 1024 chars into the
        // StringWriter until read returns -1.
        char[] buffer = new char[1024];
        try {
            Reader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException ex) {
            // On a read error the stack trace is printed and whatever text was read so far is
            // returned.
            ex.printStackTrace();
        } finally {
            try {
                // Closing the raw stream in finally releases it whether or not reading succeeded.
                inputStream.close();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
        }
        return writer.toString();
    }

    public static final String getString(int res) {
        return App.getInstance().getString(res);
    }
}
