package app.common.core.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window built from a layout, shown under an anchor view (filter menus).
 */
public class PopupDialog extends PopupWindow {

    private PopupDialog(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private boolean focusable;
        private boolean outsideTouchable;
        private int width = -2;
        private int height = -2;
        private int animationStyle = -1;

        public Builder(Context context) {
            this.context = context;
        }

        /** The layout inflated as the popup's content. */
        public Builder setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /** Width and height in pixels, or a LayoutParams size such as MATCH_PARENT. */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupDialog create() {
            View contentView = LayoutInflater.from(context).inflate(layoutId, null);
            PopupDialog popup = new PopupDialog(contentView, width, height, focusable);
            popup.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            return popup;
        }
    }
}
