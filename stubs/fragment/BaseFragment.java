// Stand-in for the AndroidX fragment class: the platform Fragment with the obfuscated build's
// names for its lifecycle calls.
package fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    public boolean superCalled;

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void resume() {
        superCalled = true;
    }

    public void pause() {
        superCalled = true;
    }

    public void destroy() {
        superCalled = true;
    }

    public final Activity getHostActivity() {
        return getActivity();
    }

    public final Context requireHostContext() {
        return getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroy();
    }
}
