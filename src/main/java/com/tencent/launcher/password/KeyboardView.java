/*
 * Builds a 4-by-3 numeric keypad of image keys and reports taps as integer key codes to one
 * KeyListener. setupKeys, run from both constructors, lays out the rows; createKeyView makes each
 * key and stores its code in the view tag; onClick reads that tag back and forwards it. Digits 0-9
 * send their own value, -1 is backspace and -100 is an inert blank cell.
 */
package com.tencent.launcher.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.launcher.R;
import com.tencent.launcher.component.HorizontalDivider;
import com.tencent.launcher.component.VerticalDivider;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Key codes in on-screen order, read row by row as index i*3+j; only used while setupKeys
     * builds the rows.
     */
    private List keys;
    /**
     * Receives the key codes; taps are dropped while it is null.
     */
    private KeyListener listener;

    public KeyboardView(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.setupKeys();
    }

    public KeyboardView(Context context) {
        super(context);
        this.setupKeys();
    }

    private View createKeyView(Integer i) {
        ImageView v = new ImageView(this.getContext());

        // Codes 0-9 and -1 each pick their own drawable; any other code, such as the blank -100,
        // falls to default and shows only the key background.
        switch (i) {
            case 1:
                v.setImageResource(R.drawable.keyboard1);
                break;

            case 2:
                v.setImageResource(R.drawable.keyboard2);
                break;

            case 3:
                v.setImageResource(R.drawable.keyboard3);
                break;

            case 4:
                v.setImageResource(R.drawable.keyboard4);
                break;

            case 5:
                v.setImageResource(R.drawable.keyboard5);
                break;

            case 6:
                v.setImageResource(R.drawable.keyboard6);
                break;

            case 7:
                v.setImageResource(R.drawable.keyboard7);
                break;

            case 8:
                v.setImageResource(R.drawable.keyboard8);
                break;

            case 9:
                v.setImageResource(R.drawable.keyboard9);
                break;

            case 0:
                v.setImageResource(R.drawable.keyboard0);
                break;

            case -1:
                v.setImageResource(R.drawable.keyboard_backspace);
                break;

            default:
                break;
        }

        // 空白
        if (i != -100) {
            // The blank cell gets no click listener, so tapping it sends nothing.
            v.setOnClickListener(this);
        }

        v.setScaleType(ImageView.ScaleType.CENTER);
        v.setBackgroundResource(R.drawable.key_bg);
        // The tag is the key code that onClick reads back.
        v.setTag(i);

        return v;
    }

    private void setupKeys() {
        this.setOrientation(LinearLayout.VERTICAL);

        // 顺序：1-9, -100（空白）, 0, -1(backspace)
        this.keys = new ArrayList();
        keys.add(Integer.valueOf(1));
        keys.add(Integer.valueOf(2));
        keys.add(Integer.valueOf(3));
        keys.add(Integer.valueOf(4));
        keys.add(Integer.valueOf(5));
        keys.add(Integer.valueOf(6));
        keys.add(Integer.valueOf(7));
        keys.add(Integer.valueOf(8));
        keys.add(Integer.valueOf(9));
        keys.add(Integer.valueOf(-100));
        keys.add(Integer.valueOf(0));
        keys.add(Integer.valueOf(-1));

        // Four rows, each preceded by a 2-pixel horizontal divider, so a divider also sits above
        // the first row.
        for (int i = 0; i < 4; i++) {
            // 添加水平分隔线
            HorizontalDivider horizontal = new HorizontalDivider(this
                    .getContext(), -12362118, -10453346);
            this.addView(horizontal, LayoutParams.FILL_PARENT, 2);

            // 添加Key行
            LinearLayout keyLine = new LinearLayout(this.getContext());
            this.addView(keyLine, LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            // Keys are separated by 2-pixel vertical dividers placed only between keys, never at
            // the row ends.
            for (int j = 0; j < 3; j++) {
                // 垂直分隔线
                if (j > 0) {
                    VerticalDivider vertical = new VerticalDivider(this
                            .getContext(),
                            -12362118,
                            -10453346);
                    keyLine.addView(vertical, 2, LayoutParams.FILL_PARENT);
                }

                // 创建Key
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Equal weight splits the row's leftover width evenly among the three keys.
                lp.weight = 1;

                // Trace for the last row, i = 3: j = 0, 1, 2 read indices 9, 10, 11, giving the
                // blank cell, 0 and backspace.
                keyLine.addView(
                        createKeyView((Integer) keys.get(i * 3 + j)), lp);
            }
        }
    }

    public void setListener(KeyListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        Object o = view.getTag();

        // Only views tagged by createKeyView carry an Integer, and the null check drops taps made
        // before setListener.
        if (o instanceof Integer && listener != null) {
            listener.onKey((Integer) o);
        }
    }
}
