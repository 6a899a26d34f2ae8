/*
 * Returns the device's total memory in kB by parsing the first line of /proc/meminfo, or 0 if the
 * file cannot be read.
 */
package com.tencent.Alice;

import java.io.BufferedReader;
import java.io.FileReader;

public class GameAux
{
    // 读取/proc/meminfo首行中的总内存大小（kB）
    public static int GetTotalMemory() 
    {         
        String path = "/proc/meminfo";
		String content = null;

		try (FileReader fileReader = new FileReader(path);
				BufferedReader bufferedReader = new BufferedReader(fileReader, 8)) {
			content = bufferedReader.readLine();
		} catch (Exception e) {
			return 0;
		}
		int index1 = content.indexOf(':');
		int index2 = content.indexOf('k');
		// Takes the text between the colon and the first 'k', so "MemTotal: 2048000 kB" gives "
		// 2048000 ", trimmed to 2048000.
		String str = content.substring(index1 + 1, index2).trim();

		return Integer.parseInt(str);
    }
	
}
