/*
 * Turns a stored theme key into a new ReadTheme instance, creating a fresh object on every call.
 */
package com.sina.book.readwidget.theme;

public class ThemeFactory {

	public static ReadTheme getTheme(String key) {
		ReadTheme theme = null;
		// Matching is exact and case-sensitive, so "#FFE6DBC8" falls through to the default
		// branch. "default" and every unknown key give BeigeImageTheme. A null key throws
		// NullPointerException.
		switch (key) {
			case "#FF393335":
				theme = new SlateImageTheme();
				break;
			case "#FF4C3D33":
				theme = new BrownImageTheme();
				break;
			case "#FFe6dbc8":
				theme = new BeigeImageTheme();
				break;
			case "#FF1A1820":
				theme = new NightImageTheme();
				break;
			case "#FF3e3e3e":
				theme = new GrayTheme();
				break;
			case "#FF051c2c":
				theme = new NightTheme();
				break;
			case "#FFcce9ce":
				theme = new GreenTheme();
				break;
			case "#FFebebeb":
				theme = new LightGrayTheme();
				break;
			case "default":
				theme = new BeigeImageTheme();
				break;
			default:
				theme = new BeigeImageTheme();
				break;
		}
		return theme;
	}

}
