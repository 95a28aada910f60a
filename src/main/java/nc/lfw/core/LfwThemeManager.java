/*
 * Holds a fixed registry of named UI themes, each a set of four colour elements keyed by element
 * name, and answers lookups by theme id. The static block fills the map once at class load, before
 * any lookup can run.
 */
package nc.lfw.core;

import java.util.HashMap;
import java.util.Map;

public class LfwThemeManager {

	private static Map<String, LfwTheme> themeMap;
	
	static{
		initThemes();
	}
	private static void initThemes(){
		themeMap = new HashMap<String, LfwTheme>();
		LfwTheme ncClassicTheme = new LfwTheme();
		ncClassicTheme.setThemeElement("LFW_BACKGROUND_COLOR", "#C6CEE3");
		ncClassicTheme.setThemeElement("LFW_BORDER_COLOR", "#7F9DB9");
		ncClassicTheme.setThemeElement("LFW_COMP_BACKGROUND_COLOR", "#7A8A99");
		ncClassicTheme.setThemeElement("LFW_SPLITER_BORDER_COLOR", "#A2A9BD");
		// Both ids map to one shared instance, so a change made through either lookup shows under
		// both.
		themeMap.put("classic", ncClassicTheme);
		themeMap.put("ncclassic", ncClassicTheme);
		
		LfwTheme webClassicTheme = new LfwTheme();
		webClassicTheme.setThemeElement("LFW_BACKGROUND_COLOR", "#FFFFFF");
		webClassicTheme.setThemeElement("LFW_BORDER_COLOR", "#7F9DB9");
		webClassicTheme.setThemeElement("LFW_COMP_BACKGROUND_COLOR", "#7A8A99");
		webClassicTheme.setThemeElement("LFW_SPLITER_BORDER_COLOR", "#A2A9BD");
		themeMap.put("webclassic", webClassicTheme);
		themeMap.put("modern", webClassicTheme);
		
		LfwTheme chinaRedTheme = new LfwTheme();
		chinaRedTheme.setThemeElement("LFW_BACKGROUND_COLOR", "#CC00CC");
		chinaRedTheme.setThemeElement("LFW_BORDER_COLOR", "#DDDDDD");
		chinaRedTheme.setThemeElement("LFW_COMP_BACKGROUND_COLOR", "#CC00CC");
		chinaRedTheme.setThemeElement("LFW_SPLITER_BORDER_COLOR", "#CC0000");
		themeMap.put("red", chinaRedTheme);
	}
	
	public static LfwTheme getLfwTheme(String themeId){
		// Returns null for any id not registered, including null or a different case such as
		// "Classic".
		return themeMap.get(themeId);
	}
}
