/*
 * Round-trips a nested result through LfwJsonSerializer's toJsObject and fromJsObject and compares
 * what comes back with the original, after adjusting the expected form of the file rows.
 */
package nc.lfw.core.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** An upload's result as LfwFileUploadServlet writes it (toJsObject) and as it reads back (fromJsObject). */
public class LfwJsonSerializerTest {

	@Test
	public void aNestedMapWithAListAndTheHandlersRowsReadBackEqual() {
		Map<String, Object> page = new HashMap<String, Object>();
		page.put("pageId", "LW01");
		page.put("count", Integer.valueOf(2));
		page.put("names", Arrays.asList("a \"1\".txt", "说明.doc", null));
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("page", page);
		result.put("ok", Boolean.TRUE);
		result.put("files", new String[][] { { "a.txt", "12", "text/plain", "u1" } });
		LfwJsonSerializer serializer = new LfwJsonSerializer();
		// Reading back turns the String[][] into nested lists, so the expected map is changed to
		// match before comparing. The map, the list holding quotes, non-ASCII text and a null
		// element, the Integer and the Boolean must come back equal.
		Object back = serializer.fromJsObject(serializer.toJsObject(result));
		result.put("files", Arrays.asList(Arrays.asList("a.txt", "12", "text/plain", "u1")));
		assertEquals(result, back);
		// A single quote stays as it is inside the double-quoted output.
		assertEquals("\"it's\"", serializer.toJsObject("it's"));
		// A null written out reads back as null.
		assertEquals(null, serializer.fromJsObject(serializer.toJsObject(null)));
	}
}
