/*
 * Shows a centered loading dialog built from the loadingdialog layout and the Dialog style, with
 * no dimming behind it, and lets callers change its message text.
 */
package com.lordanix.expoonnews.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordanix.expoonnews.R;

public class LoadingDialog extends Dialog {


    private LayoutInflater inflater;


    private Context mContext;

    private WindowManager.LayoutParams lp;

    private TextView loadtext;


    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loadView = inflater.inflate(R.layout.loadingdialog, null);

        loadtext = (TextView) loadView.findViewById(R.id.loading_text);
        setContentView(loadView);

        //设置属性
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind the dialog undimmed, while alpha 1 keeps the
        // dialog fully opaque.
        lp.dimAmount = 0f;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

    }

    /**
     * loadtext is found in the constructor, so the message can be changed at any time.
     */
    public void setLoadText(String content) {
        loadtext.setText(content);
    }

}
