/*
 * Row view for the process list. Setting a ProcessInfo as its tag looks up the child views and
 * fills in the name, icon, memory size and colored rules text. setChecked only swaps the check
 * image; isChecked always reports false, and the selection itself lives in the ListView and
 * ProcessInfo. setTag has to run before setChecked, because the check image view is found only
 * there.
 */
package com.tencent.launcher.processmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.launcher.util.BitmapUtils;

/**
 * 进程管理器中列表项的view
 * 
 */
public class ProcessManagerItem extends RelativeLayout implements Checkable{

	private TextView nameView, memView, rulesView; // nameView是包名；memView显示占用内存
	private ImageView checkView, iconView;
	
	public ProcessManagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}
	
    /**
     * Does nothing until setTag has found the icon view; the drawable is first passed through
     * BitmapUtils.toIconDrawable.
     */
    public void setIcon(Drawable drawable) {
        if (this.iconView != null) {
          drawable = BitmapUtils.toIconDrawable(drawable, getContext());
          this.iconView.setImageDrawable(drawable);
        }

      }
	
	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
		if (checked)
			checkView.setImageResource(R.drawable.folder_import_item_selected);
		else
			checkView.setImageResource(R.drawable.folder_import_item_unselected);
	}

	@Override
	public void toggle() {
	}

	@Override
	public void setTag(Object tag) {
		nameView = (TextView) findViewById(R.id.process_manager_pkgname);
		memView = (TextView) findViewById(R.id.process_manager_memused);
		rulesView = (TextView) findViewById(R.id.process_manager_rules);
		checkView = (ImageView) findViewById(R.id.folder_import_checked);
		iconView = (ImageView) findViewById(R.id.process_manager_icon);
		ProcessInfo info;
		if (tag instanceof ProcessInfo) {
			info = (ProcessInfo) tag;
			setIcon(info.getIcon());
			// Formatter expects bytes, so shifting left by 10 multiplies kilobytes by 1024; for
			// example, 2048 KB becomes 2,097,152 bytes, about 2 MB.
			String memUsed = Formatter.formatFileSize(getContext(), info.getMemoryKb() << 10); //这个其实是展开KB大小的string，所以移位补齐
			
			String rules = info.getRules();
			nameView.setText(info.getName());
			memView.setText(memUsed);
			rulesView.setText(rules);
			rulesView.setTextColor(info.getRulesColor());
		}
		// A tag that is not a ProcessInfo is still stored but leaves the texts unchanged.
		super.setTag(tag);
	}
}
