/*
 * Binds one quiz choice row. The constructor finds the layout's three tagged views, and setting
 * either variable marks the binding dirty and schedules a rebind. On rebind, executeBindings
 * copies the choice's text, tag and colours and a click handler onto the button, and the model's
 * icon and result visibility onto the icon. It binds nothing until both variables are set.
 * Observable changes on the model, registered as local field 0, also mark the binding dirty.
 */
package app.quiz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.quiz.BR;
import app.quiz.model.AnimatedChoice;
import app.quiz.model.ChoicesModel;
import app.quizkit.library.quiz.model.Choice;

/** Binds one choice row of layout "choice": its button (tagged with the choice) and result icon. */
public class ChoiceBinding extends ViewDataBinding {
    public final TextView choiceButton;
    public final ImageView resultIcon;
    private Choice choice;
    private ChoicesModel model;
    private boolean dirty;

    public ChoiceBinding(DataBindingComponent component, View root) {
        // mapBindings collects the three views of the layout by their binding tags: index 0 is the
        // root, 1 the button and 2 the icon.
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private ChoiceBinding(DataBindingComponent component, View root, Object[] bindings) {
        // One local field slot is reserved, and setModel uses it to observe the model.
        super(component, root, 1);
        ((View) bindings[0]).setTag(null);
        choiceButton = (TextView) bindings[1];
        choiceButton.setTag(null);
        resultIcon = (ImageView) bindings[2];
        resultIcon.setTag(null);
        // setRootTag stores this binding on the root view, so the data binding library can find it
        // again from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void setChoice(Choice choice) {
        this.choice = choice;
        invalidateAll();
    }

    public void setModel(ChoicesModel model) {
        // Registering slot 0 routes the model's property changes to onFieldChange; a new model
        // replaces the earlier registration.
        updateRegistration(0, model);
        this.model = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.choice) {
            setChoice((Choice) value);
        } else if (variableId == BR.model) {
            setModel((ChoicesModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the observed model marks the whole row dirty and returns true to ask for a
        // rebind.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // When either variable is still null nothing is bound, but dirty has already been cleared,
        // so a later setter must invalidate again to get a bind.
        if (choice == null || model == null) {
            return;
        }
        // The model is captured in a final local, so the click listener keeps the model of this
        // pass even if setModel later replaces it.
        final ChoicesModel boundModel = model;
        choiceButton.setText(choice.getText());
        choiceButton.setTag(choice);
        choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boundModel.onChoiceClicked(view);
            }
        });
        choiceButton.setTextColor(model.getChoiceTextColor(choice));
        choiceButton.setBackgroundColor(model.getChoiceButtonColor(choice));
        AnimatedChoice.setImageRes(resultIcon, model.getIconRes());
        AnimatedChoice.setFadeVisible(resultIcon, model.hasResult());
    }
}
