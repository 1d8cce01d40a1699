/*
 * Builds one shared set of device-specific settings used to lay out and order a list of resolved
 * activities: ROM identity, behaviour flags, animation and paging values, and icon and button
 * geometry. getInstance first detects the manufacturer, ROM type and version, Android version and
 * screen size. It then fills the layout values from the first source that succeeds: built-in
 * numbers for two EMUI versions, an XML file pair on external storage, saved SharedPreferences, or
 * the same XML pair bundled in assets. The XML lookup has two steps: the ROM file maps the ROM and
 * Android version to a model type, and the resolution file maps that type plus the screen size to
 * layout attributes. Every helper reads and writes the static instance, so each one relies on
 * getInstance having created it first, under the lock.
 */
package com.tencent.qlauncher.resolver.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Xml;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.preference.DefaultHomeHelper;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.system.prop.SystemPropertyUtil;
import com.tencent.tms.util.SystemStateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * All members are static helpers around one shared instance; the object's own fields are only
 * reached through that instance.
 */
public final class ResolverConfig {
	
	/**
	 * Written only inside getInstance under LOCK, and set back to null whenever no source yields a
	 * complete configuration, so callers must handle a null result.
	 */
	public static ResolverConfig instance;
	private static String MODEL_CONFIG_NAME						= "ModelConfig";
	private static String CONFIG_TAG									= "config";
	private static String MODEL_TAG									= "model";
	private static String ROM_TAG										= "rom";
	private static String ROM_VERSION_ATTR 								= "rom_version";
	private static String ANDROID_VERSION_ATTR							= "android_version";
	private static String TYPE_ATTR 										= "type";
	
	/**
	 * The XML attribute names here also serve as the SharedPreferences keys in saveToPreferences
	 * and loadFromPreferences, so renaming one changes both the file format and the stored data.
	 */
	private static String CAPACITY_ATTR 									= "capcity";
	private static String ANIM_SHOW_DIRECTION_ATTR						= "anim_show_direction";
	private static String COVER_ENTER_TIME_ATTR 							= "cover_enter_time";
	private static String MAX_PAGE_CAPACITY_ATTR 						= "max_page_capacity";
	private static String ICON_DISPLAY_TYPE_ATTR 						= "icon_display_type";
	private static String ICON_WIDTH_ATTR 								= "icon_width";
	private static String ICON_HEIGHT_ATTR 								= "icon_height";
	private static String ICON_LEFT_PADDING_ATTR 						= "icon_left_padding";
	private static String ICON_TOP_PADDING_ATTR 							= "icon_top_padding";
	private static String ICON_RIGHT_PADDING_ATTR 						= "icon_right_padding";
	private static String ICON_BOTTOM_PADDING_ATTR 						= "icon_bottom_padding";
	private static String BUTTON_WIDTH_ATTR 								= "button_width";
	private static String BUTTON_HEIGHT_ATTR 							= "button_height";
	private static String BUTTON_LEFT_PADDING_ATTR 						= "button_left_padding";
	private static String BUTTON_TOP_PADDING_ATTR 						= "button_top_padding";
	private static String BUTTON_RIGHT_PADDING_ATTR 						= "button_right_padding";
	private static String BUTTON_BOTTOM_PADDING_ATTR 					= "button_bottom_padding";
	
	private static String SET_DEFAULT_PREF_NAME							= "set_default_shared_pref";
	/**
	 * Sentinel for a value that is missing or not an integer; isComplete treats any field still
	 * holding it as incomplete, so a real value of -9999 is indistinguishable from a missing one.
	 */
	private static int UNSET_VALUE										= -9999;
	/**
	 * When the detected EMUI version equals either string (ignoring case), all file and preference
	 * lookups are skipped in favour of applyBuiltInConfig.
	 */
	private static String EMUI_3_0_VERSION								= "EmotionUI_3.0";
	private static String EMUI_3_1_VERSION								= "EmotionUI_3.1";
	
	/**
	 * The same two names are looked up in the storage directory and under the assets folder
	 * "setdefault".
	 */
	private static String ROM_CONFIG_FILE								= "adaptive_config_rom.xml";
	private static String RESOLUTION_CONFIG_FILE							= "adaptive_config_resolution.xml";
	
	public String manufacturer;					//used for detect rom
	/**
	 * Formatted as "height*width", for example "1920*1080"; matched against the resolution file's
	 * capcity attribute.
	 */
	private String capacity;					//used for check the resolution config
	public String romVersion;					//used for check the rom config
	public String configType;
	public String romType;
	public String androidVersion;
	/**
	 * The "width*height" form, so a resolution entry written in either order still matches.
	 */
	private String reversedCapacity;
	public int animShowDirection;
	public int coverEnterTime;
	public int maxPageCapacity;
	public int iconDisplayType;
	public IconLayout iconLayout = new IconLayout();
	public ButtonLayout buttonLayout = new ButtonLayout();
	public boolean needSystemClassName = true;
	public boolean isSetDefaultBySetting = false;
	public boolean needRemoveCover = false;
	public boolean needFinishResolver = false;
	public boolean isAllLauncherIconInDialog = true;
	public boolean isOppoV2 = false;
	public boolean isCustomLauncherSet = false;
	public boolean isGionee = false;
	public boolean isMiui = false;
	public boolean isVivoOs = false;
	
	/**
	 * Zero-length array used only as the monitor that serializes getInstance.
	 */
	private static final byte[] LOCK = new byte[0];
	
	/**
	 * get configuration instance
	 * 
	 * 获取配置信息
	 */
	public static ResolverConfig getInstance(Context context) {
		// A cached instance is rebuilt whenever both config files exist on storage, so while they
		// are present every call re-detects the device and re-parses the files.
		synchronized (LOCK) {
			if (instance == null || configFilesExist(context)) {
				instance = new ResolverConfig();
				// Lowercased so the equality and substring checks against the XML rom attribute
				// and the fixed brand strings compare consistently.
				instance.manufacturer = SystemStateUtil.getManufacturer().toLowerCase(Locale.getDefault());
				instance.androidVersion = SystemPropertyUtil.get("ro.build.version.release");
				int width = ScreenUtil.getInstance(context).getScreenWidth();
				int height = ScreenUtil.getInstance(context).getScreenHeight();
				instance.capacity = height + "*" + width;
				instance.reversedCapacity = width + "*" + height;
				// Must run before the branch below, because detectRomType sets romVersion, which
				// the EMUI test and both XML parsers read.
				initDeviceInfo(context);
				
				// romVersion is never null here: detectRomType sets it to "default", a literal, or
				// the EMUI property only after isEmui has checked that property is non-empty.
				if (instance.romVersion.equalsIgnoreCase(EMUI_3_0_VERSION) || instance.romVersion.equalsIgnoreCase(EMUI_3_1_VERSION)) {
					applyBuiltInConfig();
					return instance;
				} else if (loadFromConfigFiles(context)) {
					// Values are persisted before the completeness check, so the next call can
					// fall back to them through loadFromPreferences.
					saveToPreferences(context);
					instance.toString();
					if (!isComplete()) {
						instance = null;
					}
					return instance;
				} else if (loadFromPreferences(context)) {
					instance.toString();
					if (!isComplete()) {
						instance = null;
					}
					return instance;
				} else if (loadFromAssets(context)) {
					saveToPreferences(context);
					instance.toString();
					if (!isComplete()) {
						instance = null;
					}
					return instance;
				} else {
					// No source matched; the shared instance is cleared and the block below is
					// skipped, so null is returned.
					instance = null;
				}
			}
			// Reached only when the cached instance was reused, because each rebuild path above
			// either returns or clears the instance; the default-home check is refreshed on every
			// call because it can change at runtime.
			if (instance != null) {
				checkCustomLauncher(context);
				instance.toString();
			}
			return instance;
		}
	}
	
	/**
	 * Fills every field that isComplete checks, so the EMUI shortcut always produces a usable
	 * instance without consulting files or preferences.
	 */
	private static void applyBuiltInConfig() {
		instance.animShowDirection 			= 1;
		instance.coverEnterTime 			= 1000;
		instance.maxPageCapacity 			= 6;
		instance.iconDisplayType 			= 1;
		instance.iconLayout.width 			= 271;
		instance.iconLayout.height 			= 257;
		instance.iconLayout.leftPadding 			= 50;
		instance.iconLayout.topPadding 			= 10;
		instance.iconLayout.rightPadding 			= 50;
		instance.iconLayout.bottomPadding 			= 40;
		instance.buttonLayout.width 			= 288;
		instance.buttonLayout.height 			= 86;
		instance.buttonLayout.leftPadding 			= -20;
		instance.buttonLayout.topPadding 			= 30;
		instance.buttonLayout.rightPadding 			= 25;
		instance.buttonLayout.bottomPadding 			= -54;
	}
	
	/**
	 * Sets romType and a coarse romVersion; the checks run in a fixed priority order, so a device
	 * matching several tests takes the first match.
	 */
	private static void detectRomType(Context context) {
		String romType = instance.manufacturer;
		instance.romVersion = "default";
		// EMUI is tested first and is the only branch that takes its version straight from a
		// system property, for example "EmotionUI_3.1".
		if (isEmui(context)) {
			romType = "emui";
			instance.romVersion = getEmuiVersion(context);
		} else if (SystemStateUtil.isTos()) {
			romType = "tos";
		} else if (SystemStateUtil.isMiui(context)) {
			romType = "miui";
			if (SystemStateUtil.isMiuiV5()) {
				instance.romVersion = "v5";
			} else if (SystemStateUtil.isMiuiV6()) {
				instance.romVersion = "v6";
			}
		} else if (SystemStateUtil.isFlyme()) {
			romType = "flymeos";
			instance.romVersion = "default";
		} else if (SystemStateUtil.isColorOs()) {
			romType = "coloros";
			instance.romVersion = getOppoRomType();
		} else if (hasSmartBondingSettings()) {
			instance.romVersion = "high";
		} else if (romType.equalsIgnoreCase("yulong") && isCoolpad8675()) {
			instance.romVersion = "coolpad8675";
		}
		instance.romType = romType;
	}
	
	/**
	 * True only when both the ROM file and the resolution file exist; getInstance uses this to
	 * decide whether to rebuild a cached instance.
	 */
	private static boolean configFilesExist(Context ctx) {
		String path = null;
		File sdcard = NetworkStatus.getStorageDir(ctx, null);
		if (sdcard != null && NetworkStatus.isStorageMounted()) {
			path = sdcard.getAbsolutePath();
		}
		String romPath = path + File.separator + ROM_CONFIG_FILE;
		if (!new File(romPath).exists()) {
			return false;
		}
		
		String resPath = path + File.separator + RESOLUTION_CONFIG_FILE;
		if (!new File(resPath).exists()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true only when the ROM file yields a model type and the resolution file has a
	 * matching entry for that type, screen size and ROM version.
	 */
	private static boolean loadFromConfigFiles(Context context) {
		if (context == null) {
			return false;
		}
		
		File sdcard = NetworkStatus.getStorageDir(context, null);
		File romFile = null, resFile = null;
		String fileName = null;
		if (sdcard != null && NetworkStatus.isStorageMounted()) {
			fileName = sdcard.getAbsolutePath();
		}
		romFile = new File(fileName, ROM_CONFIG_FILE);
		resFile = new File(fileName, RESOLUTION_CONFIG_FILE);
		if (!romFile.exists()) {
			return false;
		}
		if (!resFile.exists()) {
			return false;
		}
		
		FileInputStream configStream = null, resStream = null;
		String rom = null;
		boolean result = false;
		try {
			configStream = new FileInputStream(romFile);
			// parseRomType closes the stream in its own finally block, so the close in this
			// method's finally block repeats that close.
			rom = parseRomType(context, configStream);
			// "-1" is parseRomType's marker for no match; the resolution file is then not opened
			// at all.
			if (rom.equals("-1")) {
				return false;
			}
			resStream = new FileInputStream(resFile);
			result = parseModelConfig(context, resStream, rom);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (configStream != null) {
				try {
					configStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (resStream != null) {
				try {
					resStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * find the rom type in adaptive_config_rom.xml
	 * 
	 * 从adaptive_config_rom.xml中找到对应的ROM
	 */
	private static String parseRomType(Context context, InputStream is) {
		// "-1" marks "no match"; model and defaultRomVersion hold a fallback taken from the
		// manufacturer's entry with rom_version "default".
		String rom = "-1", model = "-1", defaultRomVersion = "";
		boolean manufacturerFound = false, contains = false;
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A FileInputStream is read through a reader that uses the platform default charset,
			// while any other stream, such as an asset, is decoded explicitly as UTF-8.
			if (is instanceof FileInputStream) {
				parser.setInput(new InputStreamReader(is));
			} else {
				parser.setInput(is, "utf-8");
			}
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
					case XmlPullParser.START_TAG:
						// Each config element opens a scope; the two flags say whether its rom
						// attribute names this manufacturer exactly or contains this romType as a
						// substring.
						if (CONFIG_TAG.equalsIgnoreCase(name)) {
							String compatible = parser.getAttributeValue(null, ROM_TAG);
							// Exact match ignoring case: rom="xiaomi" matches manufacturer
							// "xiaomi", but rom="xiaomi,miui" does not.
							if (compatible.equalsIgnoreCase(instance.manufacturer)) {
								manufacturerFound = true;
							} 
							// Case-sensitive substring test, for example romType "miui" is found
							// in rom="xiaomi,miui".
							if (compatible.contains(instance.romType)) {
								contains = true;
							}
						} else if (ROM_TAG.equalsIgnoreCase(name)) {
							if (manufacturerFound) {
								String romVersion = parser.getAttributeValue(null, ROM_VERSION_ATTR);
								String android = parser.getAttributeValue(null, ANDROID_VERSION_ATTR);
								String type = parser.getAttributeValue(null, TYPE_ATTR);
								// remember the manufacturer's default entry as fallback
								if (romVersion.equalsIgnoreCase("default") && android.contains(instance.androidVersion)) {
									// Clearing the flag keeps the first qualifying default entry
									// inside this config element and ignores later ones.
									manufacturerFound = false;
									model = type;
									defaultRomVersion = romVersion;
								}
							}
							// An exact match returns at once and takes priority over any
							// remembered fallback. Example: romVersion "v6", Android "4.4.4", and
							// rom_version="v6" android_version="4.4.4,5.0" type="m1" returns "m1".
							// The Android test is a substring test, so "4.4" would also match
							// "4.4.4".
							if (contains) {
								String romVersion = parser.getAttributeValue(null, ROM_VERSION_ATTR);
								String android = parser.getAttributeValue(null, ANDROID_VERSION_ATTR);
								String type = parser.getAttributeValue(null, TYPE_ATTR);
								if (romVersion.equalsIgnoreCase(instance.romVersion) && android.contains(instance.androidVersion)) {
									return type;
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						// Closing a config element clears both flags, so rom children are only
						// considered under the config element that matched.
						if (CONFIG_TAG.equalsIgnoreCase(name)) {
							if (manufacturerFound) {
								manufacturerFound = false;
							} 
							if (contains) {
								contains = false;
							}
						}
						break;
					default:
						break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!rom.equals("-1")) {
			instance.configType = "-1";
			return "-1";
		} else if (!model.equals("-1")) {
			instance.configType = model;
			instance.romVersion = defaultRomVersion;
			return model;
		}
		return "-1";
	}
	
	/**
	 * find mechine config in adaptive_config_resolution.xml
	 * 
	 * 从adaptive_config_resolution.xml中找到对应的机型
	 */
	private static boolean parseModelConfig(Context context, InputStream is, String requriedModel) {
		// Scans config elements whose type equals the required model exactly (case-sensitive),
		// then their rom children for one that matches both the screen size and the ROM version.
		try {
			XmlPullParser parser = Xml.newPullParser();
			if (is instanceof FileInputStream) {
				parser.setInput(new InputStreamReader(is));
			} else {
				parser.setInput(is, "utf-8");
			}
			int event = parser.getEventType();
			boolean modelFound = false;
			while(event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
					case XmlPullParser.START_TAG:
						if (CONFIG_TAG.equalsIgnoreCase(name)) {
							String model = parser.getAttributeValue(null, TYPE_ATTR);
							if (model.equals(requriedModel)) {
								modelFound = true;
							}
						} else if (ROM_TAG.equalsIgnoreCase(name)) {
							if (modelFound) {
								String capacity = parser.getAttributeValue(null, CAPACITY_ATTR);
								String romVersion = parser.getAttributeValue(null, ROM_VERSION_ATTR);
								// Example: a screen 1080 wide and 1920 high gives "1920*1080" and
								// "1080*1920", and either string matches; a mismatch only leaves
								// the switch, so the scan moves on to the next element.
								if (!capacity.equals(instance.capacity) && !capacity.equals(instance.reversedCapacity)) {
									break;
								}
								// Compared ignoring case against romVersion, which parseRomType
								// may already have reset to the default entry's value.
								if (!instance.romVersion.equalsIgnoreCase(romVersion)) {
									break;
								}
								// The layout values are read from the same rom element that
								// matched, and the first match wins.
								readLayoutAttributes(parser, instance);
								return true;
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if (CONFIG_TAG.equalsIgnoreCase(name)) {
							// Leaving the matching config element stops further rom children from
							// being considered, so an entry from another model type is never read.
							if (modelFound) {
								// current xmleles not for me, continue the outter loop
								modelFound = false;
							}
						}
						break;
					default:
						break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Attributes that are missing or not integers become UNSET_VALUE rather than failing, and
	 * isComplete later rejects them.
	 */
	private static void readLayoutAttributes(XmlPullParser parser, ResolverConfig config) {
		config.animShowDirection = getIntAttribute(parser, ANIM_SHOW_DIRECTION_ATTR);
		config.coverEnterTime = getIntAttribute(parser, COVER_ENTER_TIME_ATTR);
		config.maxPageCapacity = getIntAttribute(parser, MAX_PAGE_CAPACITY_ATTR);
		// Overwrites the detected romVersion with the matched entry's value, or "UNKNOWN" when the
		// attribute is absent or empty.
		config.romVersion = getStringAttribute(parser, ROM_VERSION_ATTR);
		config.iconDisplayType = getIntAttribute(parser, ICON_DISPLAY_TYPE_ATTR);
		config.iconLayout.width = getIntAttribute(parser, ICON_WIDTH_ATTR);
		config.iconLayout.height = getIntAttribute(parser, ICON_HEIGHT_ATTR);
		config.iconLayout.leftPadding = getIntAttribute(parser, ICON_LEFT_PADDING_ATTR);
		config.iconLayout.topPadding = getIntAttribute(parser, ICON_TOP_PADDING_ATTR);
		config.iconLayout.rightPadding = getIntAttribute(parser, ICON_RIGHT_PADDING_ATTR);
		config.iconLayout.bottomPadding = getIntAttribute(parser, ICON_BOTTOM_PADDING_ATTR);
		config.buttonLayout.width = getIntAttribute(parser, BUTTON_WIDTH_ATTR);
		config.buttonLayout.height = getIntAttribute(parser, BUTTON_HEIGHT_ATTR);
		config.buttonLayout.leftPadding = getIntAttribute(parser, BUTTON_LEFT_PADDING_ATTR);
		config.buttonLayout.topPadding = getIntAttribute(parser, BUTTON_TOP_PADDING_ATTR);
		config.buttonLayout.rightPadding = getIntAttribute(parser, BUTTON_RIGHT_PADDING_ATTR);
		config.buttonLayout.bottomPadding = getIntAttribute(parser, BUTTON_BOTTOM_PADDING_ATTR);
	}
	
	private static int getIntAttribute(XmlPullParser parser, String attribute) {
		String value = parser.getAttributeValue(null, attribute);
		boolean isInteger = false;
		if (value != null) {
			isInteger = isInteger(value);
		}
		// Example: "-20" gives -20, while "12.5", "" or a missing attribute give -9999. A digit
		// string beyond the int range passes the pattern, so parseInt would throw
		// NumberFormatException.
		return value != null && isInteger ? Integer.parseInt(value) : UNSET_VALUE;
	}
	
	private static String getStringAttribute(XmlPullParser parser, String attribute) {
		String value = parser.getAttributeValue(null, attribute);
		// Empty and missing values are both reported as "UNKNOWN".
		return value == null || value.equalsIgnoreCase("") ? "UNKNOWN" : value;
	}
	
	/**
	 * Accepts an optional leading minus followed by one or more digits and nothing else, so spaces
	 * or a plus sign fail.
	 */
	private static boolean isInteger(String input) {
		Pattern pattern = Pattern.compile("^-?[0-9]+$");
		return pattern.matcher(input).find();
	}
	
	private static boolean isComplete() {
		// Fails when any numeric field still holds the sentinel or when the manufacturer reads
		// "UNKNOWN"; romVersion and configType are not checked.
		return !(instance.animShowDirection == UNSET_VALUE 				||
				instance.coverEnterTime == UNSET_VALUE 					||
				instance.maxPageCapacity == UNSET_VALUE 					||
				instance.manufacturer.equalsIgnoreCase("UNKNOWN")		||
				instance.iconDisplayType == UNSET_VALUE 					||	
				instance.iconLayout.width == UNSET_VALUE 					||
				instance.iconLayout.height == UNSET_VALUE 					||
				instance.iconLayout.leftPadding == UNSET_VALUE 					||
				instance.iconLayout.topPadding == UNSET_VALUE 					||
				instance.iconLayout.rightPadding == UNSET_VALUE 					||
				instance.iconLayout.bottomPadding == UNSET_VALUE 					||
				instance.buttonLayout.width == UNSET_VALUE 				||
				instance.buttonLayout.height == UNSET_VALUE 				||
				instance.buttonLayout.leftPadding == UNSET_VALUE 				||
				instance.buttonLayout.topPadding == UNSET_VALUE 				||
				instance.buttonLayout.rightPadding == UNSET_VALUE 				||
				instance.buttonLayout.bottomPadding == UNSET_VALUE);
	}
	
	private static void saveToPreferences(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences preferences = context.getSharedPreferences(SET_DEFAULT_PREF_NAME, 0);
		// Each value is written in its own edit and commit, so each put is saved synchronously and
		// separately.
		preferences.edit().putInt(ANIM_SHOW_DIRECTION_ATTR, instance.animShowDirection).commit();
		preferences.edit().putInt(COVER_ENTER_TIME_ATTR, instance.coverEnterTime).commit();
		preferences.edit().putInt(MAX_PAGE_CAPACITY_ATTR, instance.maxPageCapacity).commit();
		preferences.edit().putInt(ICON_DISPLAY_TYPE_ATTR, instance.iconDisplayType).commit();
		preferences.edit().putInt(ICON_WIDTH_ATTR, instance.iconLayout.width).commit();
		preferences.edit().putInt(ICON_HEIGHT_ATTR, instance.iconLayout.height).commit();
		preferences.edit().putInt(ICON_LEFT_PADDING_ATTR, instance.iconLayout.leftPadding).commit();
		preferences.edit().putInt(ICON_TOP_PADDING_ATTR, instance.iconLayout.topPadding).commit();
		preferences.edit().putInt(ICON_RIGHT_PADDING_ATTR, instance.iconLayout.rightPadding).commit();
		preferences.edit().putInt(ICON_BOTTOM_PADDING_ATTR, instance.iconLayout.bottomPadding).commit();
		preferences.edit().putInt(BUTTON_WIDTH_ATTR, instance.buttonLayout.width).commit();
		preferences.edit().putInt(BUTTON_HEIGHT_ATTR, instance.buttonLayout.height).commit();
		preferences.edit().putInt(BUTTON_LEFT_PADDING_ATTR, instance.buttonLayout.leftPadding).commit();
		preferences.edit().putInt(BUTTON_TOP_PADDING_ATTR, instance.buttonLayout.topPadding).commit();
		preferences.edit().putInt(BUTTON_RIGHT_PADDING_ATTR, instance.buttonLayout.rightPadding).commit();
		preferences.edit().putInt(BUTTON_BOTTOM_PADDING_ATTR, instance.buttonLayout.bottomPadding).commit();
	}
	
	private static boolean loadFromPreferences(Context context) {
		boolean isComplete = false;
		SharedPreferences preferences = context.getSharedPreferences(SET_DEFAULT_PREF_NAME, 0);
		if (preferences != null) {
			// Each missing key reads back as the -9999 sentinel, matching UNSET_VALUE.
			instance.animShowDirection = preferences.getInt(ANIM_SHOW_DIRECTION_ATTR, -9999);
			instance.coverEnterTime = preferences.getInt(COVER_ENTER_TIME_ATTR, -9999);
			instance.maxPageCapacity = preferences.getInt(MAX_PAGE_CAPACITY_ATTR, -9999);
			instance.iconDisplayType = preferences.getInt(ICON_DISPLAY_TYPE_ATTR, -9999);
			instance.iconLayout.width = preferences.getInt(ICON_WIDTH_ATTR, -9999);
			instance.iconLayout.height = preferences.getInt(ICON_HEIGHT_ATTR, -9999);
			instance.iconLayout.leftPadding = preferences.getInt(ICON_LEFT_PADDING_ATTR, -9999);
			instance.iconLayout.topPadding = preferences.getInt(ICON_TOP_PADDING_ATTR, -9999);
			instance.iconLayout.rightPadding = preferences.getInt(ICON_RIGHT_PADDING_ATTR, -9999);
			instance.iconLayout.bottomPadding = preferences.getInt(ICON_BOTTOM_PADDING_ATTR, -9999);
			instance.buttonLayout.width = preferences.getInt(BUTTON_WIDTH_ATTR, -9999);
			instance.buttonLayout.height = preferences.getInt(BUTTON_HEIGHT_ATTR, -9999);
			instance.buttonLayout.leftPadding = preferences.getInt(BUTTON_LEFT_PADDING_ATTR, -9999);
			instance.buttonLayout.topPadding = preferences.getInt(BUTTON_TOP_PADDING_ATTR, -9999);
			instance.buttonLayout.rightPadding = preferences.getInt(BUTTON_RIGHT_PADDING_ATTR, -9999);
			instance.buttonLayout.bottomPadding = preferences.getInt(BUTTON_BOTTOM_PADDING_ATTR, -9999);
			// Only these four scalars decide success here; the twelve layout fields are checked
			// afterwards by isComplete in getInstance, which clears the instance if any of them is
			// missing.
			if (instance.animShowDirection != -9999 
					&& instance.coverEnterTime != -9999 
					&& instance.maxPageCapacity	!= -9999 
					&& instance.iconDisplayType != -9999) {
				isComplete = true;
			}
		}
		return isComplete;
	}
	
	/**
	 * Same two-step lookup as loadFromConfigFiles, but reading the copies bundled under the assets
	 * folder "setdefault"; an asset that cannot be opened is logged and returns false.
	 */
	private static boolean loadFromAssets(Context context) {
		InputStream inputStream = null;
		InputStream resInputStream = null;
		String rom = "";
		boolean result = false;
		try {
			String romFileName = "setdefault" + File.separator + ROM_CONFIG_FILE;
			inputStream = context.getAssets().open(romFileName);
			rom = parseRomType(context, inputStream);
			if (rom.equals("-1")) {
				// No ROM match means the resolution asset is never opened.
				return result;
			}
			String resFileName = "setdefault" + File.separator + RESOLUTION_CONFIG_FILE;
			resInputStream = context.getAssets().open(resFileName);
			result = parseModelConfig(context, resInputStream, rom);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (resInputStream != null) {
					resInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private static void initDeviceInfo(Context context) {
		// Runs first because the checks after it, and the XML parsers later, read romType,
		// romVersion and manufacturer.
		detectRomType(context);
		checkNeedFinishResolver();
		checkNeedSystemClassName();
		checkNeedRemoveCover();
		checkSetDefaultBySetting();
		checkAllIconsInDialog();
		checkOppoV2();
		checkGionee();
		checkMiui();
		checkVivoOs();
		// Also repeated at the end of getInstance for cached instances, because the chosen default
		// home can change between calls.
		checkCustomLauncher(context);
	}
	
	/**
	 * Shares its condition with checkSetDefaultBySetting, so needFinishResolver and
	 * isSetDefaultBySetting always end up with the same value.
	 */
	private static void checkNeedFinishResolver() {
		if (SystemStateUtil.isSetDefaultBySetting(LauncherApp.getInstance())) {
			instance.needFinishResolver = true;
		}
	}
	
	/**
	 * Uses the brand rather than the manufacturer; the flag only ever turns off here, starting
	 * from true.
	 */
	private static void checkNeedSystemClassName() {
		if (SystemStateUtil.getBrand().equalsIgnoreCase("vivo")) {
			instance.needSystemClassName = false;
		} 
	}
	
	private static void checkNeedRemoveCover() {
		if (instance.manufacturer.equalsIgnoreCase("xiaomi")) {
			instance.needRemoveCover = true;
		}
	}

	private static void checkSetDefaultBySetting() {
		if (SystemStateUtil.isSetDefaultBySetting(LauncherApp.getInstance())) {
			instance.isSetDefaultBySetting = true;
		}
	}
	
	/**
	 * Reads the raw manufacturer again instead of the lowercased field, so the comparison ignores
	 * case; all models but one need an exact match ignoring case, while "vivoS7It" is a
	 * case-sensitive substring test.
	 */
	private static void checkAllIconsInDialog() {
		String manufacturer = SystemStateUtil.getManufacturer();
		String model = SystemStateUtil.getModel();
		if (manufacturer.equalsIgnoreCase("bbk")) {
			if (model.equalsIgnoreCase("vivox3") 
					|| model.equalsIgnoreCase("vivox3t")
					|| model.equalsIgnoreCase("vivoXplay") 
					|| model.equalsIgnoreCase("vivoX5L")
					|| model.equalsIgnoreCase("vivoY18L")
					|| model.equalsIgnoreCase("vivoX510T")
					|| model.equalsIgnoreCase("vivoY11it")
					|| model.contains("vivoS7It")
					|| model.equalsIgnoreCase("vivoY17T")) {
				instance.isAllLauncherIconInDialog = false;
			}
		} 
	}
	
	private static void checkOppoV2() {
		String version = SystemPropertyUtil.get("ro.build.version.opporom");
		// compareVersion returns -1 for a null property, so a device without the property never
		// sets this flag.
		if (compareVersion(version, "V2.0.0") >= 0) {
			instance.isOppoV2 = true;
		}
	}
	
	/**
	 * Any non-empty value of the property counts, whatever it contains.
	 */
	private static void checkGionee() {
		String version = SystemPropertyUtil.get("ro.gn.gnromvernumber");
		if (!TextUtils.isEmpty(version)) {
			instance.isGionee = true;
		}
	}
	
	/**
	 * Depends on detectRomType having already set romType.
	 */
	private static void checkMiui() {
		if ("miui".equals(instance.romType)) {
			instance.isMiui = true;
		}
	}
	
	private static void checkVivoOs() {
		String value = SystemPropertyUtil.get("ro.vivo.os.name");
		if (!TextUtils.isEmpty(value)) {
			instance.isVivoOs = true;
		}
	}
	
	/**
	 * A default home from any package other than "android" sets the flag; when no default home is
	 * found, the flag keeps its current value.
	 */
	private static void checkCustomLauncher(Context context) {
		ComponentName comp = DefaultHomeHelper.getDefaultHome();
		if (comp != null) {
			if (!comp.getPackageName().equalsIgnoreCase("android")) {
				instance.isCustomLauncherSet = true;
			} else {
				instance.isCustomLauncherSet = false;
			}
		}
	}
	
	/**
	 * @return (1)meizu & flymeos, (2)coolpad & yulong, (3)oppo, (4)default
	 * @see MeizuComparator
	 * @see CoolpadComparator
	 * @see OppoComparator
	 * @see ResolveInfo.DisplayNameComparator
	 */
	public static Comparator getResolveComparator(Context context) {
		// Reads the manufacturer directly, so it works even before getInstance has run; the
		// instance-based tests are only used when an instance exists.
		String manufacturer = SystemStateUtil.getManufacturer().toLowerCase(Locale.getDefault());
		// Order decides the result: Meizu or Flyme first, then Coolpad or Yulong, then OPPO with
		// ROM V2 or later, otherwise ordering by display name.
		if (manufacturer.equalsIgnoreCase("meizu") || (instance != null && instance.romType != null && instance.romType.equals("flymeos"))) {
			return new MeizuComparator(context.getPackageManager());
		} else if (manufacturer.equalsIgnoreCase("coolpad") || manufacturer.equalsIgnoreCase("yulong")) {
			return new CoolpadComparator(context.getPackageManager());
		} else if (manufacturer.equalsIgnoreCase("oppo") && instance != null && instance.isOppoV2) {
			return new OppoComparator(context.getPackageManager());
		}
		return new ResolveInfo.DisplayNameComparator(context.getPackageManager());
	}
	
	private static String getEmuiVersion(Context context) {
		return SystemPropertyUtil.get("ro.build.version.emui");
	}
	
	/**
	 * True only for a non-null, non-empty EMUI version property, and getEmuiVersion reads the same
	 * property.
	 */
	private static boolean isEmui(Context context) {
		String value = SystemPropertyUtil.get("ro.build.version.emui");
		return value != null && !value.equals("");
	}
	
	/**
	 * True when the explicitly named Settings activity resolves to at least one activity with
	 * MATCH_DEFAULT_ONLY; detectRomType then reports romVersion "high".
	 */
	private static boolean hasSmartBondingSettings() {
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.Settings$SmartBondingSettingsActivity");
		List<ResolveInfo> resolveInfos = PackageUtil.queryIntentActivities(LauncherApp.getInstance(), intent, PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfos.size() > 0;
	}
	
	private static boolean isCoolpad8675() {
		return SystemStateUtil.getModel().equalsIgnoreCase("coolpad8675");
	}
	
	/**
	 * @return (1)high (2)default
	 */
	private static String getOppoRomType() {
		// Example: "V2.1" compared with "V2.0.0" gives a positive result and so "high", while
		// "V1.5" gives a negative result and so "default".
		String version = SystemPropertyUtil.get("ro.build.version.opporom");
		return compareVersion(version, "V2.0.0") >= 0 ? "high" : "default";
	}
	
	// compares version strings part by part, numerically where possible
	private static int compareVersion(String verA, String verB) {
		if (verA == null) {
			return -1;
		}
		// Splits on runs of characters that are neither letters nor digits, so "V2.0.0" becomes
		// "V2", "0", "0".
		String[] tempALines = verA.split("[^a-zA-Z0-9]+");
		String[] tempBLines = verB.split("[^a-zA-Z0-9]+");
		int minLength = Math.min(tempALines.length, tempBLines.length);
		// The bound includes minLength so the loop can reach the index where the shorter list
		// ends. Example: "V2.0" against "V2.0.0" matches on two parts, then part 2 is past the end
		// of the first list only, so the result is -1.
		for (int i = 0; i <= minLength; i++) {
			if (i == tempALines.length) {
				return (i == tempBLines.length) ? 0 : -1;
			}
			if (i == tempBLines.length) {
				return 1;
			}
			// Parts that are not numbers, such as "V2", default to MAX_VALUE, so two non-numeric
			// parts fall through to the string comparison, and a number always sorts below a
			// non-numeric part.
			int aVal = Integer.MAX_VALUE;
			int bVal = Integer.MAX_VALUE;
			try {
				aVal = Integer.parseInt(tempALines[i]);
			} catch (Exception e) {
				
			}
			try {
				bVal = Integer.parseInt(tempBLines[i]);
			} catch (Exception e) {
				
			}
			// The split removes minus signs, so both values are non-negative and this subtraction
			// cannot overflow.
			if (aVal != bVal) {
				return  aVal - bVal;
			}
			// Reached when both parts are numeric and equal or both are non-numeric, for example
			// "V1" against "V2" gives a negative value.
			int strcmp = tempALines[i].compareTo(tempBLines[i]);
			if (strcmp != 0) {
				return strcmp;
			}
		}
		return 0;
	}
	
	@Override
	public final String toString() {
		// Reports the fields of the shared static instance rather than of this object, so calling
		// it while the instance is null throws NullPointerException.
		return " manufacturer " 			+ instance.manufacturer 			+ "\n"
				+ " romVersion " 			+ instance.romVersion 			+ "\n"
				+ " type " 				+ instance.configType 			+ "\n\n"
				+ " isNeedFinishResolver " + instance.needFinishResolver 	+ "\n"
				+ " isNeedRemoveCover " 		+ instance.needRemoveCover 		+ "\n" 
				+ " isNeedSystemClassName " + instance.needSystemClassName 	+ "\n"
				+ " isSetDefaultBySetting " + instance.isSetDefaultBySetting	+ "\n"
				+ " isAllLauncherIconInDialog " + instance.isAllLauncherIconInDialog	+ "\n\n"
				+ " animShowDirection " 		+ instance.animShowDirection 		+ "\n"
				+ " coverEnterTime " 		+ instance.coverEnterTime 		+ "\n"
				+ " maxPageCapacity " 		+ instance.maxPageCapacity 		+ "\n"
				+ " mIconDisplayType " 		+ instance.iconDisplayType 		+ "\n\n"
				+ " mIconLayout.width " 		+ instance.iconLayout.width 				+ "\n"
				+ " mIconLayout.height " 	+ instance.iconLayout.height 				+ "\n"
				+ " mIconLayout.leftPadding "+ instance.iconLayout.leftPadding 				+ "\n"
				+ " mIconLayout.topPadding " 	+ instance.iconLayout.topPadding 				+ "\n"
				+ " mIconLayout.rightPadding "+ instance.iconLayout.rightPadding 				+ "\n"
				+ " mIconLayout.bottomPadding "+ instance.iconLayout.bottomPadding				+ "\n\n"
				+ " mButtonLayout.width " 	+ instance.buttonLayout.width 				+ "\n"
				+ " mButtonLayout.height " 	+ instance.buttonLayout.height 			+ "\n"
				+ " mButtonLayout.leftPadding " + instance.buttonLayout.leftPadding 			+ "\n"
				+ " mButtonLayout.topPadding "	+ instance.buttonLayout.topPadding				+ "\n"
				+ " mButtonLayout.rightPadding " + instance.buttonLayout.rightPadding 				+ "\n"
				+ " mButtonLayout.bottomPadding " + instance.buttonLayout.bottomPadding 				+ "\n\n"
				+ " capcity "				+ instance.capacity;
	}
	
	/**
	 * False until getInstance has produced an instance, and also after a failed load has cleared
	 * it.
	 */
	public static boolean isSamsung() {
		return instance != null && "samsung".equalsIgnoreCase(instance.manufacturer);
	}
	
	public static boolean isHuawei() {
		return instance != null && "huawei".equalsIgnoreCase(instance.manufacturer);
	}
}
