/*
 * Lists recommended lessons in a RecyclerView, in the order of the ids that IdListParser reads
 * from the argument string. onViewCreated parses that string and builds the adapter sized to the
 * id count; onActivityCreated then attaches observers on the activity-scoped SessionViewModel and
 * loads the lessons. The session cookie sets the adapter's user and the current lesson sets its
 * selected id. showLessons replaces any earlier lesson query and sorts each result to match the id
 * order. A LessonSelector can be set at any time and is passed to the adapter once it exists.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;

import app.LayoutIds;
import app.ViewIds;
import app.adapter.LessonAdapter;
import app.util.Logger;
import app.viewmodel.SessionViewModel;
import app.support.core.common.util.IdListParser;
import common.LessonSelector;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecommendationsFragment extends Fragment {
  private SessionViewModel viewModel;
  private List<Integer> recommendedIds;
  private LessonAdapter adapter;
  private RecyclerView recyclerView;
  private LessonSelector<AnalysisEntity> lessonListener;
  private LiveData<List<AnalysisEntity>> lessonsLiveData;

  public static RecommendationsFragment newInstance(String recomendaciones) {
    Logger.d("RecomendacionesFragment", "Recomendaciones: " + recomendaciones);
    Bundle args = new Bundle();
    args.putString("recomendaciones", recomendaciones);
    RecommendationsFragment fragment = new RecommendationsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Before onViewCreated there is no adapter; the listener is kept and handed over when the
   * adapter is built.
   */
  public void setLessonListener(LessonSelector<AnalysisEntity> lessonListener) {
    this.lessonListener = lessonListener;
    if (adapter != null) {
      adapter.setSelector(this.lessonListener);
    }
  }

  /**
   * Muestra las lecciones por su Id, en el orden de la lista.
   */
  public void showLessons(List<Integer> ids) {
    // Needs the adapter, the view model and the view lifecycle, so it may only run from
    // onActivityCreated on. Removing the previous query's observers stops an older result from
    // overwriting the new list.
    if (lessonsLiveData != null) {
      lessonsLiveData.removeObservers(getViewLifecycleOwner());
    }
    // Null ids empty the list.
    if (ids == null) {
      adapter.setItemCount(0);
    }
    else {
      // The item count is set from the id count right away, before any lessons arrive.
      adapter.setItemCount(ids.size());
      lessonsLiveData = viewModel.getLessonsByIds(ids);
      lessonsLiveData.observe(getViewLifecycleOwner(), new Observer<List<AnalysisEntity>>() {
        @Override
        public void onChanged(List<AnalysisEntity> lessons) {
          Log.d("RecomendacionesFragment", "lecciones: " + lessons.size());
          // Sorts in place by each lesson's position in ids: ids [7, 3, 9] and lessons [3, 9, 7]
          // give [7, 3, 9]. A lesson whose id is not in the list gets index -1 and sorts first.
          Collections.sort(lessons, new Comparator<AnalysisEntity>() {
            @Override
            public int compare(AnalysisEntity o1, AnalysisEntity o2) {
              int index1 = ids.indexOf(o1.id);
              int index2 = ids.indexOf(o2.id);
              return index1 < index2 ? -1 : (index1 == index2 ? 0 : 1);
            }
          });
          adapter.setLessons(lessons);
          recyclerView.requestLayout();
        }
      });
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to the activity, so the cookie and the current lesson are shared with the activity
    // and its other fragments.
    viewModel = ViewModelProviders.of(getActivity()).get(SessionViewModel.class);
    viewModel.getCookie().observe(getViewLifecycleOwner(), new Observer<AuthCookie>() {
      @Override
      public void onChanged(AuthCookie authCookie) {
        adapter.setUser(User.get(authCookie));
      }
    });

    viewModel.getCurrentLesson().observe(getViewLifecycleOwner(), new Observer<AnalysisEntity>() {
      @Override
      public void onChanged(AnalysisEntity lesson) {
        // -1 is passed when there is no current lesson.
        adapter.setSelectedId(lesson == null ? -1 : lesson.id);
      }
    });

    // onViewCreated runs before this, so the adapter and the parsed ids are already in place.
    showLessons(recommendedIds);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_recomendaciones, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    String recomendaciones = args.getString("recomendaciones");
    // Needs a non-null argument string, which newInstance always stores; an empty string leaves
    // recommendedIds null, so the list starts and stays empty.
    if (!recomendaciones.equalsIgnoreCase("")) {
      recommendedIds = IdListParser.parse(recomendaciones);
    }

    recyclerView = view.findViewById(ViewIds.recomendacionesRecyclerView);
    // The RecyclerView's own size doesn't change with its contents, so content updates don't force
    // it to be measured again.
    recyclerView.setHasFixedSize(true);

    adapter = new LessonAdapter(recommendedIds == null ? 0 : recommendedIds.size());
    adapter.setSelector(lessonListener);
    recyclerView.setAdapter(adapter);
  }
}
