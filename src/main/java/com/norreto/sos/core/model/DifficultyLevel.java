package com.norreto.sos.core.model;

/**
 * A lesson's difficulty: its label and the colours (parsable by Color.parseColor) it is shown in.
 */
public class DifficultyLevel {
    public String title;
    public String bk_color;
    public String txt_color;
    public boolean show_in_thumbnail;
}
