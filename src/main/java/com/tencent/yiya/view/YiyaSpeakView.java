/*
 * Extends TextView to build reply text in a single SpannableStringBuilder, attach clickable
 * command spans at given ranges, and show an icon that cycles through four frames while animating.
 * The view is its own Runnable: startAnimation posts run, which swaps the icon every 300 ms and
 * reposts itself until stopAnimation removes the callback. Each icon is an ImageSpan over a
 * two-character placeholder appended to the text, and clearIcon deletes the current one before a
 * new icon is added or the text is finished. getPlainText and removeSpansByFlag strip the icon
 * and, depending on each binding's flags, remove command spans with or without their text.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DrawableRes;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class YiyaSpeakView extends TextView implements Runnable {
    private SpannableStringBuilder textBuilder;
    /**
     * Four animation frames; run picks FRAMES[frameIndex % 4].
     */
    private static final int[] FRAMES = {DrawableRes.yiya_speak_frame_1,DrawableRes.yiya_speak_frame_2,DrawableRes.yiya_speak_frame_3,DrawableRes.yiya_speak_frame_4};
    private int frameIndex;
    private Object iconSpan;
    private boolean locked;
    /**
     * Reflective handle to View's private long-press flag; it stays null when the field does not
     * exist, and hasLongPressPerformed then reports false.
     */
    private Field longPressField;
    /**
     * Bindings from the last appendSpans call; each call replaces the list instead of merging into
     * it.
     */
    private List clickableSpans;

    public YiyaSpeakView(Context context) {
        super(context);
        init(context);
    }
    
    public YiyaSpeakView(Context context, AttributeSet attrs){
    	super(context, attrs);
    	init(context);
    }
    
    public YiyaSpeakView(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	init(context);
    }

    private void init(Context context){
        textBuilder = new SpannableStringBuilder();
        this.setMovementMethod(LinkMovementMethod.getInstance());
        try{
            longPressField = View.class.getDeclaredField("mHasPerformedLongPress");
            longPressField.setAccessible(true);
        }catch(NoSuchFieldException e){
            QRomLog.e(getClass().getName(),e.getMessage());
        }
        this.setHighlightColor(this.getResources().getColor(ColorRes.yiya_speak_highlight));
    }

    public final void startAnimation(){
        this.post(this);
    }

    public final void stopAnimation(){
        // Removing the callback cancels the pending frame, and the icon then resets to the first
        // frame, which stays shown.
        this.removeCallbacks(this);
        this.frameIndex = 0;
        showIcon(FRAMES[0]);
    }

    public final void finishText(){
        // The icon is removed before the final setText, and the click listener is cleared.
        clearIcon();
        this.setText(textBuilder);
        this.setOnClickListener(null); //去掉点击事件.
    }

    /**
     * indexes holds a start/end pair for each command, so binding i spans entries 2i and 2i+1;
     * binding 1 uses entries 2 and 3. Offsets count from the start of the whole accumulated text,
     * not from the newly appended part.
     */
    public final void appendSpans(CharSequence text,List commands,List indexes){
        this.clickableSpans = commands;
        textBuilder.append(text);
        if(commands != null){
            int size = commands.size();
            for(int i = 0;i < size; i++){
                CommandSpanBinding command = (CommandSpanBinding) commands.get(i);
                int start = (Integer) indexes.get(i*2);
                int end = (Integer) indexes.get(i*2+1);
                this.textBuilder.setSpan(command.span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        this.setText(textBuilder);
    }

    public final void showIdleIcon(){
        showIcon(FRAMES[0]);
    }

    /**
     * 删除标志位只含2的Span及其文字.
     */
    public final void removeSpansByFlag(int mask,int flag){
        if(this.clickableSpans == null || this.clickableSpans.size() == 0){
            return;
        }
        Iterator spans = this.clickableSpans.iterator();
        while(spans.hasNext()){
            CommandSpanBinding span = (CommandSpanBinding) spans.next();
            // Bindings whose flags have no bit besides 2 (flags 0 or 2) are dropped together with
            // their text.
            if((span.flags & 2) == span.flags){
                // Mask 2 covers these flags, so their text is deleted too; removing the binding
                // through the iterator keeps later calls and getPlainText from touching it.
                removeSpanIfMatch(this.textBuilder,span.span,span.flags,2);
                spans.remove();
            }
        }
        this.setText(this.textBuilder);
    }

    /**
     * 一方面用于去掉标签,一面用于去掉icon.
     * @return 去掉标签后的文本.
     */
    public final String getPlainText(){
        // Works on a copy, so the displayed text keeps its icon and spans.
        SpannableStringBuilder span = new SpannableStringBuilder(getText());
        if(iconSpan != null){
            removeSpanIfMatch(span,iconSpan,-1,-1);
        }
        if(clickableSpans != null){
            for(int i = 0,size = clickableSpans.size();i < size;i++){
                CommandSpanBinding clickableSpan = (CommandSpanBinding) clickableSpans.get(i);
                // With mask 5, bindings whose flags are 0, 1, 4 or 5 lose their text, while others
                // such as flag 2 lose only the span.
                removeSpanIfMatch(span,clickableSpan.span,clickableSpan.flags,5);
            }
        }
        return span.toString().trim();
    }

    public final void setLocked(boolean flag){
        this.locked = flag;
    }

    public final boolean isLocked(){
        return this.locked;
    }

    /**
     * Reads the reflected field; a missing field or any exception gives false.
     */
    public final boolean hasLongPressPerformed(){
        boolean result = false;
        try{
            if(this.longPressField != null){
                result = this.longPressField.getBoolean(this);
            }
        }catch(Exception e){
        }
        return result;
    }

    @Override
    public void run() {
        // For example, frameIndex 5 shows FRAMES[1].
        showIcon(FRAMES[this.frameIndex % 4]);
        this.postDelayed(this, 300);
        this.frameIndex ++;
    }

    private void clearIcon(){
        if(iconSpan != null){
            removeSpanIfMatch(this.textBuilder,iconSpan,-1,-1);
            iconSpan = null;
        }
    }

    private void showIcon(int resId){
        Drawable icon = this.getResources().getDrawable(resId);
        icon.setBounds(0,0,icon.getIntrinsicWidth(),icon.getIntrinsicHeight());
        // clearIcon runs before lastIndex is read, so the new icon's range is measured after the
        // old placeholder has been deleted.
        clearIcon();
        int lastIndex = textBuilder.length();
        // ImageSpan needs characters to cover, and these two placeholder characters are drawn as
        // the icon.
        textBuilder.append("[]");
        this.iconSpan = new ImageSpan(icon,ImageSpan.ALIGN_BASELINE);
        textBuilder.setSpan(this.iconSpan,lastIndex,textBuilder.length(),SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        this.setText(textBuilder);
    }

    /**
     * Deletes the text under target only when every bit of flag lies within mask, and always
     * detaches the span. Flag -1 with mask -1 always matches; flag 4 with mask 5 matches, but flag
     * 2 with mask 5 does not. A span missing from the builder (start -1) leaves the text
     * unchanged.
     */
    private static void removeSpanIfMatch(SpannableStringBuilder span,Object target, int flag, int mask){
        if((flag & mask) == flag){
            int start = span.getSpanStart(target);
            int end = span.getSpanEnd(target);
            if(start != -1 && end != -1){
                span.replace(start, end, "", 0, 0);
            }
        }
        span.removeSpan(target);
    }
}
