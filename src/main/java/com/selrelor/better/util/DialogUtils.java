/*
 * Builds alert dialogs. showGpsDialog and showExitDialog show an AlertDialog, swap in a custom
 * layout, fill in its texts and attach the package's click listeners, which forward to the given
 * callback. The create methods only configure AlertDialog.Builder and return the dialog unshown,
 * so the caller must call show(). NO_ICON tells them to skip setIcon, and resolveText lets
 * createCustomDialog take either resource ids or strings.
 */
package com.selrelor.better.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;

/**
 * Static helper methods around {@link AlertDialog}.
 * 
 */
public class DialogUtils {
    /**
     * Passing this as iconResId skips setIcon. Any other value goes to setIcon as a drawable
     * resource id.
     */
    public final static int NO_ICON = -1;

    public interface GpsDialogCallback {
        void onConfirm();
        void onCancel();
    }

    /**
     * dialog for gps: a weak signal notice or a gps disabled prompt
     * 
     * @param needNetState true for weak net state, false for gps state
     */
    public static void showGpsDialog(Context context, boolean needNetState, GpsDialogCallback callback) {
        // show() comes before setContentView because showing installs the standard alert layout,
        // which would otherwise replace the custom one.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.custom_dialog);
        LinearLayout wllTitle = (LinearLayout) window.findViewById(R.id.weak_dialog_ll);
        TextView tvTitle = (TextView) window.findViewById(R.id.weak_title);
        TextView tvWeak = (TextView) window.findViewById(R.id.weak_vaule);
        TextView tvGps = (TextView) window.findViewById(R.id.gps_vaule);
        Button btnPos = (Button) window.findViewById(R.id.dialog_ok);
        Button btnNeg = (Button) window.findViewById(R.id.dialog_cancel);
        // true shows the title block with the weak-signal text and hides the GPS text, and false
        // does the opposite. INVISIBLE keeps the hidden view's space in the layout.
        if (needNetState) {
            wllTitle.setVisibility(View.VISIBLE);
            tvGps.setVisibility(View.INVISIBLE);
            tvTitle.setText(context.getString(R.string.gps_weak_dialog_title));
            tvWeak.setText(context.getString(R.string.gps_weak_dialog_value));
            btnPos.setText(context.getString(R.string.gps_close_dialog_continue));
            btnNeg.setText(context.getString(R.string.gps_close_dialog_ok));
        } else {
            wllTitle.setVisibility(View.INVISIBLE);
            tvGps.setVisibility(View.VISIBLE);
            tvGps.setText(context.getString(R.string.gps_close_dialog));
            btnPos.setText(context.getString(R.string.gps_close_dialog_set));
            btnNeg.setText(context.getString(R.string.gps_close_dialog_cancel));
        }
        // needNetState is passed as isPositive. In the weak-signal variant the positive button
        // calls onConfirm, and in the GPS-disabled variant it calls onCancel. The negative button
        // only dismisses and never calls the callback.
        btnPos.setOnClickListener(new DialogConfirmListener(alertDialog, callback, needNetState));
        btnNeg.setOnClickListener(new GpsCancelListener(alertDialog));
    }

    public interface ExitDialogCallback {
        void onConfirm();
        void onCancel();
    }

    /**
     * show exit dialog
     * @param context
     * @param isExit true when exit, false when clear
     * @param callback
     */
    public static void showExitDialog(Context context, boolean isExit, ExitDialogCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.exit_layout);
        Button btnPos = (Button) window.findViewById(R.id.dialog_ok);
        Button btnNeg = (Button) window.findViewById(R.id.dialog_cancel);
        TextView tvValue = (TextView) window.findViewById(R.id.dialog_msg);
        // isExit false sets the clear-cache texts. The negative button keeps the text from the
        // layout in both cases.
        if (!isExit) {
            btnPos.setText(context.getString(R.string.dialog_clear_cache_text));
            tvValue.setText(context.getString(R.string.dialog_clear_cache_value));
        } else {
            btnPos.setText(context.getString(R.string.dialog_btn_exit));
            tvValue.setText(context.getString(R.string.dialog_exit_value));
        }
        // The positive button calls onConfirm for exit and onCancel for clear-cache, and the
        // negative button only dismisses.
        btnPos.setOnClickListener(new ExitConfirmListener(alertDialog, callback, isExit));
        btnNeg.setOnClickListener(new ExitCancelListener(alertDialog));
    }

    /**
     * The dialog has an empty title and one OK button that opens network settings through
     * NoNetworkListener. It is returned unshown.
     */
    public static Dialog showNoNetworkDialog(Context context, boolean isCancelable) {
        Dialog dialog = createSimpleDialog(context, "", context.getResources().getString(R.string.dialog_no_network_title_text),
                context.getResources().getString(R.string.dialog_btn_ok),
                new NoNetworkListener(context), DialogUtils.NO_ICON);
        dialog.setCancelable(isCancelable);
        return dialog;
    }

    /**
     * Text arguments may be a String or an Integer resource id. One listener serves both buttons,
     * so it must tell them apart by its which argument.
     */
    public static Dialog createCustomDialog(Context context, Drawable icon, Object title, Object message,
            Object positiveButtonText, Object negativeButtonText,
            DialogInterface.OnClickListener listener, boolean isCancelable) {
        return new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(resolveText(context, title))
                .setMessage(resolveText(context, message))
                .setPositiveButton(resolveText(context, positiveButtonText), listener)
                .setNegativeButton(resolveText(context, negativeButtonText), listener)
                .setCancelable(isCancelable)
                .create();
    }

    /**
     * An Integer is looked up as a string resource, and an unknown id throws
     * Resources.NotFoundException. A String is returned as is, and anything else, null included,
     * becomes "".
     */
    public static String resolveText(Context context, Object resId) {
        String result = "";
        if (resId instanceof Integer) {
            result = context.getResources().getString((Integer) resId);
        } else if (resId instanceof String) {
            result = (String) resId;
        }
        return result;
    }

    public static Dialog createSimpleDialog(Context context, String title,
            String content, String okBtn, DialogInterface.OnClickListener listener, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconResId != NO_ICON) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(okBtn, listener);
        return builder.create();
    }

    public static Dialog createTwoButtonDialog(Context context, String title, String content,
            String okBtn, String cancelBtn, 
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negtiveListener,
            int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconResId != NO_ICON) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(okBtn, positiveListener);
        builder.setNegativeButton(cancelBtn, negtiveListener);
        return builder.create();
    }

    public static Dialog createSingleChoiceDialog(Context context, String title,
            String[] items, String okBtn, String cancelBtn,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negtiveListener,
            DialogInterface.OnClickListener itemListener, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconResId != NO_ICON) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        // Checked index 0 preselects the first item.
        builder.setSingleChoiceItems(items, 0, itemListener);
        builder.setPositiveButton(okBtn, positiveListener);
        builder.setNegativeButton(cancelBtn, negtiveListener);
        return builder.create();
    }

    public static Dialog createMultiChoiceDialog(Context context,
            String title, String[] items, String okBtn, String cancelBtn,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negtiveListener, 
            DialogInterface.OnMultiChoiceClickListener itemListener, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconResId != NO_ICON) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        // A null checked array starts with no item selected.
        builder.setMultiChoiceItems(items, null, itemListener);
        builder.setPositiveButton(okBtn, positiveListener);
        builder.setNegativeButton(cancelBtn, negtiveListener);
        return builder.create();
    }

    public static Dialog createListDialog(Context context, String title,
            String[] items, String cancelBtn, 
            DialogInterface.OnClickListener negtiveListener,
            DialogInterface.OnClickListener itemListener, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconResId != NO_ICON) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        // With setItems, tapping an item calls itemListener and closes the dialog.
        builder.setItems(items, itemListener);
        builder.setNegativeButton(cancelBtn, negtiveListener);
        return builder.create();
    }

    public static Dialog createViewDialog(Context context, String title,
            String okBtn, String cancelBtn,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negtiveListener, 
            View view, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconResId != NO_ICON) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(okBtn, positiveListener);
        builder.setNegativeButton(cancelBtn, negtiveListener);
        return builder.create();
    }

}
