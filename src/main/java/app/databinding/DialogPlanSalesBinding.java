/*
 * Binds the views of dialog_plan_sales once, when inflated: the constructor looks up each view by
 * id and keeps it in a public field, and inflate is the only way to build one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalsavex.golf.R;

/** View binding of dialog_plan_sales. */
public final class DialogPlanSalesBinding implements ViewBinding {
  private final View rootView;
  public final TextView mainTitle;
  public final TextView mainSubtitle;
  public final TextView footerTitle;
  public final TextView footerSubtitle;
  public final LinearLayout headersLayout;
  public final LinearLayout rowsLayout;
  public final LinearLayout buttonsLayout;

  private DialogPlanSalesBinding(View rootView) {
    this.rootView = rootView;
    // findViewById gives null for an id the layout lacks, so these fields are not guaranteed
    // non-null.
    mainTitle = rootView.findViewById(R.id.mainTitle);
    mainSubtitle = rootView.findViewById(R.id.mainSubtitle);
    footerTitle = rootView.findViewById(R.id.footerTitle);
    footerSubtitle = rootView.findViewById(R.id.footerSubtitle);
    headersLayout = rootView.findViewById(R.id.headersLayout);
    rowsLayout = rootView.findViewById(R.id.rowsLayout);
    buttonsLayout = rootView.findViewById(R.id.buttonsLayout);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogPlanSalesBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return new DialogPlanSalesBinding(inflater.inflate(R.layout.dialog_plan_sales, null, false));
  }
}
