/*
 * Registers serialization features with the GAMA language: a restore statement, operators that
 * convert values to and from binary, JSON, GAML and GeoJSON text, and two saved-file types (agent
 * and simulation) with their test and constructor operators. Each registration pairs a name
 * (sometimes with aliases) with a lambda that forwards to the implementing class.
 */
package gaml.additions.serialize;

import gama.api.additions.AbstractGamlAdditions;
import gama.api.additions.IGamaGetter;
import gama.api.gaml.expressions.IExpression;
import gama.api.gaml.types.Cast;
import gama.api.gaml.types.GamaFileType;
import gama.api.runtime.scope.IScope;
import gama.extension.serialize.gaml.GamaSavedAgentFile;
import gama.extension.serialize.gaml.GamaSavedSimulationFile;
import gama.extension.serialize.gaml.RestoreStatement;
import gama.extension.serialize.gaml.SerialisationOperators;

public class GamlAdditions extends AbstractGamlAdditions {

	/**
	 * Runs the three registration groups in sequence; any reflective lookup failure in them
	 * propagates out of this method.
	 */
	@Override
	public void initialize() throws SecurityException, NoSuchMethodException {
		initializeSymbol();
		initializeOperator();
		initializeFile();
	}

	public void initializeSymbol() {

		// Declares the restore statement with target and from facets; target is also passed as the
		// facet that can be written without its name, and each use builds a RestoreStatement from
		// its description.
		_symbol(S("restore"), RestoreStatement.class, 2, F, F, F, F, T, F, F, F, AS, I(3, 11),
				P(_facet("target", I(11), 0, 0, AS, F, F, F, F, AS, AS, AS),
						_facet("from", I(4, 12), 0, 0, AS, F, F, F, F, AS, AS, AS)),
				"target", description -> new RestoreStatement(description));
	}

	public void initializeOperator() throws SecurityException, NoSuchMethodException {
		// getMethod checks at registration that unserialize(IScope, String) exists; the lambda
		// casts its single argument to String before delegating.
		_operator(S("deserialize", "from_binary"), SerialisationOperators.class.getMethod("unserialize", SC, S), null,
				AI, O, T, -13, -13, -13, -13,
				(IGamaGetter.Unary) (
						final IScope scope, final Object a) -> SerialisationOperators.unserialize(scope, (String) a), F);
		_operator(S("from_json"), SerialisationOperators.class.getMethod("fromJson", SC, S), null, AI, O, F, -348, -13,
				-13, -13,
				(IGamaGetter.Unary) (
						final IScope scope, final Object a) -> SerialisationOperators.fromJson(scope, (String) a), F);
		_operator(S("from_gaml", "eval_gaml"), SerialisationOperators.class.getMethod("opEvalGaml", SC, S), null, AI, O,
				F, -13, -13, -13, -13,
				(IGamaGetter.Unary) (
						final IScope scope, final Object a) -> SerialisationOperators.opEvalGaml(scope, (String) a),
				F);
		// to_json is registered twice, as this unary form and the binary form below, so both call
		// shapes resolve.
		_operator(S("to_json"), SerialisationOperators.class.getMethod("toJson", SC, O), null, AI, S, F, -13, -13, -13,
				-13,
				(IGamaGetter.Unary) (
						final IScope scope, final Object a) -> SerialisationOperators.toJson(scope, a),
				F);
		// This getter discards the scope, since toGaml takes only the value.
		_operator(S("to_gaml"), SerialisationOperators.class.getMethod("toGaml", O), null, AI, S, T, -13, -13, -13, -13,
				(IGamaGetter.Unary) (
						final IScope scope, final Object a) -> SerialisationOperators.toGaml(a),
				F);
		// Takes an argument array rather than a unary getter: element 0 and element 2 are passed
		// as expressions and element 1 as a String.
		_operator(S("to_geojson"), SerialisationOperators.class.getMethod("toGeoJSon", SC, IE, S, IE), null, AI, S, T,
				-13, -13, -13, -13,
				(scope, a) -> SerialisationOperators.toGeoJSon(scope, (IExpression) a[0], (String) a[1],
						(IExpression) a[2]),
				F);

		// The second argument goes through Cast.asBool, so non-boolean values are converted before
		// choosing pretty output.
		_operator(S("to_json"), SerialisationOperators.class.getMethod("toJson", SC, O, b), null, AI, S, F, -13, -13, -13,
				-13,
				(IGamaGetter.Binary) (
						final IScope scope, final Object a, final Object pretty) -> SerialisationOperators
								.toJson(scope, a, Cast.asBool(scope, pretty).booleanValue()),
				F);

		_operator(S("serialize", "to_binary"), SerialisationOperators.class.getMethod("serialize", SC, O), null, AI, S,
				T, -13, -13, -13, -13,
				(IGamaGetter.Unary) (
						final IScope scope, final Object a) -> SerialisationOperators.serialize(scope, a),
				F);
	}

	// Files

	public void initializeFile() throws SecurityException, NoSuchMethodException {

		// AGENT

		_file("agent", GamaSavedAgentFile.class,
				(scope, args) -> new GamaSavedAgentFile(scope, (String) args[0]),
				5, 1, 4, S("agent"));

		// Casts the argument to a string and tests its extension against the agent file type.
		_operator(S("is_agent"), null, "Returns true if the parameter is a agent file", I(0), B, true, 3, 0, 0, 0,
				(scope, args) -> GamaFileType.verifyExtension("agent", Cast.asString(scope, args[0])), false);

		// Builds the file through the (IScope, String) constructor, looked up reflectively.
		_operator(S("agent_file"), GamaSavedAgentFile.class.getConstructor(SC, S), 4, I(0), GF, false, "agent",
				(scope, args) -> new GamaSavedAgentFile(scope, (String) args[0]));

		// SIMULATION

		_file("simulation", GamaSavedSimulationFile.class,
				(scope, args) -> new GamaSavedSimulationFile(scope, (String) args[0]),
				5, 1, 4, S("gsim", "simulation"));

		// Checks against the simulation type, which accepts both the gsim and simulation
		// extensions.
		_operator(S("is_simulation"), null, "Returns true if the parameter is a simulation file", I(0), B, true, 3, 0, 0,
				0,
				(scope, args) -> GamaFileType.verifyExtension("simulation", Cast.asString(scope, args[0])), false);

		_operator(S("simulation_file"), GamaSavedSimulationFile.class.getConstructor(SC, S), 4, I(0), GF, false,
				"simulation", (scope, args) -> new GamaSavedSimulationFile(scope, (String) args[0]));

	}

}
