/*
 * Shows one user's permission on a unit as a single switch, with a progress view and a delete menu
 * action, and hands all work to UnitUserPermissionPresenter as its UserPermissionView. The unit
 * and user ids come from the arguments set by getNewInstance. The presenter loads data in onStart
 * and fills the switch through showData. Switch toggles and the delete action go back to the
 * presenter, and a finished delete closes the screen through the activity's back handling.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.userpermission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.Permission;
import ru.rallerel.gelios.autooko.utils.Utils;

public class SetUserPermissionFragment extends Fragment implements UserPermissionView {

    /**
     * Created together with the fragment, so the presenter's cached permission and progress flag
     * belong to this fragment instance.
     */
    private UnitUserPermissionPresenter presenter = new UnitUserPermissionPresenter(this);
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "u_id";
    SwitchCompat stateSwitch;
    View progressView;
    /**
     * Stays null until the options menu is created, so showProgress checks it before enabling or
     * disabling the item.
     */
    MenuItem deleteActionItem = null;


    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the presenter's progress flag, since the views may have been recreated while
        // a request was running.
        showProgress(presenter.isInProgress());
    }

    public SetUserPermissionFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the delete action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_user_permission_set, container, false);
        findViews(rootView);
        init();
        return rootView;
    }

    private void findViews(View rootView) {
        stateSwitch = rootView.findViewById(R.id.userSettingPermission_state);
        progressView = rootView.findViewById(R.id.progress);
    }

    private void init() {
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle by the user sends a permission change request at once.
                presenter.onPermissionChange(b);
            }
        });
    }


    /**
     * Always returns true, so the hosting activity reports RESULT_OK when going back.
     */
    public boolean getState() {
        return true;
    }

    @Override
    public void showData(Permission data) {
        // Removing the listener while the checked state is set stops this update from being sent
        // back to the presenter as a new change.
        stateSwitch.setOnCheckedChangeListener(null);
        stateSwitch.setChecked(data.getStatus() == 1);
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                presenter.onPermissionChange(b);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete, menu);
        this.deleteActionItem = menu.findItem(R.id.action_delete);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete) {
            presenter.onDeleteClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showRemoveCompleted() {
        // Leaves the screen through the activity's onBackPressed, which also sets the result for
        // the caller.
        getActivity().onBackPressed();
    }

    @Override
    public Long getUnitId() {
        // Ids are stored as int and widened to Long; an absent key yields 0.
        return (long) (getArguments().getInt(KEY_ID));
    }

    @Override
    public Long getUserId() {
        return (long) (getArguments().getInt(KEY_USER_ID));
    }

    public boolean isInProgress() {
        return presenter.isInProgress();
    }

    @Override
    public void showError(String text) {
        // The snackbar is anchored on the progress view, so it needs the view hierarchy to exist.
        Snackbar.make(this.progressView, text, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showError(Throwable err) {
        // A Throwable is turned into text by Utils.translateError before it is shown.
        showError(Utils.translateError(getContext(), err));
    }

    @Override
    public void showProgress(boolean value) {
        if (this.deleteActionItem != null) {
            this.deleteActionItem.setEnabled(!value); // disable click on deleteActionItem
        }
        // The same flag drives the delete item, so delete stays disabled for as long as the
        // progress view is visible.
        progressView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public static SetUserPermissionFragment getNewInstance(int id, int userId) {

        SetUserPermissionFragment fragment = new SetUserPermissionFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        args.putInt(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

}
