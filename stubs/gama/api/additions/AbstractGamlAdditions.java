/** Stands in for the host platform's registry, GAML compiler and start. */
package gama.api.additions;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Function;
import org.mvel2.MVEL;
import gama.api.gaml.expressions.IExpression;
import gama.api.gaml.types.GamaFileType;
import gama.api.runtime.scope.IScope;
import gaml.additions.serialize.GamlAdditions;

public abstract class AbstractGamlAdditions {
	public static final boolean T = true, F = false;
	public static final String[] AS = {};
	public static final int[] AI = {};
	public static final Class<?> SC = IScope.class, S = String.class, O = Object.class, IE = IExpression.class,
			b = boolean.class, B = Boolean.class, GF = java.io.File.class;
	public static final Map<String, Function<Map<String, IExpression>, IExpression>> SYMBOLS = new HashMap<>();
	public static final Map<String, IGamaGetter> OPERATORS = new HashMap<>();

	public abstract void initialize() throws Exception;

	public static String[] S(String... strings) {
		return strings;
	}

	public static int[] I(int... ints) {
		return ints;
	}

	public static Object[] P(Object... facets) {
		return facets;
	}

	public static Object _facet(Object... facet) {
		return facet;
	}

	public void _symbol(String[] names, Class<?> c, int kind, boolean b1, boolean b2, boolean b3, boolean b4,
			boolean b5, boolean b6, boolean b7, boolean b8, String[] s, int[] kinds, Object[] facets, String omissible,
			Function<Map<String, IExpression>, IExpression> builder) {
		for (String name : names) SYMBOLS.put(name, builder);
	}

	public void _operator(String[] names, Method method, String doc, int[] i, Class<?> r, boolean c, int t, int ct,
			int kt, int et, IGamaGetter getter, boolean b) {
		long arity = method == null ? 1 : Arrays.stream(method.getParameterTypes()).filter(p -> p != SC).count();
		for (String name : names) OPERATORS.put(name + arity, getter);
	}

	public void _operator(String[] names, Constructor<?> constructor, int t, int[] i, Class<?> r, boolean c,
			String file, IGamaGetter getter) {
		for (String name : names) OPERATORS.put(name + 1, getter);
	}

	public void _file(String name, Class<?> c, IGamaGetter builder, int t, int kt, int ct, String[] extensions) {
		GamaFileType.EXTENSIONS.put(name, extensions);
	}

	/**
	 * Runs the text as MVEL after replacing each :: with :, so only expressions that also parse as
	 * MVEL work, unlike GAML's own compiler.
	 */
	public static Object evaluate(String gaml) {
		return MVEL.eval(gaml.replace("::", ":"));
	}

	public static void main(String[] args) throws Exception {
		new GamlAdditions().initialize();
		System.out.println(OPERATORS.get(args[0] + 1).get(null, evaluate(args[1])));
	}
}
