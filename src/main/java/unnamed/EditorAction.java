/*
 * Callback that applies changes to a SharedPreferences editor it is given.
 */
package unnamed;

import android.content.SharedPreferences.Editor;

public interface EditorAction {
    void apply(Editor editor);
}
