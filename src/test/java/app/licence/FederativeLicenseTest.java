/*
 * Robolectric tests for the federative licence profile field. The factory builds a FieldView
 * around a data-bound layout whose text input shows the field's hint and value. The field reports
 * edits to ProfileStore, shows a badge driven by the "active_licence" entry of the signed-in
 * user's profile data, and checks required input. The session is a singleton: storeStatus puts a
 * cookie into it and the After method releases it. The last test checks that
 * LicenseDataBinderMapper matches only its own layout id and tag.
 */
package app.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.base.resources.drawable.fields.model.FieldConfig;
import app.core.base.resources.drawable.fields.model.ProfileField;
import app.core.base.resources.drawable.fields.view.FieldView;
import app.licence.databinding.LicenseViewBindingImpl;
import app.licence.view.FederativeLicenseViewFactory;
import app.licence.view.ProfileStore;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsavex.golf.R;
import com.norreto.sos.analisis.binding.RecyclerProgressBindingImpl;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;

import java.util.Collections;

import lib.chat.sdk.core.session.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FederativeLicenseTest {
  /**
   * The application is wrapped in the app theme so that the Material TextInputLayout in the field
   * layout can inflate.
   */
  private final Context context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
  private final FederativeLicenseViewFactory factory = new FederativeLicenseViewFactory();

  private FieldView create(ProfileField field, boolean required) {
    FieldConfig config = new FieldConfig();
    config.required = required;
    // Each call builds a new FieldConfig, so only the required flag differs between views; the
    // last argument is passed as null.
    return factory.createView(context, field, config, null);
  }

  private static ProfileField field(String hint) {
    ProfileField field = new ProfileField();
    field.hint = hint;
    return field;
  }

  @After
  public void signOut() {
    // Releasing the singleton session keeps one test's stored cookie out of the next test.
    SessionManager.getInstance().release();
  }

  private static void storeStatus(String status) {
    AuthCookie cookie = new AuthCookie();
    cookie.user = new User();
    // singletonMap accepts a null value, so storeStatus(null) stores an entry whose value is null
    // rather than omitting the entry.
    cookie.user.datos_perfil = Collections.singletonMap("active_licence", status);
    SessionManager.getInstance().setAuthCookie(cookie);
  }

  @Test
  public void createdViewShowsHintAndValueAndTracksEdits() {
    assertEquals("federative_license", factory.getType());
    storeStatus("TRUE");
    ProfileField field = field("Licence number");
    FieldView view = create(field, false);
    // The FieldView's first child is the data-bound root, which is why getBinding on it returns
    // the generated binding.
    View root = view.getChildAt(0);
    ViewDataBinding binding = DataBindingUtil.getBinding(root);
    assertTrue(binding instanceof LicenseViewBindingImpl);
    // Runs the pending bindings so the hint is applied before it is read.
    binding.executePendingBindings();
    TextInputLayout input = (TextInputLayout) ((ViewGroup) root).getChildAt(0);
    assertEquals("Licence number", input.getHint().toString());

    // Setting the value in code does not count as a modification, and the status "TRUE" shows the
    // active badge.
    view.setValue("AB-123");
    assertEquals("AB-123", view.getValue());
    assertFalse(ProfileStore.getInstance().isModified(field));
    View badge = root.findViewById(R.id.activeLicenseView);
    assertEquals(View.VISIBLE, badge.getVisibility());
    assertEquals(R.drawable.ic_circle_active_24dp, shadowOf(badge.getBackground()).getCreatedFromResId());

    EditText editText = root.findViewById(R.id.editText);
    // Deleting the first character ("AB-123" becomes "B-123") does not mark the field modified;
    // appending a character afterwards does, and the value becomes "B-1234".
    editText.getText().delete(0, 1);
    assertFalse(ProfileStore.getInstance().isModified(field));
    editText.append("4");
    assertTrue(ProfileStore.getInstance().isModified(field));
    assertEquals("B-1234", view.getValue());
  }

  @Test
  public void badgeFollowsStoredStatus() {
    // Any status other than the one that gave the active badge, "no" here, shows the inactive
    // badge.
    storeStatus("no");
    FieldView view = create(field("x"), false);
    view.setValue("1");
    View badge = view.findViewById(R.id.activeLicenseView);
    assertEquals(View.VISIBLE, badge.getVisibility());
    assertEquals(R.drawable.ic_circle_inactive_24dp, shadowOf(badge.getBackground()).getCreatedFromResId());

    // A null status hides the badge as INVISIBLE; the change shows on the next setValue call.
    storeStatus(null);
    view.setValue("1");
    assertEquals(View.INVISIBLE, badge.getVisibility());
  }

  @Test
  public void requiredEmptyFieldIsInvalidAndShowsError() {
    // An empty optional field is valid. An empty required field is invalid, and calling validate
    // puts the required-field error on the EditText.
    FieldView optional = create(field("x"), false);
    assertTrue(optional.isValid());

    FieldView required = create(field("x"), true);
    EditText editText = required.findViewById(R.id.editText);
    assertFalse(required.isValid());
    required.validate();
    assertEquals(context.getString(R.string.error_field_required), editText.getError().toString());

    required.setValue("9");
    assertTrue(required.isValid());
  }

  @Test
  public void mapperBindsOnlyItsLayoutAndTag() {
    LicenseDataBinderMapper mapper = new LicenseDataBinderMapper();
    View root = LayoutInflater.from(context).inflate(R.layout.profile_view_federative_license, null);
    // The mapper returns a binding only for its own layout id and returns null for other layouts.
    assertTrue(mapper.getDataBinder(null, root, R.layout.profile_view_federative_license)
        instanceof LicenseViewBindingImpl);
    assertNull(mapper.getDataBinder(null, root, R.layout.profile_widget_avatar));

    // A root tag that does not match the layout makes the mapper throw IllegalArgumentException.
    root.setTag("layout/other_0");
    try {
      mapper.getDataBinder(null, root, R.layout.profile_view_federative_license);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    // getLayoutId maps a layout tag to its id and returns 0 for tags the mapper does not know.
    assertEquals(R.layout.profile_view_federative_license,
        mapper.getLayoutId("layout/profile_view_federative_license_0"));
    assertEquals(0, mapper.getLayoutId("layout/profile_widget_avatar_0"));
    // the app's merged mapper also reaches the packages' mappers that LicenseDataBinderMapper names
    assertTrue(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.recycler_progress, null, false)
        instanceof RecyclerProgressBindingImpl);
  }
}
