/*
 * A profile form field that edits a federative licence number and shows whether the licence is
 * active. The constructor inflates the licence layout through data binding and registers itself as
 * the edit text's TextWatcher. bind stores the field and its config and passes the field hint to
 * the binding. setValue writes the text with updatingText raised, so onTextChanged does not mark
 * the field modified in ProfileStore; it then sets the status indicator from the stored
 * active_licence value. isValid and validate check only that a required field is not empty.
 */
package app.licence.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.core.base.resources.drawable.fields.FieldListener;
import app.core.base.resources.drawable.fields.model.FieldConfig;
import app.core.base.resources.drawable.fields.model.ProfileField;
import app.core.base.resources.drawable.fields.view.FieldView;
import app.support.core.common.util.IdListParser;
import app.licence.databinding.LicenseViewBinding;

import com.jalsavex.golf.R;

public class FederativeLicenseView extends FieldView implements TextWatcher {

    private LicenseViewBinding binding;
    private ProfileField item;
    private FieldConfig state;

    // Set while the text is changed programmatically, so the change is not reported
    boolean updatingText = false;

    public FederativeLicenseView(final Context context, FieldListener listener) {
        super(context, listener);

        bindViews();
    }

    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // attachToRoot is true, so the layout becomes a child of this view; the watcher is added
        // right after, so every later edit reaches onTextChanged.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.profile_view_federative_license, this, true);
        binding.editText.addTextChangedListener(this);
    }

    @Override
    public void bind(ProfileField item, FieldConfig state) {
        this.item = item;
        this.state = state;

        // The field's hint is stored as licenseNumber, and the binding shows it as the
        // TextInputLayout hint.
        binding.setLicenseNumber(item.hint);

    }

    @Override
    public void setValue(String text) {

        // The flag is raised only around setText, because setText triggers onTextChanged
        // synchronously.
        updatingText = true;
        binding.editText.setText(text);
        updatingText = false;

        String licenseStatus = ProfileStore.getString("active_licence");
        // An empty status keeps the indicator's space but hides it; "true" in any letter case
        // shows the active drawable, and any other value, such as "false", shows the inactive one.
        if (IdListParser.isEmpty(licenseStatus)) {
            binding.activeLicenseView.setVisibility(View.INVISIBLE);
        } else if(Boolean.TRUE.toString().equalsIgnoreCase(licenseStatus)) {
            binding.activeLicenseView.setBackgroundResource(R.drawable.ic_circle_active_24dp);
            binding.activeLicenseView.setVisibility(View.VISIBLE);
        } else {
            binding.activeLicenseView.setBackgroundResource(R.drawable.ic_circle_inactive_24dp);
            binding.activeLicenseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getValue() {
        return binding.editText.getText().toString();
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isValid() {

        // bind must run first, since state is only set there.
        if(state.required) {

            final String value = getValue();
            if (IdListParser.isEmpty(value)) {

                return false;
            }
        }
        return true;
    }

    @Override
    public void validate() {

        if(!isValid()) {
            // The error is shown on the edit text and focus moves there, so the user sees which
            // field is missing.
            binding.editText.setError(getContext().getString(R.string.error_field_required));
            binding.editText.requestFocus();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count is the number of characters inserted, so a change that only deletes text is not
        // reported.
        if(!updatingText && count != 0) {
            ProfileStore.getInstance().markModified(item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
