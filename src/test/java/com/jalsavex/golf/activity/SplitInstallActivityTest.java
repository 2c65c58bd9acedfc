/*
 * Checks SplitInstallActivity's single button. It starts the module's activity when the split is
 * listed as installed. Otherwise it asks for an install and shows both the request toast and the
 * error toast without starting anything.
 */
package com.jalsavex.golf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalsavex.golf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplitInstallActivityTest {

    @Before
    public void setUp() throws Exception {
        // Play Core statics survive between Robolectric tests in one JVM, so they are reset before
        // each activity is built.
        DaggerActivityTest.newPlayCore();
    }

    private SplitInstallActivity clickButton() {
        SplitInstallActivity activity = Robolectric.setupActivity(SplitInstallActivity.class);
        activity.findViewById(R.id.button).performClick();
        // Runs the work the click posted, so toasts and started intents are recorded before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void buttonLaunchesModuleActivityWhenInstalled() {
        DaggerActivityTest.installModule();
        Intent started = shadowOf(clickButton()).getNextStartedActivity();
        assertEquals("com.jalsavex.golf", started.getComponent().getPackageName());
        assertEquals("com.jalsavex.golf.ffmpeg.DynamicFfmegActivity",
                started.getComponent().getClassName());
        // No toast at all is shown when the module is present.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void buttonRequestsInstallAndShowsErrorWhenMissing() {
        SplitInstallActivity activity = clickButton();
        assertTrue(ShadowToast.showedToast("Requesting storage module install"));
        assertTrue(ShadowToast.showedToast("Error requesting module install"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
