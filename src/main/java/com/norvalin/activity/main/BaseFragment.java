/*
 * Helpers for tab fragments that rely on getActivity(), which is null once the fragment is
 * detached.
 */
package com.norvalin.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * The base of the main screen's tabs.
 */
public class BaseFragment extends Fragment {

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
