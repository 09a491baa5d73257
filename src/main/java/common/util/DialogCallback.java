package common.util;

import android.app.Dialog;

public interface DialogCallback {
    void onClick(Dialog dialog);
}
