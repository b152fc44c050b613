package com.obranor.student.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments: keeps the state written in onSaveState across view re-creation and
 * process restore, and shows the host activity's loading dialog.
 */
public class StatedFragment extends Fragment {
    private static final String STATE_KEY = "stated_fragment_state";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle state = savedInstanceState != null ? savedInstanceState.getBundle(STATE_KEY) : null;
        if (state == null && getArguments() != null) {
            state = getArguments().getBundle(STATE_KEY);
        }
        if (state != null) {
            onRestoreState(state);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(STATE_KEY, saveState());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getArguments() != null) {
            getArguments().putBundle(STATE_KEY, saveState());
        }
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Called when the fragment becomes visible; subclasses load their data here once.
     */
    public void lazyLoad() {
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
