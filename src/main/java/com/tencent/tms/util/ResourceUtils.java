/*
 * Looks up app resources by name with Resources.getIdentifier in the context's own package, then
 * loads them by id. getIdentifier returns 0 for an unknown name, so the getters treat an id of 0
 * or less as missing and return a default value; the WithFallback variants try a second name
 * first. Exceptions while loading are reported through UserStatAction and yield that same default.
 * The plain id getters return 0 with no report.
 */
package com.tencent.tms.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.tencent.tms.engine.statistics.UserStatAction;

/**
 * Resource utility that reads values by resource name.
 */
public final class ResourceUtils {

	/**
	 * Returns 0 for an unknown name; nothing is caught here, so an exception from the context
	 * propagates to the caller.
	 */
	public static int getDrawableId(final Context context, final String resName) {
		return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
	}
	
	/**
	 * Null is returned both for a missing name and for a load failure, and only the failure is
	 * reported.
	 */
	public static Drawable getDrawable2(final Context context, final String resName){
    	Drawable returnValue = null;
		try {
			int Id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
			if(Id > 0){
				returnValue = context.getResources().getDrawable(Id);
			}
		}catch (Exception e){
			UserStatAction.reportException(e, "get drawable exception", null);
		}
		return returnValue;
	}
	
	/**
	 * The chosen id is not checked again, so a defaultResId that names no drawable makes
	 * getDrawable throw. That is reported and null is returned.
	 */
	public static Drawable getDrawableOrDefault(final Context context, final String primaryResName, 
            final int defaultResId, boolean isLog) {
        Drawable returnValue = null;
        
        try {
            int Id = context.getResources().getIdentifier(primaryResName, "drawable", context.getPackageName());
            
            // A missing name gives id 0, so the default id is loaded instead.
            int resId = Id <= 0 ? defaultResId : Id;
            
            returnValue = context.getResources().getDrawable(resId);
        }catch (Exception e){
            UserStatAction.reportException(e, "get drawable exception", null);
        }
        return returnValue;
	}
	
	/**
	 * Example: if primary "bg_new" is missing and fallback "bg" exists, the bg drawable is
	 * returned; if both are missing, null comes back with nothing reported.
	 */
	public static Drawable getDrawableWithFallback(final Context context, final String primaryResName, 
	        final String fallbackResName, boolean isLog) {
	    Drawable returnValue = null;
	    
	    try {
            int Id = context.getResources().getIdentifier(primaryResName, "drawable", context.getPackageName());
            
            if (Id > 0) {
                returnValue = context.getResources().getDrawable(Id);
            } else {
                // The fallback is looked up only when the primary name is missing.
                Id = context.getResources().getIdentifier(fallbackResName, "drawable", context.getPackageName());
                if (Id > 0) {
                    returnValue = context.getResources().getDrawable(Id);
                }
            }
        }catch (Exception e){
            UserStatAction.reportException(e, "get drawable exception", null);
        }
        return returnValue;
	}
	
	/**
	 * An unknown style name maps to the platform Theme_DeviceDefault instead of 0, so callers
	 * never get 0 here.
	 */
	public static int getStyleId(final Context context, final String resName) {
		int res = context.getResources().getIdentifier(resName, "style", context.getPackageName());
		if(res <= 0)
			res = android.R.style.Theme_DeviceDefault;
		return res;
	}
	
	/**
	 * A missing name and a dimension defined as 0 both return 0.
	 */
	public static int getDimenPixelSize(final Context context, final String resName) {
		int returnValue = 0;
		try {
			int Id = context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
			if(Id > 0){
				returnValue = context.getResources().getDimensionPixelSize(Id);
			}
		}catch (Exception e){
			UserStatAction.reportException(e, "get Dimen exception", null);
		}
		return returnValue;
	}
	
	/**
	 * The fallback name is read only when the primary name gives id 0; a primary that exists but
	 * fails to load is reported and does not fall back.
	 */
	public static int getDimenPixelSizeWithFallback(final Context context, 
	        String primaryResName, final String fallbackResName) {
        int returnValue = 0;
        try {
            int Id = context.getResources().getIdentifier(primaryResName, "dimen", context.getPackageName());
            if(Id > 0){
                returnValue = context.getResources().getDimensionPixelSize(Id);
            } else {
                Id = context.getResources().getIdentifier(fallbackResName, "dimen", context.getPackageName());
                if(Id > 0){
                    returnValue = context.getResources().getDimensionPixelSize(Id);
                }
            }
        }catch (Exception e){
            UserStatAction.reportException(e, "get Dimen exception", null);
        }
        return returnValue;
	}
	
	/**
	 * Returns 0 when no view id has this name.
	 */
	public static int getViewId(final Context context, final String resName) {
		return context.getResources().getIdentifier(resName, "id", context.getPackageName());
	}
	
	public static int getStringId(final Context context, final String resName) {
		// exception will not be thrown while id is not exist.
		return context.getResources().getIdentifier(resName, "string", context.getPackageName());
	}
	
	/**
	 * Returns an empty string, not null, for a missing name or a failure.
	 */
	public static String getString2(final Context context, final String resName) {
		String returnValue = "";
		try {
			int Id = context.getResources().getIdentifier(resName, "string",  context.getPackageName());
			if(Id > 0){
				returnValue = context.getResources().getString(Id);
			}
		}catch (Exception e){
			UserStatAction.reportException(e, "get String exception", null);
		}
		return returnValue;
	}
	
	/**
	 * The Color.BLACK default cannot be told apart from a real black color resource.
	 */
	public static int getColor2(final Context context, final String resName){
		int returnValue = Color.BLACK;
		try {
			int Id = context.getResources().getIdentifier(resName, "color", context.getPackageName());
			if(Id > 0){
				returnValue = context.getResources().getColor(Id);
			}
		}catch (Exception e){
			UserStatAction.reportException(e, "get color exception", null);
		}
		return returnValue;
	}
	
	/**
	 * Unlike getColor2, the default here is 0, which as ARGB is fully transparent black.
	 */
	public static int getColorWithFallback(final Context context, final String primaryResName, 
	        String fallbackResName, boolean isLog){
        int returnValue = 0;
        try {
            int Id = context.getResources().getIdentifier(primaryResName, "color", context.getPackageName());
            if(Id > 0){
                returnValue = context.getResources().getColor(Id);
            } else {
                Id = context.getResources().getIdentifier(fallbackResName, "color", context.getPackageName());
                if(Id > 0){
                    returnValue = context.getResources().getColor(Id);
                }
            }
        }catch (Exception e){
            UserStatAction.reportException(e, "get color exception", null);
        }
        return returnValue;
    }
	
	/**
	 * A missing name or a failure gives false, the same as a resource set to false.
	 */
	public static boolean getBool(final Context context, final String resName){
		boolean returnValue = false;
		try {
			int Id = context.getResources().getIdentifier(resName, "bool", context.getPackageName());
			if(Id > 0){
				returnValue = context.getResources().getBoolean(Id);
			}
		}catch (Exception e){
			UserStatAction.reportException(e, "get bool exception", null);
		}
		return returnValue;
	}
	
	/**
	 * The fallback name is read only when the primary name is unknown, and false is returned when
	 * neither resolves.
	 */
	public static boolean getBoolWithFallback(final Context context, final String primaryResName, 
	        final String fallbackResName) {
	    boolean returnValue = false;
	    try {
            int Id = context.getResources().getIdentifier(primaryResName, "bool", context.getPackageName());
            if(Id > 0){
                returnValue = context.getResources().getBoolean(Id);
            } else {
                Id = context.getResources().getIdentifier(fallbackResName, "bool", context.getPackageName());
                if(Id > 0){
                    returnValue = context.getResources().getBoolean(Id);
                }
            }
        }catch (Exception e){
            UserStatAction.reportException(e, "get bool exception", null);
        }
        return returnValue;
	}
}
