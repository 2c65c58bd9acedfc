/*
 * Copies drawable ids from the app's R class, value for value, under their resource names.
 */
package app.main.res;

import com.jalsavex.golf.R;

/**
 * Drawable ids of the lesson list rows.
 */
public final class Drawables {
    public static final int default_image = R.drawable.default_image;
    public static final int ic_ojo_verde = R.drawable.ic_ojo_verde;
    public static final int ic_play_circle_outline_blue_24dp = R.drawable.ic_play_circle_outline_blue_24dp;
    /**
     * Four ic_proof_ ids share one name stem with different suffixes; each is a separate drawable
     * id.
     */
    public static final int ic_proof_gris = R.drawable.ic_proof_gris;
    public static final int ic_proof_naranja = R.drawable.ic_proof_naranja;
    public static final int ic_proof_rojo = R.drawable.ic_proof_rojo;
    public static final int ic_proof_verde = R.drawable.ic_proof_verde;
    public static final int ic_round_lock = R.drawable.ic_round_lock;
    /**
     * The three ic_school_ icons likewise differ only by suffix: correct, not_tried and wrong.
     */
    public static final int ic_school_correct_24dp = R.drawable.ic_school_correct_24dp;
    public static final int ic_school_not_tried_24dp = R.drawable.ic_school_not_tried_24dp;
    public static final int ic_school_wrong_24dp = R.drawable.ic_school_wrong_24dp;
    /**
     * marco_blanco and marco_verde_leccion are separate drawables despite the shared marco_
     * prefix.
     */
    public static final int marco_blanco = R.drawable.marco_blanco;
    public static final int marco_verde_leccion = R.drawable.marco_verde_leccion;
    public static final int pdf_file = R.drawable.pdf_file;
}
