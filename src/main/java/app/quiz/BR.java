package app.quiz;

/** Binding property ids of the quiz layouts; 0 is every property. */
public class BR {
    public static final int _all = 0;
    public static final int choice = 1;
    public static final int model = 2;
}
