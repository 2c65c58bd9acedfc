package ui.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PositionClickListenerTest {

    @Test
    public void clickHandsFixedPositionAndView() {
        View view = new View(RuntimeEnvironment.getApplication());
        Object[] got = new Object[2];
        view.setOnClickListener(new PositionClickListener((position, v) -> {
            got[0] = position;
            got[1] = v;
        }, 4));
        view.performClick();
        assertEquals(4, got[0]);
        assertSame(view, got[1]);
    }
}
