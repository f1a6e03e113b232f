/*
 * A placeholder view shown in place of content. setType switches it between hidden, a spinning
 * loading icon, an empty message, and two error states that show a retry button. The constructor
 * inflates empty_status_layout into this view. onFinishInflate then binds the child views and
 * builds the button background and the spin animation, so setType works only after that step. A
 * tap on the retry button is passed to the listener.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.utils.DrawableUitls;

public class EmptyStatusView extends LinearLayout implements View.OnClickListener {

    public enum EmptyStatusType {
        NONE,LOADING,EMPTYDATA,ERRORDATA,NETWORKERROR
    }

    public interface EmptyStatusViewListener {
        void onEmptyStatusViewListener(EmptyStatusView alertView, View view);
    }

    /**
     * A single rotation instance is built in setup and reused each time the loading state starts.
     */
    private Animation anim;
    private EmptyStatusViewListener listener;
    private Context context;

    public EmptyStatusView(Context context) {
        // Every constructor chains down to the three-argument one, so the layout is always
        // inflated whichever is used.
        this(context, null);
    }

    public EmptyStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attachToRoot is true, so the layout's children are added directly under this
        // LinearLayout for onFinishInflate to bind.
        LayoutInflater.from(context).inflate(R.layout.empty_status_layout, this, true);
    }

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, and Android calls this only when the view is inflated from a
        // layout; until then the bound fields are null.
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        // The pressed state uses the same color at about half alpha over the same corner radius.
        btnRefresh.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(70, 0, 0xFF00CCFF),
                DrawableUitls.getShapeDrawable(70, 0, 0x7F00CCFF)));
        btnRefresh.setOnClickListener(this);
        // Rotates around the icon's centre, a full turn every 500 ms, restarting each turn so the
        // spin never ends while it is attached.
        anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);//设置是否保持动画结束时的位置
        anim.setDuration(500);//设置动画播放时长
        anim.setRepeatCount(Animation.INFINITE);//设置动画重复播放次数
        anim.setRepeatMode(Animation.RESTART);//重复动画模式 ，RESTART表示从头开始
        anim.setInterpolator(new LinearInterpolator());//设置插值器，此处为均匀插值
    }

    /**
     * Last type passed to setType; null until the first call.
     */
    private EmptyStatusType type;
    public void setType(EmptyStatusType type) {
        this.type = type;
        handleStatusType(type);
    }

    public EmptyStatusType getType() {
        return type;
    }

    private void handleStatusType(EmptyStatusType type) {
        // Switching on a null type throws NullPointerException, so callers must pass one of the
        // enum values.
        switch (type) {
            case NONE:
                // NONE hides the whole view and also stops the spin, so a hidden loader does not
                // keep animating.
                this.setVisibility(GONE);
                ivIcon.clearAnimation();
                break;
            case LOADING:
                this.setVisibility(VISIBLE);
                btnRefresh.setVisibility(GONE);

                ivIcon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_loading));
                tvTitle.setText("正在加载中...");
                // The spin starts only when none is running, so repeated LOADING calls do not
                // restart it.
                if (ivIcon.getAnimation() == null) {
                    ivIcon.startAnimation(anim);
                }
                break;
            case EMPTYDATA:
                this.setVisibility(VISIBLE);
                btnRefresh.setVisibility(GONE);
                // Each non-loading state clears the animation before it swaps the icon, so the
                // static icon does not keep spinning.
                ivIcon.clearAnimation();
                ivIcon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_nodata));
                tvTitle.setText("暂无数据");
                break;
            case ERRORDATA:
                this.setVisibility(VISIBLE);
                // Only the two error states show the retry button; LOADING and EMPTYDATA hide it.
                btnRefresh.setVisibility(VISIBLE);
                ivIcon.clearAnimation();
                ivIcon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_nodata));
                tvTitle.setText("加载失败, 请重试");
                break;
            case NETWORKERROR:
                this.setVisibility(VISIBLE);
                btnRefresh.setVisibility(VISIBLE);
                ivIcon.clearAnimation();
                ivIcon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_network_error));
                tvTitle.setText("加载失败,请检查网络后重试~");
                break;
            default:
                break;
                
        }
    }

    @Override
    public void onClick(View v) {
        // In this class only btnRefresh gets this listener, so the view passed on is normally the
        // retry button.
        if (listener != null) {
            listener.onEmptyStatusViewListener(this, v);
        }

    }

    public EmptyStatusViewListener getListener() {
        return listener;
    }

    public void setListener(EmptyStatusViewListener listener) {
        this.listener = listener;
    }
}
