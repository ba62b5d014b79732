/*
 * Checks com.ads.Test.main end to end by capturing both what it logs through java.util.logging and
 * what it writes to System.out. runMain puts a collecting handler on the root logger and redirects
 * System.out. Its finally block restores System.out and the saved system properties and removes
 * the handler, even when main throws. logged then joins the captured messages one per line, so the
 * tests can match them by substring.
 */
package com.ads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

public class DriverTest {

	/**
	 * JUnit Jupiter makes a new instance for each test method by default, so each test starts with
	 * an empty list.
	 */
	private final List<LogRecord> records = new ArrayList<LogRecord>();

	/** Runs com.ads.Test.main, keeps what it logs in records and returns what it prints. */
	private String runMain(String... args) {
		// This handler only stores each record, and flush and close have nothing to release.
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger root = Logger.getLogger("");
		// This holds the current Properties object so the finally block can set it back as the
		// system property set if main replaces it.
		Properties properties = System.getProperties();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		root.addHandler(handler);
		// Autoflush pushes each println into the buffer at once.
		System.setOut(new PrintStream(printed, true));
		try {
			com.ads.Test.main(args);
		} finally {
			System.setOut(out);
			System.setProperties(properties);
			root.removeHandler(handler);
		}
		return printed.toString();
	}

	private String logged() {
		StringBuilder sbu = new StringBuilder();
		// getMessage gives the raw message without formatting, so the assertions match the text
		// exactly as main passed it.
		records.forEach(record -> sbu.append(record.getMessage()).append("\n"));
		return sbu.toString();
	}

	@Test
	public void mainRunsEachTestOnTheFileAndFolder() {
		String printed = runMain("src/test/resources/xsd/orders.xsd", "src/test/resources/xsd");
		String logged = logged();
		// The newline between the two type lines checks their order, and the tab checks that the
		// element is nested under LineType.
		assertTrue(logged.contains("Complex Type: [Name: CustomerType]\nComplex Type: [Name: LineType]\n\tElement: [Name: sku,"), logged);
		assertTrue(logged.contains("Simple Type: [Name: SkuType, [Restriction: Base: string, Prefix: xs, Pattern: [A-Z]{3}-[0-9]+]]"), logged);
		assertTrue(logged.contains("Simple Type: [Name: SizeList]\n"), logged);
		assertTrue(logged.contains("XSDSchema=>"), logged);
		assertTrue(logged.contains("Entity=> Name: order"), logged);
		String javaHome = System.getProperty("java.home");
		// The first printed line holds the count, and the output must end with java.home on two
		// lines with a blank line between them.
		assertEquals("Files Processed: 3", printed.lines().findFirst().orElse(""));
		assertTrue(printed.endsWith(javaHome + "\n\n" + javaHome + "\n"), printed);
	}

	@Test
	public void mainLogsAParseErrorForEachTestAndGoesOn() {
		String printed = runMain("src/test/resources/xsd/missing.xsd");
		// A file that cannot be read must give four SEVERE records and still three printed lines,
		// so main logs each failure and carries on to its output.
		assertEquals(4, records.stream().filter(record -> record.getLevel() == Level.SEVERE).count());
		assertEquals(3, printed.lines().count());
	}
}
