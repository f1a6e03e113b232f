/*
 * Shows an image captcha in a dialog and collects the typed code. The image comes from a URL
 * loaded with Picasso or from a Bitmap. If either is set before the first show, it is stored and
 * applied in onCreate once ButterKnife has bound the views. The hide, refresh and OK views all
 * report to one listener, which tells them apart by the clicked view. The dialog also holds a
 * phone number and token for the caller, and dismiss clears all of this state so one instance can
 * be reused.
 */
package com.welvito.easycharging.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.utils.DrawableUitls;
import com.squareup.picasso.Picasso;

public class GraphCaptchaDialog extends Dialog {
    /**
     * Opaque value kept only for the caller; this class never reads it, and dismiss resets it to
     * null.
     */
    private String token;
    public void setToken(String token) {
        this.token = token;
    }
    public String getToken() {
        return this.token;
    }

    public GraphCaptchaDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // Before the first show the views are not bound yet; the setters then only clear the fields.
        super.dismiss();
        setPhoneNumber(null);
        setImageURL(null);
        setBitmap(null);
        setEditTextValue(null);
        // Cleared directly, with no setter call, so a reused dialog starts with no token from the
        // last round.
        this.token = null;
    }

    @BindView(R.id.iv_hide)
    public ImageView ivHide;
    @BindView(R.id.iv_graph)
    public ImageView ivGraph;
    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.et_code)
    public EditText etCode;

    private String phoneNumber;
    private String imageURL;
    private Bitmap bitmap;
    private GraphCaptchaDialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_graph_captcha);
        // Fills the @BindView fields; until this runs every view field is null, which is why the
        // setters check ivGraph and etCode.
        ButterKnife.bind(this);
        // An image set before the first show is applied now.
        if (imageURL != null) setImageURL(imageURL);
        if (bitmap != null) setBitmap(bitmap);
        // 设置按钮背景样式
        StateListDrawable listDrawable = DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF));
        // The two shapes differ only in the alpha byte (0xFF against 0x7F) of the same colour,
        // with corner value 10.
        btnOk.setBackground(listDrawable);
        // 设置边框样式
        GradientDrawable bd = new GradientDrawable();
        bd.setStroke(2, Color.parseColor("#999999"));
        llContainer.setBackground(bd);
        etCode.setBackground(bd);

        // Hide, refresh and OK all forward to the same listener callback, so the listener must
        // switch on view id; with no listener set, clicks do nothing.
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
        // Stores the URL even when views are not bound yet; onCreate replays it after binding.
        if (ivGraph != null) Picasso.with(getContext()).load(imageURL).into(ivGraph);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Like setImageURL, the bitmap is stored for onCreate when the view does not exist yet.
        if (ivGraph != null) ivGraph.setImageBitmap(bitmap);
    }

    public GraphCaptchaDialogListener getListener() {
        return listener;
    }

    public void setListener(GraphCaptchaDialogListener listener) {
        this.listener = listener;
    }

    /**
     * An empty field gives null.
     */
    public String getCode() {
        // Precondition: the dialog must have been shown once, because etCode is assigned only by
        // ButterKnife.bind in onCreate.
        String code = etCode.getText().toString();
        return code.isEmpty() ? null : code;
    }

    public void setEditTextValue(String value) {
        // Before binding this is a no-op, so dismiss can call it safely on a dialog that was never
        // shown.
        if (etCode != null) etCode.setText(value);
    }

    public interface GraphCaptchaDialogListener {
        void onClick(View view);
    }
}
