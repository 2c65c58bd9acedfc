/*
 * Robolectric tests that the data-binding classes for the login, card-form, confirm-card and three
 * container layouts bind each field to the view of the expected id and settle in one pass of
 * executePendingBindings. inflate builds a layout detached under the app theme, and assertMapped
 * resolves each field by reflection against an id looked up by name. The second test checks that
 * CardFormBinding applies loading only on the next pass, disabling the form but not the fragment
 * container, and that storing an auth cookie schedules no pass.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalsavex.golf.R;
import com.norreto.sos.core.model.AuthCookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenBindingsTest {

  /**
   * Wrapping the application in AppTheme lets theme attributes in the layouts resolve; a null root
   * with attachToRoot false returns the layout's own root, unattached.
   */
  public static ViewGroup inflate(int layout) {
    return (ViewGroup) LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), R.style.AppTheme)).inflate(layout, null, false);
  }

  /** Each "field=id" pair: the binding's field holds the view of that id. */
  public static void assertMapped(ViewDataBinding binding, String... pairs) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    for (String pair : pairs) {
      // For "actTarjetaSpMonth=act_tarjeta_spMonth", p[0] is the public field name and p[1] the id
      // name.
      String[] p = pair.split("=");
      View view = (View) binding.getClass().getField(p[0]).get(binding);
      // getIdentifier gives 0 for an unknown id name, so a misspelt id shows up as a mismatch
      // labelled with the field name.
      assertEquals(p[0], app.getResources().getIdentifier(p[1], "id", app.getPackageName()),
          view.getId());
    }
  }

  public static void assertOnePass(ViewDataBinding binding) {
    // A new binding must have work pending, and one pass must clear it, so no binding marks itself
    // dirty again while executing.
    assertTrue(binding.hasPendingBindings());
    binding.executePendingBindings();
    assertFalse(binding.hasPendingBindings());
  }

  @Test
  public void eachScreenBindingMapsItsViewsAndSettlesInOnePass() throws Exception {
    LoginBinding login = new LoginBinding(null, inflate(R.layout.login));
    assertMapped(login, "txEmail=txEmail", "emailInputLayout=emailInputLayout",
        "btGoogle=btGoogle", "btSiguiente=btSiguiente", "scrollView=scrollView",
        "lyLoading=lyLoading", "lyPoliticaPrivacidad=lyPoliticaPrivacidad",
        "txLoading=txLoading", "pbLoading=pbLoading", "tvSeparator=tvSeparator",
        "tvPoliticaPrivacidadError=tvPoliticaPrivacidadError",
        "tvPoliticaPrivacidadLink=tvPoliticaPrivacidadLink",
        "chPoliticaPrivacidad=chPoliticaPrivacidad");
    assertOnePass(login);

    ViewGroup cardRoot = inflate(R.layout.card_form);
    CardFormBinding card = new CardFormBinding(null, cardRoot);
    assertMapped(card, "actTarjetaSpMonth=act_tarjeta_spMonth",
        "actTarjetaSpYear=act_tarjeta_spYear", "actTarjetaTxMonth=act_tarjeta_txMonth",
        "actTarjetaTxYear=act_tarjeta_txYear", "productAmountTV=productAmountTV",
        "productClickableLY=productClickableLY", "productSubtitleTV=productSubtitleTV",
        "productThumbnailDetailTV=productThumbnailDetailTV",
        "productThumbnailIV=productThumbnailIV", "productTitle2TV=productTitle2TV",
        "productTitleTV=productTitleTV");
    // The two containers are checked by their position among the root's children rather than by
    // id.
    assertSame(cardRoot.getChildAt(0), card.formContainer);
    assertSame(cardRoot.getChildAt(1), card.fragmentContainer);
    assertNull(card.formContainer.getTag());
    assertOnePass(card);

    ViewGroup confirmRoot = inflate(R.layout.confirm_card);
    ConfirmCardBinding confirm = new ConfirmCardBinding(null, confirmRoot);
    assertMapped(confirm, "actConfBtCambiarPago=act_conf_btCambiarPago",
        "actConfImgTarjeta=act_conf_imgTarjeta", "actConfTxMonth=act_conf_txMonth",
        "actConfTxNumeroTarjeta=act_conf_txNumeroTarjeta", "actConfTxYear=act_conf_txYear",
        "paymentsContainerLY=paymentsContainerLY", "paymentsRV=paymentsRV",
        "swipeTarjeta=swipeTarjeta");
    // cardContainer and headerContainer are checked through the parents of views placed inside
    // them.
    assertSame(confirm.swipeTarjeta.getParent(), confirm.cardContainer);
    assertSame(confirmRoot.findViewById(R.id.headerIndicator).getParent(),
        confirm.headerContainer);
    assertOnePass(confirm);

    MasterDetailBinding masterDetail = new MasterDetailBinding(null, inflate(R.layout.master_detail));
    assertMapped(masterDetail, "fragmentContainer=detail_container");
    assertOnePass(masterDetail);

    MasterContainerBinding master =
        new MasterContainerBinding(null, inflate(R.layout.master_container));
    // This layout gives the binding no view for fragmentContainer, so the field stays null.
    assertNull(master.fragmentContainer);
    assertOnePass(master);

    ContainerCoordinatorBinding coordinator =
        new ContainerCoordinatorBinding(null, inflate(R.layout.container_coordinator));
    assertMapped(coordinator, "fragmentContainer=fragment_container");
    assertOnePass(coordinator);
  }

  @Test
  public void cardFormLoadingDisablesTheFormOnTheNextPassAndTheCookieIsOnlyStored() {
    CardFormBinding card = new CardFormBinding(null, inflate(R.layout.card_form));
    card.executePendingBindings();
    assertTrue(card.formContainer.isEnabled());

    // setLoading only schedules work: the form stays enabled until the next
    // executePendingBindings.
    card.setLoading(true);
    assertTrue(card.formContainer.isEnabled());
    card.executePendingBindings();
    assertFalse(card.formContainer.isEnabled());
    // The disabled state reaches the spinner inside the form too, while the sibling
    // fragmentContainer keeps its own.
    assertFalse(card.actTarjetaSpMonth.isEnabled());
    assertTrue(card.fragmentContainer.isEnabled());

    card.setLoading(false);
    card.executePendingBindings();
    assertTrue(card.formContainer.isEnabled());
    assertTrue(card.actTarjetaSpMonth.isEnabled());

    AuthCookie cookie = new AuthCookie();
    card.setAuthCookie(cookie);
    // No pass is scheduled; the cookie is only held and handed back by the getter.
    assertFalse(card.hasPendingBindings());
    assertSame(cookie, card.getAuthCookie());
  }
}
