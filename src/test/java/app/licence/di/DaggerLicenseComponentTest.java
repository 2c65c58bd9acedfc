/*
 * Tests the generated Dagger component: the builder needs a non-null application, and each built
 * component holds one instance of its tutor and one of its transcoder, separate from any other
 * component's.
 */
package app.licence.di;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DaggerLicenseComponentTest {

    @Test
    public void buildFailsWithoutApplication() {
        // Calling build before any application is set throws IllegalStateException; passing null
        // to the setter throws NullPointerException at once.
        assertThrows(IllegalStateException.class, () -> DaggerLicenseComponent.builder().build());
        assertThrows(NullPointerException.class,
                () -> DaggerLicenseComponent.builder().setApplication(null));
    }

    @Test
    public void eachComponentCachesItsTutorAndTranscoder() {
        LicenseComponent first = DaggerLicenseComponent.builder()
                .setApplication(RuntimeEnvironment.getApplication()).build();
        LicenseComponent second = DaggerLicenseComponent.builder()
                .setApplication(RuntimeEnvironment.getApplication()).build();
        // Repeated calls on one component return the same instance, while two components built
        // from the same application get different instances.
        assertSame(first.getAnalisisTutor(), first.getAnalisisTutor());
        assertSame(first.getVideoTranscoder(), first.getVideoTranscoder());
        assertNotSame(first.getAnalisisTutor(), second.getAnalisisTutor());
        assertNotSame(first.getVideoTranscoder(), second.getVideoTranscoder());
    }
}
