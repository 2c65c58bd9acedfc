/*
 * Side pane built in code: a vertical LinearLayout with a chat toggle on top and, below it, a
 * container that takes the remaining height for a child RecommendationsFragment. Toggle changes go
 * to overlayListener and lesson picks go to lessonListener. Both listeners are public fields read
 * at event time, so they can be set or replaced after the view exists. The toggle is hidden when
 * the fragment was created for tutor review.
 */
package com.norreto.sos.analisis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.jalsavex.golf.R;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.ticket.Ticket;

import app.fragment.RecommendationsFragment;
import common.LessonSelector;

/**
 * The side pane of the ticket screen on large layouts: a chat toggle, which asks the overlay
 * listener to show or remove the chat (none in tutor review), and the ticket's recommended lessons,
 * whose selection goes to the lesson listener.
 */
public class TicketMasterFragment extends Fragment {

    /**
     * A null listener drops the event.
     */
    public LessonSelector<Boolean> overlayListener;
    public LessonSelector<AnalysisEntity> lessonListener;

    public static TicketMasterFragment newInstance(Ticket ticket, boolean asTutorReview) {
        Bundle args = new Bundle();
        args.putSerializable("ticket", ticket);
        args.putBoolean("as_tutor_review", asTutorReview);
        TicketMasterFragment fragment = new TicketMasterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ToggleButton chatToggle = new ToggleButton(inflater.getContext());
        // With a fixed id, the framework can save and restore the toggle's checked state when the
        // fragment is recreated.
        chatToggle.setId(R.id.masterChatToggle);
        chatToggle.setTextOn(getString(R.string.video_chat));
        // Both states use the same label, so the text doesn't change with the state.
        chatToggle.setTextOff(getString(R.string.video_chat));
        chatToggle.setChecked(false);
        chatToggle.setVisibility(getArguments().getBoolean("as_tutor_review") ? View.GONE : View.VISIBLE);
        chatToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (overlayListener != null) {
                    overlayListener.select(isChecked);
                }
            }
        });
        root.addView(chatToggle);
        View lessons = new android.widget.FrameLayout(inflater.getContext());
        lessons.setId(R.id.masterRecommendations);
        // Height 0 with weight 1 makes the recommendations container fill the space the toggle
        // leaves.
        root.addView(lessons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager already holds the recommendations, so a new
        // one is added only when none is found, which prevents a duplicate.
        RecommendationsFragment recommendations = (RecommendationsFragment) getChildFragmentManager().findFragmentById(R.id.masterRecommendations);
        if (recommendations == null) {
            Ticket ticket = (Ticket) getArguments().getSerializable("ticket");
            recommendations = RecommendationsFragment.newInstance(ticket.getRecomendaciones());
            getChildFragmentManager().beginTransaction().add(R.id.masterRecommendations, recommendations).commit();
        }
        // The lesson listener is attached on every view creation, whether the child was just added
        // or found again.
        recommendations.setLessonListener(new LessonSelector<AnalysisEntity>() {
            @Override
            public void select(AnalysisEntity lesson) {
                if (lessonListener != null) {
                    lessonListener.select(lesson);
                }
            }
        });
    }
}
