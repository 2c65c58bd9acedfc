/*
 * Base of the quiz result binding. It holds the five views found in the layout and the QuizResult
 * model, and it routes the generic setVariable call for BR.model to the subclass's setModel, which
 * does the binding. The subclass passes the views and its local field count to the constructor.
 */
package app.quiz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.quiz.BR;
import app.quiz.model.QuizResult;

/** The views and the model variable of the quiz result layout. */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final ConstraintLayout bottomNavigation;
    public final TextView nextButton;
    public final TextView resultsButton;
    public final CardView resultsCardview;
    public final View topPanel;
    protected QuizResult model;

    protected ViewBindingBase(DataBindingComponent component, View root, int localFieldCount,
                              ConstraintLayout bottomNavigation, TextView nextButton, TextView resultsButton,
                              CardView resultsCardview, View topPanel) {
        super(component, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.nextButton = nextButton;
        this.resultsButton = resultsButton;
        this.resultsCardview = resultsCardview;
        this.topPanel = topPanel;
    }

    public abstract void setModel(QuizResult model);

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.model) {
            setModel((QuizResult) value);
            return true;
        }
        // Any id other than BR.model returns false, which tells the caller the variable is not
        // part of this layout; a value of the wrong type under BR.model throws ClassCastException.
        return false;
    }
}
