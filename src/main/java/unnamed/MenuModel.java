package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu handed to a {@link MenuPresenterCallback}. */
public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }
}
