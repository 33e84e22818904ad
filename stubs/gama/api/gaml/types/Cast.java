/** Stands in for the host platform's casts. */
package gama.api.gaml.types;

import gama.api.runtime.scope.IScope;

public class Cast {
	public static Boolean asBool(IScope scope, Object value) {
		return Boolean.valueOf(asString(scope, value));
	}

	public static String asString(IScope scope, Object value) {
		return String.valueOf(value);
	}
}
