/*
 * String-array helpers. join puts the delimiter between elements.
 */
package nc.lfw.util;

public class ArrayUtil {
	public static String[] mergeArray(String[] array1, String[] array2) {
		return null;
	}

	public static String join(String[] array, String delimiter) {
		if (array != null) {
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < array.length; i++) {
				strBuf.append(array[i]);
				// No delimiter follows the last element: {"a","b"} with "," gives "a,b".
				if (i != array.length - 1) {
					strBuf.append(delimiter);
				}
			}
			return strBuf.toString();
		}
		// A null array gives null, and an empty array gives "".
		return null;
	}
}
