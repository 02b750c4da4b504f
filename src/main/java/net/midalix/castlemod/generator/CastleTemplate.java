/*
 * Bundles a castle's X and Z footprint with its room templates.
 */
package net.midalix.castlemod.generator;

import java.util.List;

public record CastleTemplate(
		int sizeX,
		int sizeZ,
		List<? extends CastleRoomTemplate> castleRoomTemplates
) { }
