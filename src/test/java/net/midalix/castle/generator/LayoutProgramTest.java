/*
 * Runs the generator's Test.main with standard output captured, then checks what it printed: a
 * first line reading test, then floors separated by blank lines, each five rows of five characters
 * drawn from T, W, H and dash.
 */
package net.midalix.castle.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LayoutProgramTest {
	@Test
	void printsEachFloorAsAFiveByFiveBlock() {
		var out = new ByteArrayOutputStream();
		var systemOut = System.out;
		// Autoflush is on so every println reaches the buffer, and the finally puts the real
		// stream back even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			net.midalix.castle.generator.Test.main(new String[0]);
		} finally {
			System.setOut(systemOut);
		}

		var parts = out.toString().split("\\R", 2);
		assertEquals("test", parts[0]);
		var floors = parts[1].strip().split("\\R\\R");
		// The first three floors are never cut, and a castle always grows above them.
		assertTrue(floors.length > 3, out.toString());
		for (var floor : floors) {
			var rows = floor.split("\\R");
			assertEquals(5, rows.length, floor);
			assertTrue(Arrays.stream(rows).allMatch(row -> row.matches("[TWH-]{5}")), floor);
		}
		assertEquals("HHHHH", floors[0].split("\\R")[0]);
	}
}
