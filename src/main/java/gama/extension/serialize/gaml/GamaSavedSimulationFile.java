/*
 * Saved-agent file under another type, reading its Base64 CBOR contents the same way.
 */
package gama.extension.serialize.gaml;

import gama.api.runtime.scope.IScope;

public class GamaSavedSimulationFile extends GamaSavedAgentFile {
	public GamaSavedSimulationFile(IScope scope, String path) {
		super(scope, path);
	}
}
