// Stands in for com.hjq.bar.TitleBar: a bar with a back arrow on the left and a centred title.
package com.hjq.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;

    /**
     * This stub reads nothing from attrs, unlike the library's TitleBar, which takes its title and
     * bar settings from XML. Here the title comes only from setTitle.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 3);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine();
        mTitleView.setPadding(padding * 3, 0, padding * 3, 0);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mLeftView = new TextView(context);
        mLeftView.setText("←");
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mLeftView.setTextColor(Color.BLACK);
        mLeftView.setGravity(Gravity.CENTER);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public TextView getLeftView() {
        return mLeftView;
    }
}
