// Stand-in for the app-compat activity (AndroidX ships as AARs that Maven puts on no class path):
// the platform Activity with the few app-compat calls that the screens make.
package base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseActivity extends Activity {
    private static final int PERMISSIONS_REQUEST = 1;
    private ActivityResultCallback<Map<String, Boolean>> permissionCallback;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper comes back on each call, whereas AppCompat returns the same manager every
        // time.
        return new FragmentManager(getFragmentManager());
    }

    public ActivityResultLauncher<String[]> registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions contract, ActivityResultCallback<Map<String, Boolean>> callback) {
        // Only the latest callback is kept and the contract is ignored, unlike AndroidX, where
        // each registration has its own callback.
        permissionCallback = callback;
        return new ActivityResultLauncher<String[]>() {
            @Override
            public void launch(String[] permissions) {
                requestPermissions(permissions, PERMISSIONS_REQUEST);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST || permissionCallback == null) {
            return;
        }
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        permissionCallback.onActivityResult(granted);
    }

    /** Pads the view by the system bars' top inset, or by the bottom one when top is false. */
    public void applyWindowInsets(View view, boolean top) {
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top ? insets.getSystemWindowInsetTop() : v.getPaddingTop(),
                    v.getPaddingRight(), top ? v.getPaddingBottom() : insets.getSystemWindowInsetBottom());
            return insets;
        });
    }
}
