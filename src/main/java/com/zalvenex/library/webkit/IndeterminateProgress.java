/*
 * A spinner-like indicator: a FrameLayout holding one centred image that starts a loading
 * animation as soon as the view is built.
 */
package com.zalvenex.library.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public class IndeterminateProgress extends FrameLayout {

    public IndeterminateProgress(Context context) {
        super(context);
        InitViews();
    }

    public IndeterminateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitViews();
    }

    public IndeterminateProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitViews();
    }

    /**
     * Shared by all three constructors. The animation is started once here, and nothing in this
     * class stops or restarts it.
     */
    private void InitViews() {
        ImageView iv = new ImageView(getContext());
        // The image and animation are looked up by resource name, so both resources must exist in
        // the app.
        iv.setImageResource(IdentifierUtil.getDrawableId("progress_0"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(iv, lp);

        Animation ani = AnimationUtils.loadAnimation(getContext(), IdentifierUtil.getAnimId("loading_animation"));
        iv.startAnimation(ani);
    }
}
