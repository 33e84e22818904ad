/** Stands in for the host platform's scope. */
package gama.api.runtime.scope;

public interface IScope {}
