/** Stands in for the host platform's operator getter. */
package gama.api.additions;

import gama.api.runtime.scope.IScope;

public interface IGamaGetter {
	Object get(IScope scope, Object... args);

	interface Unary extends IGamaGetter {
		Object value(IScope scope, Object a);

		default Object get(IScope scope, Object... args) {
			return value(scope, args[0]);
		}
	}

	interface Binary extends IGamaGetter {
		Object value(IScope scope, Object a, Object b);

		default Object get(IScope scope, Object... args) {
			return value(scope, args[0], args[1]);
		}
	}
}
