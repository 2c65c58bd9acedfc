/*
 * Abstract binding for a search screen that keeps references to a client history view, the search
 * and diagnosis inputs and several text views, plus one bound boolean, mVisible. The layout pushes
 * that boolean through setVariable, which forwards it to the abstract setVisible, and isVisible
 * returns the stored value.
 */
package com.norreto.sos.analisis.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.norreto.sos.analisis.view.ClientHistorialView;
import com.norreto.sos.core.android.view.MainSearchLayout;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SearchHistorialBinding extends ViewDataBinding {

  /**
   * False until a subclass writes it, and isVisible returns it as is.
   */
  protected boolean mVisible;

  public final ClientHistorialView historialView;

  public final TextView emptyText;

  public final TextInputLayout searchInputLayout;

  public final EditText searchEdit;

  public final TextView resultsText;

  public final MainSearchLayout mainSearchLayout;

  public final EditText diagnosisEdit;

  public final TextInputLayout pointsInputLayout;

  public final TextView hintText;

  protected SearchHistorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClientHistorialView historialView, TextView emptyText,
      ConstraintLayout diagnosisPointsContainer, TextInputLayout searchInputLayout,
      EditText searchEdit, Guideline guideline, TextView resultsText,
      MainSearchLayout mainSearchLayout, EditText diagnosisEdit, TextInputLayout pointsInputLayout,
      FrameLayout recommendationsContainer,
      FrameLayout recommendLessonsContainer, View separator, TextView hintText,
      FrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historialView = historialView;
    this.emptyText = emptyText;
    this.searchInputLayout = searchInputLayout;
    this.searchEdit = searchEdit;
    this.resultsText = resultsText;
    this.mainSearchLayout = mainSearchLayout;
    this.diagnosisEdit = diagnosisEdit;
    this.pointsInputLayout = pointsInputLayout;
    this.hintText = hintText;
  }

  public abstract void setVisible(boolean visible);

  public boolean isVisible() {
    return mVisible;
  }

  /**
   * Only the visible id is accepted; any other id changes nothing and returns false. A null value
   * throws NullPointerException when it is unboxed to boolean, and a non-Boolean value throws
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (com.norreto.sos.analisis.BR.visible == variableId) {
      setVisible((Boolean) variable);
      return true;
    }
    return false;
  }
}
