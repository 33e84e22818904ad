/*
 * Checks that each conversion operator round-trips a value through its inverse and that restore
 * merges decoded entries into a target map, calling operators and symbols from the registry the
 * constructor fills.
 */
package gama.extension.serialize.gaml;

import static gama.api.additions.AbstractGamlAdditions.*;
import static org.junit.Assert.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import gama.api.gaml.expressions.IExpression;
import gaml.additions.serialize.GamlAdditions;

public class SerialisationTest {
	public SerialisationTest() throws Exception {
		new GamlAdditions().initialize();
	}

	/**
	 * Keys are the name plus the argument count, so to_json with a pretty flag is looked up as
	 * to_json2; the scope passed is null.
	 */
	static Object op(String name, Object... args) {
		return OPERATORS.get(name + args.length).get(null, args);
	}

	@Test
	public void conversions() {
		Object v = evaluate("[1,'it\\'s',['k'::2.5,'n'::nil],true]");
		assertEquals(v, op("from_json", op("to_json", v)));
		assertTrue(op("to_json", v, true).toString().contains("\n"));
		assertThrows(RuntimeException.class, () -> op("from_json", "[1,"));
		assertEquals(v, op("from_gaml", op("to_gaml", v)));
		assertEquals(v, op("from_binary", op("serialize", v)));
		// Only the listed attribute n reaches properties; a is dropped.
		assertEquals(evaluate("['type'::'FeatureCollection','crs'::'c','features'::[['type'::'Feature','geometry'::"
				+ "['type'::'Point','coordinates'::[1,2]],'properties'::['n'::1]]]]"),
				op("from_json", op("to_geojson", (IExpression) s -> evaluate("[['location'::[1,2],'n'::1,'a'::2]]"), "c",
						(IExpression) s -> List.of("n"))));
	}

	@Test
	public void restore() throws Exception {
		Map<?, ?> agent = (Map<?, ?>) evaluate("['a'::1,'b'::2]");
		// Base64 CBOR text of {a=3} goes into a new temporary .gsim file, whose path is kept as a
		// string.
		String file = Files.writeString(Files.createTempFile("", ".gsim"), (String) op("serialize", Map.of("a", 3)))
				.toString();
		assertTrue((Boolean) op("is_simulation", file) && !(Boolean) op("is_agent", file));
		// Restores the same map first from the file, setting a to 3, then from text of {c=4},
		// adding c; b stays 2.
		for (Object from : List.of(op("simulation_file", file), op("to_binary", Map.of("c", 4))))
			SYMBOLS.get("restore").apply(Map.of("target", s -> agent, "from", s -> from)).value(null);
		assertEquals(Map.of("a", 3, "b", 2, "c", 4), agent);
	}
}
