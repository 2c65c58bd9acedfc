/*
 * Exposes the plans as LiveData. The first getPlans call asks the running AppComponent for its
 * plans task, waits for the result on a new thread and posts it to the LiveData. Later calls
 * return the same LiveData without loading again.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norreto.sos.core.model.WizardStepsPlans;

import app.drawable.App;
import app.resources.drawable.AppComponent;
import app.util.Logger;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

/** The plans on sale, loaded once through the running application's plans task. */
public class PlansViewModel extends ViewModel {
  private MutableLiveData<WizardStepsPlans> plans;

  public LiveData<WizardStepsPlans> getPlans() {
    if (plans == null) {
      plans = new MutableLiveData<>();
      AppComponent app = (AppComponent) App.getInstance();
      final BaseTask<?, ?, TaskResult<WizardStepsPlans>> task = app.loadWizardStepsPlans(app, false);
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            // postValue is used because this runs off the main thread; on any exception the error
            // is logged and the LiveData keeps no value.
            plans.postValue(task.get().getResult());
          } catch (Exception e) {
            Logger.report("PlansViewModel", e);
          }
        }
      }).start();
    }
    return plans;
  }
}
