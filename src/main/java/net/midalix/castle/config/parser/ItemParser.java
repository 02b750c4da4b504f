package net.midalix.castle.config.parser;

/**
 * Maps a name to a T. This base version resolves nothing unless overridden.
 */
public class ItemParser<T> {

	public T parseItem(String name) {
		// Default implementation resolves no items.
		return null;
	}
	
}
