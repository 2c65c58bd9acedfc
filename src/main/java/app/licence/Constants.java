/*
 * Declares one public string constant, label, which is initialized to null.
 */
package app.licence;

public final class Constants {

    public final static String label = null;
}
