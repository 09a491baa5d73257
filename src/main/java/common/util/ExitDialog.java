package common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evnelia.cutter.music.mp3.editor.R;

/**
 * Asks whether to leave the app, with three buttons in the callbacks' order: OK, Exit and Cancel.
 * Each button dismisses the dialog and then calls its callback with it.
 */
public class ExitDialog {

    public static void show(Activity activity, boolean cancelable, DialogCallback first, DialogCallback second, DialogCallback third) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.exitmessage)
                .setCancelable(cancelable)
                .create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.ok), listener(first));
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.exit), listener(second));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel), listener(third));
        dialog.show();
    }

    private static DialogInterface.OnClickListener listener(final DialogCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onClick((Dialog) dialog);
            }
        };
    }
}
