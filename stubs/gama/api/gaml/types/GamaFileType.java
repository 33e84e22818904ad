/** Stands in for the host platform's file types. */
package gama.api.gaml.types;

import java.util.*;

public class GamaFileType {
	public static final Map<String, String[]> EXTENSIONS = new HashMap<>();

	public static boolean verifyExtension(String type, String path) {
		return Arrays.stream(EXTENSIONS.get(type)).anyMatch(e -> path.endsWith("." + e));
	}
}
