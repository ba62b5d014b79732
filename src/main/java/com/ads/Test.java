/*
 * Exercises the schema-parsing classes on one schema path, taken from the first argument or from a
 * built-in default path, and optionally on a folder named by the second argument. main runs test1
 * to test4 in order, and each one parses the file again from scratch. test1 calls the XMLBeans
 * parser directly, test2 and test3 log the tree that XSD builds, and test4 turns that tree into an
 * entity list. Last, main reads the java.home system property, blanks it and restores it, printing
 * it each time.
 */
package com.ads;

import com.ads.xsd.XSD;
import com.ads.xsd.XSDAttribute;
import com.ads.xsd.XSDComplexType;
import com.ads.xsd.XSDElement;
import com.ads.xsd.XSDMap;
import com.ads.xsd.XSDSchema;
import com.ads.xsd.XSDSequence;
import com.ads.xsd.XSDSimpleType;
import com.ads.xsd.model.Entity;
import com.ads.xsd.model.EntityModel;
import com.brivonix.util.SaferFile;

import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;

public class Test {

	private static final Logger logger = Logger.getLogger(Test.class
			.getName());

	/**
	 * @param filename
	 */
	private static void test1(final String filename) {

		SaferFile xmlFile = new SaferFile(filename);
		SchemaDocument xsdDoc = null;

		try {
			// A parse failure is logged and ends test1 early, so getSchema runs only after a
			// successful parse.
			xsdDoc = SchemaDocument.Factory.parse(xmlFile);
		} catch (Exception ex) {
			logger.log(Level.SEVERE, null, ex);
			return;
		}

		// The returned schema is not used; the call only fetches the root of the parsed document.
		xsdDoc.getSchema();
	}

	@SuppressWarnings("unused")
	private static void test2(final String filename) {
		XSD xsd = new XSD();
		xsd.parseXSD(filename);

		logger.info("XML Version: " + xsd.getVersion());
		XSDSchema schema = xsd.getSchema();

		for (XSDAttribute attribute : schema.getAttributes()) {
			logger.info("Attribute: [Name: " + attribute.getName() + ", Prefix: "
					+ attribute.getPrefix() + ", Type: " + attribute.getType()
					+ "]");
		}

		for (XSDSimpleType simpleType : schema.getSimpleTypes()) {
			printSimpleType("", simpleType);
		}

		for (XSDComplexType complexType : schema.getComplexTypes()) {
			logger.info("Complex Type: [Name: " + complexType.getName() + "]");
			XSDSequence sequence = complexType.getSequence();
			// Complex types with no sequence are logged by name only and give no element lines.
			if (sequence == null) {
				continue;
			}
			for (XSDElement element : sequence.getElements()) {
				logger.info("\tElement: [Name: " + element.getName() + ", Type: " + element.getType() + ", Prefix: " + element.getPrefix() + "]");
				// printSimpleType ignores a null simple type, so an element without an inline
				// simple type adds no line here.
				printSimpleType("\t\t", element.getSimpleType());
			}
		}

	}

	@SuppressWarnings("unused")
	private static void test3(final String filename) {
		XSD xsd = new XSD();
		xsd.parseXSD(filename);

		logger.info(xsd.toString());
	}

	/**
	 * EntityModel test
	 *
	 * @param filename
	 */
	private static void test4(final String filename) {
		XSD xsd = new XSD();
		xsd.parseXSD(filename);

		EntityModel entityModel = new EntityModel();
		entityModel.generateModel(xsd);

		ArrayList<Entity> alEntity = entityModel.getEntityModel();

		logger.info(alEntity + "");
	}

	@SuppressWarnings("unused")
	private static void zipTest(final String foldername) {
		XSDMap xsdMap = new XSDMap();
		xsdMap.parseXSDs(foldername);

		System.out.println("Files Processed: " + xsdMap.size());
		System.out.println("List of files: " + xsdMap.keySet());
	}

	private static void printSimpleType(final String prependText, final XSDSimpleType simpleType) {
		// A null type logs nothing. A type with no restriction logs its name only. Otherwise the
		// restriction's base, prefix and pattern are added after the name.
		if (simpleType != null && simpleType.getRestriction() == null) {
			logger.info(prependText + "Simple Type: [Name: " + simpleType.getName() + "]");
		} else if (simpleType != null) {
			logger.info(prependText + "Simple Type: [Name: " + simpleType.getName()
					+ ", [Restriction: Base: " + simpleType.getRestriction().getBase()
					+ ", Prefix: " + simpleType.getRestriction().getPrefix()
					+ ", Pattern: " + simpleType.getRestriction().getPattern()
					+ "]]");
		}
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String[] args) {

		String filename = args.length > 0 ? args[0] : "J:\\\\Team\\\\jdoe\\\\Meta Data Scan Upload\\\\Meta Data Scan Upload\\\\XSD Upload\\Sample_cpybook.xsd";
		test1(filename);
		test2(filename);
		test3(filename);
		test4(filename);
		// zipTest runs only when a second argument is given; it prints how many entries the XSDMap
		// holds and their keys.
		if (args.length > 1) {
			zipTest(args[1]);
		}

		String javaHome = System.getProperties().getProperty("java.home");
		System.out.println(javaHome);
		// System.setProperties replaces the whole property set with p, so in between only
		// java.home exists, blanked to "". The second call puts java.home back but keeps p as the
		// property set.
		Properties p = new Properties();
		p.setProperty("java.home", "");
		System.setProperties(p);
		System.out.println(System.getProperties().getProperty("java.home"));
		p.setProperty("java.home", javaHome);
		System.setProperties(p);
		System.out.println(System.getProperties().getProperty("java.home"));
	}

}
