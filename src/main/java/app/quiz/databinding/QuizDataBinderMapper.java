/*
 * Maps layout ids and layout root tags to the quiz bindings. getDataBinder creates a ChoiceBinding
 * or QuizResultBinding from a layout id, and getLayoutId turns a tag such as layout/choice_0 into
 * its layout id. Any other layout gives null or 0.
 */
package app.quiz.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsavex.golf.R;

/** Resolves the quiz layouts, choice and quiz_result, to their bindings; other layouts give null. */
public class QuizDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.choice) {
            return new ChoiceBinding(component, view);
        } else if (layoutId == R.layout.quiz_result) {
            return new QuizResultBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root layouts get no binding: this returns null for every layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/choice_0".equals(tag)) {
            return R.layout.choice;
        } else if ("layout/quiz_result_0".equals(tag)) {
            return R.layout.quiz_result;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id is turned into a name; every id gives null.
        return null;
    }
}
