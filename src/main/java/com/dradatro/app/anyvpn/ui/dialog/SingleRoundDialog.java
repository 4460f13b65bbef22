/*
 * A cancelable confirmation dialog that shows one title string and passes taps on its two buttons
 * to the listener it inherits from BaseDialog. The title text is resolved in the constructor, and
 * initViews writes it into the bound title view and wires both buttons to onClick. Callers create
 * the dialog, or use createAndShow, and set listener so that taps reach their code.
 */
package com.dradatro.app.anyvpn.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.any.vpn.R;

import d.l.a.b.l.dialog.BaseDialog;

public class SingleRoundDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.r8)
    public TextView tvDialogTitle;

    @BindView(R.id.b3)
    public TextView actionCancelBtn;

    @BindView(R.id.bc)
    public TextView actionOkBtn;

    public String title;

    public SingleRoundDialog(Activity context, int titleResId) {
        super(context, R.style.u3);
        setCancelable(true);
        setContentView(R.layout.ax);
        // The string is resolved here, while the Activity is at hand, and kept until initViews
        // puts it on screen.
        this.title = context.getString(titleResId);
    }

    public static SingleRoundDialog createAndShow(Activity context, int titleResId) {
        final SingleRoundDialog dialog = new SingleRoundDialog(context, titleResId);
        dialog.show();
        return dialog;
    }

    @Override
    public void initViews() {
        try {
            tvDialogTitle.setText(title);
            actionCancelBtn.setOnClickListener(this);
            actionOkBtn.setOnClickListener(this);
        } catch (Exception ex) {
            // If a bound view is missing or any step of the wiring throws, the dialog closes
            // instead of staying open half-wired.
            ex.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, and the view id picks which listener callback runs.
        // While listener is null, either tap does nothing.
        switch (v.getId()) {
            case R.id.b3:
                if (listener != null) listener.onCancel();
                break;
            case R.id.bc:
                if (listener != null) listener.onConfirm();
                break;
        }
    }
}
