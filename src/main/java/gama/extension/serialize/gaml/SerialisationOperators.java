/*
 * Converts values to and from Base64-wrapped CBOR, compact or pretty JSON and GAML literal text,
 * and builds GeoJSON from agent maps; the two Jackson mappers are shared by every call. Reading
 * back into Object.class yields generic maps, lists and scalars, not the original types.
 */
package gama.extension.serialize.gaml;

import static gama.api.additions.AbstractGamlAdditions.evaluate;
import static java.util.stream.Collectors.joining;
import java.util.*;
import gama.api.gaml.expressions.IExpression;
import gama.api.runtime.scope.IScope;
import tools.jackson.databind.json.JsonMapper;
import tools.jackson.dataformat.cbor.CBORMapper;

public class SerialisationOperators {
	static final JsonMapper JSON = new JsonMapper();
	static final CBORMapper CBOR = new CBORMapper();

	public static String serialize(IScope scope, Object value) {
		return Base64.getEncoder().encodeToString(CBOR.writeValueAsBytes(value));
	}

	/**
	 * Invalid Base64 throws IllegalArgumentException before CBOR decoding starts.
	 */
	public static Object unserialize(IScope scope, String text) {
		return CBOR.readValue(Base64.getDecoder().decode(text), Object.class);
	}

	public static String toJson(IScope scope, Object value) {
		return JSON.writeValueAsString(value);
	}

	public static String toJson(IScope scope, Object value, boolean pretty) {
		return pretty ? JSON.writerWithDefaultPrettyPrinter().writeValueAsString(value) : toJson(scope, value);
	}

	public static Object fromJson(IScope scope, String json) {
		return JSON.readValue(json, Object.class);
	}

	public static String toGaml(Object value) {
		if (value == null) return "nil";
		// Backslashes are escaped before quotes so the backslashes added for quotes are not
		// doubled: it's becomes 'it\'s'.
		if (value instanceof String text) return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
		if (value instanceof List<?> list)
			return list.stream().map(SerialisationOperators::toGaml).collect(joining(",", "[", "]"));
		// Entries become key::value pairs, so {a=1} gives ['a'::1]; an empty map prints [] like an
		// empty list.
		if (value instanceof Map<?, ?> map) return map.entrySet().stream()
				.map(e -> toGaml(e.getKey()) + "::" + toGaml(e.getValue())).collect(joining(",", "[", "]"));
		return value.toString();
	}

	public static Object opEvalGaml(IScope scope, String gaml) {
		return evaluate(gaml);
	}

	/**
	 * Each agent map becomes a Point whose coordinates are its location entry and whose properties
	 * hold only the listed names, null where absent; Map.of rejects nulls, so a null crs or
	 * location throws.
	 */
	public static String toGeoJSon(IScope scope, IExpression agents, String crs, IExpression attributes) {
		List<?> names = (List<?>) attributes.value(scope);
		return toJson(scope, Map.of("type", "FeatureCollection", "crs", crs, "features",
				((List<Map<?, ?>>) agents.value(scope)).stream().map(agent -> Map.of("type", "Feature", "geometry",
						Map.of("type", "Point", "coordinates", agent.get("location")), "properties",
						names.stream().collect(HashMap::new, (p, n) -> p.put(n, agent.get(n)), Map::putAll)))
						.toList()));
	}
}
