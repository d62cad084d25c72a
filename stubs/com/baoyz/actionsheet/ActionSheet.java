/*
 * Differs from the library, whose sheet is a fragment that slides up from the screen's bottom:
 * here an AlertDialog lists the titles, and the cancel title becomes its negative button.
 */
package com.baoyz.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain stand-in for the action sheet library: the options show in a plain list dialog; a tap
 * reports the option's index, and every close reports the dismissal (cancelled when no option
 * was tapped).
 */
public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle;
        private String[] titles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.titles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            final ActionSheet sheet = new ActionSheet();
            final boolean[] cancelled = {true};
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            cancelled[0] = false;
                            if (listener != null) {
                                listener.onOtherButtonClick(sheet, which);
                            }
                        }
                    })
                    .setNegativeButton(cancelTitle, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            if (listener != null) {
                                listener.onDismiss(sheet, cancelled[0]);
                            }
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.show();
            return sheet;
        }
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }
}
