/*
 * Gives a grid header tag two named properties, the combobox keys and the combobox captions, each
 * formatted as a JavaScript array literal. The showImgOnly flag is exposed through getBooleanProp.
 */
package nc.lfw.core.tags.dyntags;

/**
 * 表格头加关联combobox
 * 
 */
public class ChooseGridHeaderTag extends SuperGridHeaderTag {

	private static final long serialVersionUID = -6947141721030416401L;

	private String[] keyValues;

	private String[] captionValues;
	
	private boolean showImgOnly = false;

	@Override
	public String[][] getProp() {
		// Each row is {name, value}: row 0 holds the keys and row 1 holds the captions.
		String[][] prop = new String[2][2];
		String[] propName = { "HeaderComboBoxKeyValues",
				"HeaderComboBoxCaptionValues" };
		String captionValuesStr = "";
		String keyValuesStr = "";
		// The loop appends "'v'," for each element and wraps the string in brackets at the last
		// one, so captions {"A","B"} give ['A','B']. Keys are read at the caption positions. If
		// captionValues is null or empty, both strings stay "" and both rows get "" as their
		// value.
		for (int i = 0; captionValues != null && i < captionValues.length; i++) {
			if (i == captionValues.length - 1) {
				captionValuesStr = "[" + captionValuesStr + "'"
						+ captionValues[i] + "']";
				keyValuesStr = "[" + keyValuesStr + "'" + keyValues[i] + "']";
			} else {
				captionValuesStr = captionValuesStr + "'" + captionValues[i]
						+ "',";
				keyValuesStr = keyValuesStr + "'" + keyValues[i] + "',";
			}
		}
		if (captionValuesStr != null && keyValuesStr != null) {
			String[] propValue = { keyValuesStr, captionValuesStr };
			for (int i = 0; i < prop.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (j == 0) {
						prop[i][j] = propName[i];
					} else {
						prop[i][j] = propValue[i];
					}
				}
			}
		}
		return prop;
	}
	
	@Override
	public boolean getBooleanProp() {
		return this.showImgOnly;
	}

	public String[] getCaptionValues() {
		return captionValues;
	}

	public void setCaptionValues(String[] captionValues) {
		this.captionValues = captionValues;
	}

	public String[] getKeyValues() {
		return keyValues;
	}

	public void setKeyValues(String[] keyValues) {
		this.keyValues = keyValues;
	}

	public void setShowImgOnly(boolean showImgOnly) {
		this.showImgOnly = showImgOnly;
	}

}
