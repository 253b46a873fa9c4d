package app.main.core.base.presenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennonix.yepin.R;

import app.main.core.base.presenter.model.TabItem;

/**
 * Builds the view of a tab: the tab's title in R.id.textView. The view is kept on the item so the
 * screen can restyle its label when the page changes.
 */
public class TabViewHelper {

    public static View createTabView(Context context, TabItem item) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.base_tab_item_layout, null);
        TextView textView = tabView.findViewById(R.id.textView);
        textView.setText(item.title);
        item.customView = tabView;
        return tabView;
    }
}
