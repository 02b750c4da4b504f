/*
 * Defines three constants whose ordinal values follow declaration order, EASY being 0.
 */
package net.midalix.castle.builder;

public enum MonsterType {

	EASY,
	MEDIUM,
	HARD;
	
}
