/*
 * Tests the generated avatar widget binding: showProgress reaches the progress bar only when the
 * pending bindings run, and the bar is GONE whenever the flag is false. Setting avatarUrl stores
 * the value without scheduling a binding pass.
 */
package app.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import app.profile.avatar.databinding.ProfileWidgetAvatarBinding;
import app.profile.avatar.databinding.ProfileWidgetAvatarBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileWidgetAvatarBindingTest {

  @Test
  public void progressFollowsShowProgressOnNextPassAndUrlIsOnlyStored() {
    ProfileWidgetAvatarBinding binding = ProfileWidgetAvatarBinding.inflate(
        LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false);
    assertTrue(binding instanceof ProfileWidgetAvatarBindingImpl);
    // The first pass runs with showProgress still false, so the bar starts GONE.
    binding.executePendingBindings();
    assertEquals(View.GONE, binding.progressBar.getVisibility());

    binding.setShowProgress(true);
    // The setter alone does not touch the view; the bar changes only after executePendingBindings.
    assertEquals(View.GONE, binding.progressBar.getVisibility());
    binding.executePendingBindings();
    assertEquals(View.VISIBLE, binding.progressBar.getVisibility());

    binding.setShowProgress(false);
    binding.executePendingBindings();
    assertEquals(View.GONE, binding.progressBar.getVisibility());

    binding.setAvatarUrl("https://example.test/a.png");
    // Setting the URL leaves no pending bindings, yet the getter returns the new value.
    assertFalse(binding.hasPendingBindings());
    assertEquals("https://example.test/a.png", binding.getAvatarUrl());
  }
}
