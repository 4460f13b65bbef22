package d.l.a.b.l.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Binds the dialog's views when it is first shown, then calls initViews(). Buttons report to
 * listener.
 */
public abstract class BaseDialog extends Dialog {
    public DialogListener listener;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
