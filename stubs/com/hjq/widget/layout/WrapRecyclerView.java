// Stands in for com.hjq.widget.layout.WrapRecyclerView: the app uses it as a plain RecyclerView.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
