/*
 * Builds a PopupWindow that is screen-wide and as tall as its content, configured through a
 * builder. build first creates the window from the builder's view and applies outside-touch. It
 * then hands that same view to the listener, so callers can bind clicks and text before showing
 * it. inflate returns a view with no parent, ready to pass to setView.
 */
package app.core.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window as wide as the screen and as tall as its content, built around a view; the
 * builder's listener gets the view once, to wire it up.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(View contentView, boolean focusable) {
        // Width and height are fixed here. Only focusability comes from the builder, because
        // PopupWindow takes it as a constructor argument.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static View inflate(Context context, int layoutId) {
        // A null root leaves the view without a parent, so the popup can adopt it; the root tag's
        // layout_ attributes are then not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public interface OnViewCreatedListener {
        void onViewCreated(View view);
    }

    public static class Builder {
        private View view;
        private boolean outsideTouchable;
        private boolean focusable;
        private OnViewCreatedListener onViewCreatedListener;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOnViewCreatedListener(OnViewCreatedListener listener) {
            this.onViewCreatedListener = listener;
            return this;
        }

        public CommonPopupWindow build() {
            CommonPopupWindow window = new CommonPopupWindow(view, focusable);
            window.setOutsideTouchable(outsideTouchable);
            if (onViewCreatedListener != null) {
                // Runs after the window already holds the view as its content, but before anyone
                // shows it.
                onViewCreatedListener.onViewCreated(view);
            }
            return window;
        }
    }
}
