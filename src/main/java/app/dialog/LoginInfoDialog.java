/*
 * Shows a dialog that the user can't dismiss with back or an outside tap and that prompts them to
 * log in. The positive button calls logout on the application, and both buttons close the dialog.
 * A flag in the fragment arguments decides whether the host activity is finished when the dialog
 * goes away; the click handler, the cancel listener and onDismiss all check it. The dialog also
 * watches the session cookie and closes itself once a valid cookie appears, and the positive
 * button text is tinted green when it is shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.norreto.sos.core.model.AuthCookie;

import app.resources.drawable.AppComponent;
import app.resources.drawable.ColorRes;
import app.resources.drawable.StringRes;
import app.util.Logger;
import app.viewmodel.SessionViewModel;

public class LoginInfoDialog extends DialogFragment {
  /**
   * Read from the arguments in onCreateDialog; until then it is false, so finishHostActivity does
   * nothing.
   */
  private boolean finishActivity;

  /**
   * A single button click reaches this twice, once through dismiss and onDismiss and once
   * directly; the null check covers a fragment no longer attached.
   */
  private void finishHostActivity() {
    if (finishActivity) {
      Activity activity = getActivity();
      if (activity != null) {
        activity.finish();
      }
    }
  }

  public static void show(FragmentManager fragmentManager) {
    showWithFinish(fragmentManager, false);
  }

  /**
   * The flag goes in the arguments bundle so it is still there if the fragment is recreated; the
   * fragment tag is the class's simple name.
   */
  public static void showWithFinish(FragmentManager fragmentManager, boolean finish) {
    Bundle args = new Bundle();
    LoginInfoDialog dialog = new LoginInfoDialog();
    args.putBoolean("finish_activity", finish);
    dialog.setArguments(args);
    dialog.show(fragmentManager, LoginInfoDialog.class.getSimpleName());
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Context context = getContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    // Depends on the arguments that showWithFinish always sets.
    finishActivity = getArguments().getBoolean("finish_activity");

    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          Activity activity = getActivity();
          // Assumes the Application implements AppComponent; the cast fails otherwise.
          AppComponent app = (AppComponent) activity.getApplication();
          app.logout(activity);
        }
        LoginInfoDialog.this.dismiss();
        finishHostActivity();
      }
    };

    builder.setTitle(StringRes.dialog_login_title);
    builder.setMessage(StringRes.dialog_login_msg);
    builder.setPositiveButton(StringRes.dialog_login_button_ok, onClickListener);
    builder.setNegativeButton(StringRes.cancelar, onClickListener);

    // With both cancelable flags false, back and outside taps don't cancel, so this fires only for
    // a cancel made in code.
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        finishHostActivity();
      }
    });

    builder.setCancelable(false);
    // The fragment applies its own flag to the dialog, which would override the builder's.
    setCancelable(false);

    Dialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        try {
          // A failure looking up the color or the button is reported and the dialog still shows.
          int color = ContextCompat.getColor(context, ColorRes.material_green_600);
          Button btnOk = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
          btnOk.setTextColor(color);
        }
        catch (Exception e) {
          Logger.report("LoginInfoDialog", e);
        }
      }
    });

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // This view model is scoped to the fragment, not to the activity.
    SessionViewModel sessionViewModel = ViewModelProviders.of(this).get(SessionViewModel.class);
    sessionViewModel.getCookie().observe(this, new Observer<AuthCookie>() {
      @Override
      public void onChanged(AuthCookie authCookie) {
        try {
          // A null or invalid cookie leaves the dialog open; a valid one closes it, and onDismiss
          // then finishes the host if the flag is set.
          if (authCookie != null && authCookie.isValid()) {
            LoginInfoDialog.this.dismiss();
          }
        }
        catch (Exception e) {
          Logger.report("LoginInfoDialog", e);
        }
      }
    });
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Every way of closing ends here, the cookie observer included, so the finish flag applies to
    // all of them.
    super.onDismiss(dialog);
    finishHostActivity();
  }
}
