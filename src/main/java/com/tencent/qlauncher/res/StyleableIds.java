/*
 * Holds constant arrays of attribute resource ids, written as fixed literals, so they match the
 * app's resources only while those ids stay the same. Every array lists its ids in ascending
 * order. Some ids appear in more than one array: attrIdsE's two ids also appear in attrIdsJ and
 * attrIdsP.
 */
package com.tencent.qlauncher.res;

public final class StyleableIds {
// attr ids
	public static final int[] attrIdsA = new int[]{
		2130771995, 
		2130771996, 
		2130771997, 
		2130771998
	};
     public static final int[] attrIdsB = new int[]{
		2130771977, 
		2130771978, 
		2130771979, 
		2130771980, 
		2130771981, 
		2130771982
	}; 
	public static final int[] attrIdsC = new int[]{
		2130771972
	};
	public static final int[] attrIdsD = new int[]{
		2130772020, 
		2130772021, 
		2130772022, 
		2130772023, 
		2130772024, 
		2130772025, 
		2130772026, 
		2130772027, 
		2130772028, 
		2130772029, 
		2130772030, 
		2130772031, 
		2130772032, 
		2130772033, 
		2130772034, 
		2130772035, 
		2130772036, 
		2130772037
	};
    public static final int[] attrIdsE = new int[]{
    	2130771974,
    	2130771975
    };
    public static final int[] attrIdsF = new int[]{
		2130771968,
		2130771969,
		2130771970
	};
    public static final int[] attrIdsG = new int[]{2130772047};
    public static final int[] attrIdsH = new int[]{
    	2130772018,
    	2130772019
    };
    public static final int[] attrIdsI = new int[]{
    	2130772038, 
    	2130772039
    };
    /**
     * Starts with the same two ids as attrIdsE, followed by nine more.
     */
    public static final int[] attrIdsJ = new int[]{
    	2130771974, 
    	2130771975, 
    	2130771986, 
    	2130771987, 
    	2130771988, 
    	2130771989, 
    	2130771990, 
    	2130771991, 
    	2130771992, 
    	2130771993, 
    	2130771994
    };
	public static final int[] attrIdsK = new int[]{
		2130771983, 
		2130771984, 
		2130771985
	};
    public static final int[] attrIdsL = new int[]{
		2130772001,
		2130772002,
		2130772003,
		2130772004,
		2130772005,
		2130772006,
		2130772007,
		2130772008, 
		2130772009
	};
	public static final int[] attrIdsM = new int[]{
		2130771999,
		2130772010,
		2130772011,
		2130772012,
		2130772013,
		2130772014,
		2130772015, 
		2130772016
	};
	public static final int[] attrIdsN = new int[]{
        2130772040, 
        2130772041, 
        2130772042, 
        2130772043, 
        2130772044, 
        2130772045, 
        2130772046
	};
	public static final int[] attrIdsO = new int[]{2130772017};
	/**
	 * Holds attrIdsE's two ids between one lower and one higher id.
	 */
	public static final int[] attrIdsP = new int[]{
        2130771973, 
        2130771974, 
        2130771975, 
        2130771976
	};
}
