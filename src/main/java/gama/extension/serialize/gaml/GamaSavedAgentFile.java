/*
 * Reads a file's whole text and decodes it with SerialisationOperators.unserialize as Base64 CBOR,
 * turning read failures into UncheckedIOException.
 */
package gama.extension.serialize.gaml;

import java.io.*;
import java.nio.file.Files;
import gama.api.runtime.scope.IScope;

public class GamaSavedAgentFile extends File {
	public GamaSavedAgentFile(IScope scope, String path) {
		super(path);
	}

	public Object getContents(IScope scope) {
		try {
			return SerialisationOperators.unserialize(scope, Files.readString(toPath()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
