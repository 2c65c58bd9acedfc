/*
 * Feeds a RecyclerView with one LessonCompactItemView per position, filling rows from the lesson
 * list and the current user, selected id and selector. Each setter stores its value and calls
 * notifyDataSetChanged, so every visible row is rebound with the new state.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.User;
import com.norreto.sswing.view.LessonCompactItemView;

import java.util.Collections;
import java.util.List;

import common.LessonSelector;

/**
 * Lesson rows in the order of the given lessons. The item count is set before the lessons arrive:
 * rows without a lesson yet stay invisible. The selected id's row is highlighted, and a premium
 * user sees no lesson locked.
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonHolder> {

    /**
     * Count reported to the RecyclerView, kept apart from lessons.size(); positions past the list
     * become placeholder rows.
     */
    private int itemCount;
    private List<AnalysisEntity> lessons = Collections.emptyList();
    private LessonSelector<AnalysisEntity> selector;
    private User user;
    /**
     * -1 matches no lesson unless a lesson's id is -1 itself.
     */
    private int selectedId = -1;

    public LessonAdapter(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setSelector(LessonSelector<AnalysisEntity> selector) {
        this.selector = selector;
        notifyDataSetChanged();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    public void setLessons(List<AnalysisEntity> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    public void setUser(User user) {
        this.user = user;
        notifyDataSetChanged();
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LessonCompactItemView view = new LessonCompactItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LessonHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        LessonCompactItemView view = (LessonCompactItemView) holder.itemView;
        // Set before the early return, so a recycled view shown as a placeholder still carries the
        // current selector, which may be null.
        view.clickListener = selector;
        if (position >= lessons.size()) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        AnalysisEntity lesson = lessons.get(position);
        // Needed because a recycled view may have been hidden as a placeholder earlier.
        view.setVisibility(View.VISIBLE);
        // A null user counts as not premium; the highlight is an id match, e.g. selectedId 7
        // highlights only the lesson whose id is 7.
        view.bindLesson(lesson, user != null && user.isPremium(), lesson.id == selectedId, null);
    }

    static class LessonHolder extends RecyclerView.ViewHolder {
        LessonHolder(View itemView) {
            super(itemView);
        }
    }
}
