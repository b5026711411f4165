// Stand-in for com.cazaea.sweetalert, which no registry here serves: hands on to the same dialog
// of cn.pedant.sweetalert:library.
package com.cazaea.sweetalert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(dialog -> listener.onClick(this));
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }
}
