package unnamed;

import android.view.View;

/** Window insets listener (OnApplyWindowInsetsListener). */
public interface WindowInsetsListener {
    WindowInsetsHolder l(View view, WindowInsetsHolder insets);
}
