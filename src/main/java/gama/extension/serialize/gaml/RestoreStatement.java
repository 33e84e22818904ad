/*
 * Evaluates the target facet to a map and overwrites its entries with those decoded from the from
 * facet, which is a saved-agent file or Base64 CBOR text, then returns that same map.
 */
package gama.extension.serialize.gaml;

import java.util.Map;
import gama.api.gaml.expressions.IExpression;
import gama.api.runtime.scope.IScope;

public record RestoreStatement(Map<String, IExpression> facets) implements IExpression {
	public Object value(IScope scope) {
		Object from = facets.get("from").value(scope);
		Map agent = (Map) facets.get("target").value(scope);
		agent.putAll((Map) (from instanceof GamaSavedAgentFile file ? file.getContents(scope)
				: SerialisationOperators.unserialize(scope, (String) from)));
		return agent;
	}
}
