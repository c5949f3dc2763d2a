package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

/** Stand-in for Google's sign-in button: one Button, whose tap reaches the listener set here. */
public class SignInButton extends FrameLayout {
    public static final int SIZE_WIDE = 1;

    private final Button button;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        addView(button);
    }

    /**
     * Empty here, while the real button resizes itself to the given size.
     */
    public void setSize(int size) {
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
