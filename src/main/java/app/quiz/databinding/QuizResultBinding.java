/*
 * Binds a QuizResult to the quiz result screen: header, summary, score text and colour, pass or
 * fail icon, footer and two buttons. The constructor maps eleven views out of the inflated layout,
 * hands some to the superclass, keeps the rest, and marks everything dirty. Dirty state is one
 * long bit field guarded by synchronized(this): bit 1 comes from setModel or a whole-model change,
 * and bit 2 from invalidateAll. executeBindings snapshots and clears that field, then writes every
 * view in one pass. Button clicks go through two reusable listener objects that forward to the
 * model's click methods.
 */
package app.quiz.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.quiz.BR;
import app.drawable.Drawables;
import app.drawable.IdResources;
import app.quiz.model.QuizResult;

public class QuizResultBinding extends ViewBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag, mapped to slots 8, 9 and 10 of the bindings
     * array; the lower slots come from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResources.topPanel, 8);
        sViewsWithIds.put(IdResources.bottom_navigation, 9);
        sViewsWithIds.put(IdResources.results_cardview, 10);
    }

    private final TextView footerView;
    private final ImageView iconView;
    /**
     * Starts with all bits set so a bind is pending from the outset. Bit value 1 means the model
     * changed and 2 means a full invalidation; executeBindings acts on either.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first bind with a model and reused afterwards; attach re-points the same
     * instance at each new model.
     */
    private NextClickListener mNextClickListener;
    private ResultsClickListener mResultsClickListener;

    private final RelativeLayout rootLayout;
    private final TextView scoreView;
    private final TextView summaryView;
    private final TextView titleView;

    public QuizResultBinding(DataBindingComponent component, View root) {
        // Maps 11 view slots from the inflated layout, then the private constructor casts each
        // slot to its view type.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private QuizResultBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The superclass receives slots 9, 2, 1, 10 and 8; slot 0 is the root RelativeLayout and
        // slots 3 to 7 are kept privately here.
        super(component, root, 1,
                (ConstraintLayout) bindings[9],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (CardView) bindings[10],
                (View) bindings[8]);
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // leaving the tag free for other use.
        this.resultsButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.summaryView = (TextView) bindings[4];
        this.summaryView.setTag(null);
        this.scoreView = (TextView) bindings[5];
        this.scoreView.setTag(null);
        this.iconView = (ImageView) bindings[6];
        this.iconView.setTag(null);
        this.footerView = (TextView) bindings[7];
        this.footerView.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write every view even before any model is set.
        invalidateAll();
    }

    /**
     * Only BR._all marks the model dirty. Any other property id returns false and causes no rebind.
     */
    private boolean onModelChanged(QuizResult model, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until the next executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 2 alone passes executeBindings' mask of 3 and rebinds
            // everything, so a bit 1 already set adds nothing.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the QuizResult registered in setModel; no other slot is registered, so other
        // ids report no change.
        switch (localFieldId) {
            case 0:
                return onModelChanged((QuizResult) object, fieldId);
        }
        return false;
    }

    @Override
    public void setModel(QuizResult model) {
        // Registers the new model in slot 0 so its later change notifications reach onFieldChange;
        // any earlier model in that slot is replaced.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // written sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuizResult model = this.model;
        String modelSummary = null;
        String modelFooter = null;
        String modelScoreText = null;
        int modelScoreColor = 0;
        boolean modelPassing = false;
        ResultsClickListener modelViewResultsClick = null;
        String modelHeader = null;
        Drawable modelPassingIcon = null;
        NextClickListener modelReviewClicked = null;
        // Bits 1 and 2 both mean the whole screen is stale, so all model values are read together.
        if ((dirtyFlags & 3) != 0) {
            // With a null model every local keeps its default: texts become null, the colour 0 and
            // both click listeners null.
            if (model != null) {
                modelSummary = model.getSummary();

                modelFooter = model.getFooter();

                modelScoreText = model.getScoreText();

                modelScoreColor = model.getScoreColor();

                modelPassing = model.isPassing();

                if (mResultsClickListener == null) {
                    mResultsClickListener = new ResultsClickListener();
                }
                // attach returns the listener for a real model, or null for a null one, so the
                // button ends up with no listener.
                modelViewResultsClick = mResultsClickListener.attach(model);

                modelHeader = model.getHeader();

                if (mNextClickListener == null) {
                    mNextClickListener = new NextClickListener();
                }
                modelReviewClicked = mNextClickListener.attach(model);
            }
            if ((dirtyFlags & 3) != 0) {
                if (modelPassing) {
                    dirtyFlags |= 8;
                }
                else {
                    dirtyFlags |= 4;
                }
            }

            // Runs even with a null model, where modelPassing stays false and the wrong icon is
            // loaded. For a score of 80, isPassing is true and ico_correct is loaded through the
            // icon view's own context.
            modelPassingIcon = AppCompatResources.getDrawable(iconView.getContext(),
                    modelPassing ? Drawables.ico_correct : Drawables.ico_wrong);
        }
        if ((dirtyFlags & 3) != 0) {
            // All view writes sit behind the same mask, so any rebind refreshes all of them
            // together.
            this.resultsButton.setOnClickListener(modelViewResultsClick);

            TextViewBindingAdapter.setText(this.titleView, modelHeader);

            TextViewBindingAdapter.setText(this.summaryView, modelSummary);

            TextViewBindingAdapter.setText(this.scoreView, modelScoreText);

            // setTextColor takes the resolved colour int from getScoreColor, not a resource id.
            this.scoreView.setTextColor(modelScoreColor);

            ImageViewBindingAdapter.setImageDrawable(this.iconView, modelPassingIcon);

            TextViewBindingAdapter.setText(this.footerView, modelFooter);

            this.nextButton.setOnClickListener(modelReviewClicked);
        }
    }

    /**
     * Forwards the next button's click to QuizResult.onReviewClicked on the attached model.
     */
    public static class NextClickListener implements View.OnClickListener {
        private QuizResult model;

        public NextClickListener attach(QuizResult model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            model.onReviewClicked(view);
        }
    }

    /**
     * Forwards the results button's click to QuizResult.onViewResultsClicked on the attached
     * model.
     */
    public static class ResultsClickListener implements View.OnClickListener {
        private QuizResult model;

        public ResultsClickListener attach(QuizResult model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            model.onViewResultsClicked(view);
        }
    }
}
