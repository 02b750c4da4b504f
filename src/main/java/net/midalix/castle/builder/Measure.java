package net.midalix.castle.builder;

import net.midalix.castle.generator.Castle;

public class Measure {
	
	private Coord coord;
	private int width;
	private int height;
	
	public Measure(Coord coord, Castle castle) {
		// Copies the given coordinate, so later changes to this origin stay separate from the
		// caller's object.
		this.coord = new Coord(coord.getX(), coord.getY(), coord.getZ());
		// 6 blocks per castle cell, plus one for the closing edge
		width = castle.getWidth() * 6 + 1;
		height = castle.getHeight() * 6 + 1;
	}
	
	public void center() {
		// Integer division rounds down: a castle two cells wide gives width 13, so the origin
		// shifts by 6. Each call shifts again.
		this.coord.add(-width / 2, 0, -height / 2);
	}
	
	public Coord getCoord() {
		return coord;
	}
	
	// lowest X, including a 4 block margin
	public int getMinX() {
		return coord.getX() - 4;
	}
	
	// lowest Z, including a 4 block margin
	public int getMinZ() {
		return coord.getZ() - 4;
	}
	
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
}
