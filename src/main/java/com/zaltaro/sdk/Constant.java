/*
 * Holds screen-size ratios and reads the server URLs, SDK type and version-file name from
 * sdkconf.ini through YouaiSdkUtil. The URL getters return the lookup result as is, even null.
 */
package com.zaltaro.sdk;

import android.content.Context;

import com.zaltaro.util.YouaiSdkUtil;

public class Constant {
	static final int FULL_SCREEN = 0;
	static final int LARGE_SCREEN = 1;
	static final int SHOW_BAR = 2;

	public static double LANDSCAPE_HEIGHT = 0.73;
	public static double LANDSCAPE_WIDTH = 1.48;
	public static double PORTRAIT_WIDTH = 0.82;
	public static double PORTRAIT_HEIGHT = 0.9;

	static final double HEIGHT_SCALE = 0.86;

	public static String getServerUrl(Context context) {
		String url = YouaiSdkUtil.getConfigValueByName(context, "SERVER_URL",
				"sdkconf.ini");
		return url;
	}
	
	
	
	public static String getCdnServerUrl(Context context) {
		String url = YouaiSdkUtil.getConfigValueByName(context, "CDN_SERVER_URL",
				"sdkconf.ini");
		return url;
	}



	public static String getSDKType(Context context) {
		String type = YouaiSdkUtil.getConfigValueByName(context, "SDK_TYPE",
				"sdkconf.ini");
		// A null lookup falls back to a fixed default, here and in getVtxtName.
		if (type == null)
			return "9133";
		else
			return type;
	}

	public static String getVtxtName(Context context) {
		String name = YouaiSdkUtil.getConfigValueByName(context, "V_NAME",
				"sdkconf.ini");
		if (name == null)
			return "v.txt";
		else
			return name;
	}

}
