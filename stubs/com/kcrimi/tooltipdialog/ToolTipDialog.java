// Replacement for the tooltip-dialog library's ToolTipDialog (not served here): a small dialog with
// a title, content, a checkbox and a button, placed at the pointed spot. Its views are built in code.
package com.kcrimi.tooltipdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolTipDialog {

    public enum Position {
        BELOW, ABOVE
    }

    /**
     * Hears the button, with the checkbox's state.
     */
    public interface ToolTipListener {
        void onClickToolTip(boolean checked);
    }

    private final Dialog mDialog;
    private final Activity mActivity;
    private final TextView mTitle;
    private final TextView mContent;
    private final CheckBox mCheckBox;
    private final Button mButton;
    private ToolTipListener mListener;
    private int mX;
    private int mY;
    private Position mPosition = Position.BELOW;

    public ToolTipDialog(Context context, Activity activity, int themeResId) {
        mActivity = activity;
        mDialog = new Dialog(context, themeResId);
        mTitle = new TextView(context);
        mContent = new TextView(context);
        mCheckBox = new CheckBox(context);
        mButton = new Button(context);
        mButton.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mListener != null) mListener.onClickToolTip(mCheckBox.isChecked());
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mTitle);
        layout.addView(mContent);
        layout.addView(mCheckBox);
        layout.addView(mButton);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
    }

    /**
     * The dialog does not dim the screen, so the view stays visible anyway.
     */
    public ToolTipDialog addPeekThroughView(View view) {
        return this;
    }

    public ToolTipDialog setToolTipListener(ToolTipListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The dialog's top (BELOW) or bottom (ABOVE) edge goes to y, its left edge to x, in window
     * coordinates.
     */
    public ToolTipDialog pointTo(int x, int y, Position position) {
        mX = x;
        mY = y;
        mPosition = position;
        return this;
    }

    public ToolTipDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public ToolTipDialog content(String content) {
        mContent.setText(content);
        return this;
    }

    public ToolTipDialog button(String text) {
        mButton.setText(text);
        return this;
    }

    public ToolTipDialog disableCheckbox(String text) {
        mCheckBox.setText(text);
        return this;
    }

    public void show() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = mX;
        if (mPosition == Position.BELOW) {
            params.gravity = Gravity.TOP | Gravity.START;
            params.y = mY;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.y = mActivity.getWindow().getDecorView().getHeight() - mY;
        }
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialog.show();
    }
}
