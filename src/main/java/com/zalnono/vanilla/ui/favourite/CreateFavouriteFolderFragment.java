/*
 * Shows a screen where the user types a new favourite-folder name, then hands that name to a
 * Listener supplied through newInstance. The Create button starts disabled, and a text watcher
 * enables it only while the field is non-empty. Tapping Create disables the button again and
 * passes the text to the listener, while Cancel finishes the hosting activity. ButterKnife.bind
 * fills the view fields in onCreateView, so they are usable from onViewCreated on.
 */
package com.zalnono.vanilla.ui.favourite;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.TextWatcherImpl;

public final class CreateFavouriteFolderFragment extends Fragment {
    @BindView(R.id.dialog_edit)
    EditText editText;

    @BindView(R.id.negative_button)
    Button negativeButton;

    @BindView(R.id.positive_button)
    Button positiveButton;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Set only through newInstance and not kept in the arguments, so a fragment the system
     * recreates has a null listener and Create does nothing.
     */
    private Listener listener;

    private final TextWatcherImpl textWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable editable) {
            boolean editTextIsEmpty = TextUtils.isEmpty(editable.toString());
            positiveButton.setEnabled(!editTextIsEmpty);
        }
    };

    public interface Listener {
        void onCreateFavouriteFolder(String folderName);
    }

    public static CreateFavouriteFolderFragment newInstance(Listener listener) {
        CreateFavouriteFolderFragment instance = new CreateFavouriteFolderFragment();
        instance.setListener(listener);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_favourite_folder, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.favourite_list_create_folder_title);
        negativeButton.setOnClickListener(v -> getActivity().finish());
        positiveButton.setEnabled(false);

        editText.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.positive_button)
    void onCreateFolderClick() {
        if (listener!=null){
            // Disabled before calling the listener so repeated taps cannot submit the name again;
            // any later edit re-enables it through the text watcher.
            positiveButton.setEnabled(false);
            String folderName = editText.getText().toString();
            listener.onCreateFavouriteFolder(folderName);
        }
    }

    private void setListener(Listener listener) {
        this.listener = listener;
    }
}
