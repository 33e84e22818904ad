/** Stands in for the host platform's expressions. */
package gama.api.gaml.expressions;

import gama.api.runtime.scope.IScope;

public interface IExpression {
	Object value(IScope scope);
}
