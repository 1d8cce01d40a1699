/*
 * Abstract Dialog base that only forwards its two constructors, with or without a theme, to
 * Dialog.
 */
package com.tencent.yiya;

import android.app.Dialog;
import android.content.Context;

public abstract class YiyaAlarmDialogEngine extends Dialog
{
	public YiyaAlarmDialogEngine(Context context)
	{
		super(context);
	}

	public YiyaAlarmDialogEngine(Context context, int theme)
	{
		super(context, theme);
	}
}
