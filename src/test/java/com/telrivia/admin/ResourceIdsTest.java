/*
 * Parses the R.java that aapt2 writes under target/res and compares each int field with the same
 * field of the compiled R class, found by reflection. A mismatch is reported as type/field.
 * Styleable classes are skipped. The last assertion makes an empty or unparsed file fail rather
 * than pass with nothing checked.
 */
package com.telrivia.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The R that aapt2 writes for res/ must give every resource the id R.java holds. */
public class ResourceIdsTest {

	@Test
	public void everyResourceKeepsItsId() throws Exception {
		String generated = new String(Files.readAllBytes(Paths.get("target/res/r/com/telrivia/admin/R.java")), "UTF-8");
		Matcher type = Pattern.compile("static final class (\\w+) \\{([^}]*)\\}").matcher(generated);
		int checked = 0;
		while (type.find()) {
			if (type.group(1).equals("styleable")) {
				continue;
			}
			Class<?> kept = Class.forName("com.telrivia.admin.R$" + type.group(1));
			Matcher field = Pattern.compile("int (\\w+)=(0x\\w+);").matcher(type.group(2));
			while (field.find()) {
				int id = Integer.decode(field.group(2));
				assertEquals(type.group(1) + "/" + field.group(1), kept.getField(field.group(1)).getInt(null), id);
				checked++;
			}
		}
		assertTrue(checked > 0);
	}
}
