/*
 * Implementers also implement o_2 and must supply a StartupController.
 */
package app.startup;

import androidx.lifecycle.o_2;

public interface StartupHost extends o_2 {
    StartupController getController();
}
