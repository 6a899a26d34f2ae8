/*
 * Checks that GameAux.GetTotalMemory equals the digits of the first line of /proc/meminfo, so it
 * runs only where that file exists.
 */
package com.tencent.Alice;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class GameAuxTest {
	@Test
	public void totalMemoryIsFirstLineOfMeminfo() throws Exception {
		String first = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
		assertEquals(Integer.parseInt(first.replaceAll("\\D", "")), GameAux.GetTotalMemory());
	}
}
