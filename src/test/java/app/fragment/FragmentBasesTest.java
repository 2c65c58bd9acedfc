package app.fragment;

import static org.junit.Assert.assertNull;

import app.licence.Constants;

import org.junit.Test;

public class FragmentBasesTest {

    /** The bases only compile; the licence label is documented as always null. */
    @Test
    public void basesCompileAndLicenceLabelIsNull() {
        Class<?>[] bases = {LayoutFragment.class, ViewFragment.class};
        assertNull(Constants.label);
    }
}
