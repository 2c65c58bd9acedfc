package app.drawable;

import com.jalsavex.golf.R;

/** Raw resource ids. */
public class RawResources {
    public static final int quiz = R.raw.quiz;
}
