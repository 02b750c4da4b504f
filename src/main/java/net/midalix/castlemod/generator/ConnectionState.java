/*
 * Three states that a connection between cells can be held to.
 */
package net.midalix.castlemod.generator;

public enum ConnectionState {
	MAY_EXIST,
	MUST_EXIST,
	CANNOT_EXISTS
}
